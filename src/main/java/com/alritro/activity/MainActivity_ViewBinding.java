/*
 * Connects MainActivity's eight view fields to the views with matching ids and expected types, and
 * releases them on unbind. Binding runs on the UI thread, normally against the window's decor
 * view.
 */
package com.alritro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritro.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, lookups search the whole decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws at once with the field name in the message.
    target.ic_mainsetting = Utils.findRequiredViewAsType(source, R.id.ic_mainsetting, "field 'ic_mainsetting'", ImageView.class);
    target.tv_mainsetting = Utils.findRequiredViewAsType(source, R.id.tv_mainsetting, "field 'tv_mainsetting'", TextView.class);
    target.main_freefly = Utils.findRequiredViewAsType(source, R.id.main_freefly, "field 'main_freefly'", ImageView.class);
    target.main_cusfly = Utils.findRequiredViewAsType(source, R.id.main_cusfly, "field 'main_cusfly'", ImageView.class);
    target.main_file = Utils.findRequiredViewAsType(source, R.id.main_file, "field 'main_file'", ImageView.class);
    target.main_help = Utils.findRequiredViewAsType(source, R.id.main_help, "field 'main_help'", ImageView.class);
    target.main_settinglayout = Utils.findRequiredViewAsType(source, R.id.main_settinglayout, "field 'main_settinglayout'", RelativeLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The stored target also marks whether the bindings are live. Once it has been nulled, a
    // repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding. Any later use
    // of them by the activity finds null.
    target.ic_mainsetting = null;
    target.tv_mainsetting = null;
    target.main_freefly = null;
    target.main_cusfly = null;
    target.main_file = null;
    target.main_help = null;
    target.main_settinglayout = null;
    target.bottom_layout = null;
  }
}
