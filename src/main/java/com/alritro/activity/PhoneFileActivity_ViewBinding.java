/*
 * Fills PhoneFileActivity's seven view fields by finding each id under a source view and casting
 * the view to the field's type, then clears those fields again on unbind.
 */
package com.alritro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;
import com.alritro.R;

public class PhoneFileActivity_ViewBinding implements Unbinder {
  private PhoneFileActivity target;

  @UiThread
  public PhoneFileActivity_ViewBinding(PhoneFileActivity target) {
    // Without a source, views are found under the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneFileActivity_ViewBinding(PhoneFileActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or belongs to a view of another type; the
    // quoted field name goes into that error.
    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
    target.ic_addalbum = Utils.findRequiredViewAsType(source, R.id.ic_addalbum, "field 'ic_addalbum'", ImageView.class);
    target.ic_delete = Utils.findRequiredViewAsType(source, R.id.ic_delete, "field 'ic_delete'", ImageView.class);
    target.ic_selector = Utils.findRequiredViewAsType(source, R.id.ic_selector, "field 'ic_selector'", ImageView.class);
    target.ic_icon = Utils.findRequiredViewAsType(source, R.id.ic_icon, "field 'ic_icon'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.photoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoview'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFileActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_back = null;
    target.ic_addalbum = null;
    target.ic_delete = null;
    target.ic_selector = null;
    target.ic_icon = null;
    target.recyclerview = null;
    target.photoview = null;
  }
}
