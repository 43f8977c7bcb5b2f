/*
 * Connects MainHelpActivity's four view fields to their ids, checking each view's type, and clears
 * them on unbind.
 */
package com.alritro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritro.R;

public class MainHelpActivity_ViewBinding implements Unbinder {
  private MainHelpActivity target;

  @UiThread
  public MainHelpActivity_ViewBinding(MainHelpActivity target) {
    // Uses the decor view as the lookup root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainHelpActivity_ViewBinding(MainHelpActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not the expected class.
    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
    target.help_freefly = Utils.findRequiredViewAsType(source, R.id.help_freefly, "field 'help_freefly'", ImageView.class);
    target.help_cusfly = Utils.findRequiredViewAsType(source, R.id.help_cusfly, "field 'help_cusfly'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHelpActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_back = null;
    target.tv_help = null;
    target.help_freefly = null;
    target.help_cusfly = null;
  }
}
