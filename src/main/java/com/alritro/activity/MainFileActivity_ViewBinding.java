/*
 * Fills MainFileActivity's three image fields from the view tree by id and nulls them again on
 * unbind. The one-argument constructor searches the whole window, and unbind may run only once.
 */
package com.alritro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritro.R;

/**
 * Binds MainFileActivity's fields to views by id and clears them again on unbind.
 */
public class MainFileActivity_ViewBinding implements Unbinder {
  private MainFileActivity target;

  @UiThread
  public MainFileActivity_ViewBinding(MainFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainFileActivity_ViewBinding(MainFileActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or its view is not an ImageView; the quoted field name goes
    // into that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.file_photo = Utils.findRequiredViewAsType(source, R.id.file_photo, "field 'file_photo'", ImageView.class);
    target.file_video = Utils.findRequiredViewAsType(source, R.id.file_video, "field 'file_video'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.back = null;
    target.file_photo = null;
    target.file_video = null;
  }
}
