/*
 * Finds each view the settings screen uses by id under a root view and stores it in the matching
 * activity field; unbind clears those fields again. ButterKnife.bind(this) in the activity reaches
 * the one-argument constructor, which searches the window's decor view. A missing view, or one of
 * the wrong type, fails with an error naming the field.
 */
package com.alritro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritro.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // Kept only so that unbind can clear the fields later.
    this.target = target;

    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
    target.ic_rightmode = Utils.findRequiredViewAsType(source, R.id.ic_rightmode, "field 'ic_rightmode'", ImageView.class);
    target.ic_language = Utils.findRequiredViewAsType(source, R.id.ic_language, "field 'ic_language'", ImageView.class);
    target.ic_save = Utils.findRequiredViewAsType(source, R.id.ic_save, "field 'ic_save'", ImageView.class);
    target.ic_volume = Utils.findRequiredViewAsType(source, R.id.ic_volume, "field 'ic_volume'", ImageView.class);
    target.sw_rightmode = Utils.findRequiredViewAsType(source, R.id.sw_rightmode, "field 'sw_rightmode'", Switch.class);
    target.sw_langauge = Utils.findRequiredViewAsType(source, R.id.sw_langauge, "field 'sw_langauge'", Switch.class);
    target.sw_save = Utils.findRequiredViewAsType(source, R.id.sw_save, "field 'sw_save'", Switch.class);
    target.sw_volume = Utils.findRequiredViewAsType(source, R.id.sw_volume, "field 'sw_volume'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binder no longer holds the activity.
    this.target = null;

    target.ic_back = null;
    target.ic_rightmode = null;
    target.ic_language = null;
    target.ic_save = null;
    target.ic_volume = null;
    target.sw_rightmode = null;
    target.sw_langauge = null;
    target.sw_save = null;
    target.sw_volume = null;
  }
}
