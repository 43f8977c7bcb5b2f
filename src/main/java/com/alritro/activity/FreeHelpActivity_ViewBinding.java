/*
 * Connects FreeHelpActivity's six view fields to the views with matching ids under a source view,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 */
package com.alritro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritro.R;
import com.alritro.widget.VerticalViewPager;

public class FreeHelpActivity_ViewBinding implements Unbinder {
  private FreeHelpActivity target;

  @UiThread
  public FreeHelpActivity_ViewBinding(FreeHelpActivity target) {
    // With no source given, lookups search the whole decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeHelpActivity_ViewBinding(FreeHelpActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, when the id is absent or the view
    // has another type. A layout change therefore fails at bind time instead of leaving a null
    // field.
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", VerticalViewPager.class);
    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
    target.help_point01 = Utils.findRequiredViewAsType(source, R.id.help_point01, "field 'help_point01'", ImageView.class);
    target.help_point02 = Utils.findRequiredViewAsType(source, R.id.help_point02, "field 'help_point02'", ImageView.class);
    target.help_point03 = Utils.findRequiredViewAsType(source, R.id.help_point03, "field 'help_point03'", ImageView.class);
    target.point_layout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'point_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeHelpActivity target = this.target;
    // The stored target also marks whether the bindings are live. After the first unbind nulls it,
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpage = null;
    target.ic_back = null;
    target.help_point01 = null;
    target.help_point02 = null;
    target.help_point03 = null;
    target.point_layout = null;
  }
}
