/*
 * Binds the help screen's seven view fields by resource id and clears them again on unbind. Each
 * lookup throws when its view is missing or has the wrong class, and unbind may run only once.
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

public class CusHelpActivity_ViewBinding implements Unbinder {
  private CusHelpActivity target;

  @UiThread
  public CusHelpActivity_ViewBinding(CusHelpActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CusHelpActivity_ViewBinding(CusHelpActivity target, View source) {
    // Stored before the lookups so unbind can later reach the activity.
    this.target = target;

    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", VerticalViewPager.class);
    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
    target.help_point01 = Utils.findRequiredViewAsType(source, R.id.help_point01, "field 'help_point01'", ImageView.class);
    target.help_point02 = Utils.findRequiredViewAsType(source, R.id.help_point02, "field 'help_point02'", ImageView.class);
    target.help_point03 = Utils.findRequiredViewAsType(source, R.id.help_point03, "field 'help_point03'", ImageView.class);
    target.help_point04 = Utils.findRequiredViewAsType(source, R.id.help_point04, "field 'help_point04'", ImageView.class);
    target.point_layout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'point_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusHelpActivity target = this.target;
    // A second unbind finds target null and throws; clearing this.target first is what makes that
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity keeps no references to its views.
    target.viewpage = null;
    target.ic_back = null;
    target.help_point01 = null;
    target.help_point02 = null;
    target.help_point03 = null;
    target.help_point04 = null;
    target.point_layout = null;
  }
}
