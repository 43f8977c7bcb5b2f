/*
 * Binds FreeFlyActivity's view fields, several of them custom widget classes, to resource ids and
 * clears them on unbind. The two-argument constructor looks up each id under the given root and
 * throws when a view is missing or of another class. The one-argument form uses the window's decor
 * view as that root. After unbind the binding is spent, and a second call throws.
 */
package com.alritro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsaTro.lgXxhView;
import com.alritro.R;
import com.alritro.widget.LgHraeSlider;
import com.alritro.widget.MyTarckView;
import com.alritro.widget.Seekbar_Left;
import com.alritro.widget.Seekbar_Right;
import com.alritro.widget.Seekbar_package;

public class FreeFlyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private FreeFlyActivity target;

  @UiThread
  public FreeFlyActivity_ViewBinding(FreeFlyActivity target) {
    // Using the decor view lets lookups reach any id in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeFlyActivity_ViewBinding(FreeFlyActivity target, View source) {
    // Set first so unbind can reach the activity even though the lookups run after it.
    this.target = target;

    // lg_eyeview01 must be an instance of lgXxhView from the com.garsaTro package; any other class
    // under this id fails the cast check.
    target.lg_eyeview01 = Utils.findRequiredViewAsType(source, R.id.lg_eyeview01, "field 'lg_eyeview01'", lgXxhView.class);
    // Each ImageView field is checked only for class ImageView, so two ImageView ids swapped in
    // the layout would still bind without error.
    target.ic_takepic = Utils.findRequiredViewAsType(source, R.id.ic_takepic, "field 'ic_takepic'", ImageView.class);
    target.ic_takevideo = Utils.findRequiredViewAsType(source, R.id.ic_takevideo, "field 'ic_takevideo'", ImageView.class);
    target.ic_gravity = Utils.findRequiredViewAsType(source, R.id.ic_gravity, "field 'ic_gravity'", ImageView.class);
    target.ic_speed = Utils.findRequiredViewAsType(source, R.id.ic_speed, "field 'ic_speed'", ImageView.class);
    target.ic_roll360 = Utils.findRequiredViewAsType(source, R.id.ic_roll360, "field 'ic_roll360'", ImageView.class);
    target.ic_track = Utils.findRequiredViewAsType(source, R.id.ic_track, "field 'ic_track'", ImageView.class);
    target.ic_setting = Utils.findRequiredViewAsType(source, R.id.ic_setting, "field 'ic_setting'", ImageView.class);
    // toplayout, menulayout and lg_viewlayout are the LinearLayout containers; a differing
    // container class in the layout makes their lookups throw.
    target.toplayout = Utils.findRequiredViewAsType(source, R.id.toplayout, "field 'toplayout'", LinearLayout.class);
    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
    target.ic_takeon = Utils.findRequiredViewAsType(source, R.id.ic_takeon, "field 'ic_takeon'", ImageView.class);
    target.ic_takeoff = Utils.findRequiredViewAsType(source, R.id.ic_takeoff, "field 'ic_takeoff'", ImageView.class);
    target.ic_zipai = Utils.findRequiredViewAsType(source, R.id.ic_zipai, "field 'ic_zipai'", ImageView.class);
    target.ic_stop = Utils.findRequiredViewAsType(source, R.id.ic_stop, "field 'ic_stop'", ImageView.class);
    target.ic_eyes = Utils.findRequiredViewAsType(source, R.id.ic_eyes, "field 'ic_eyes'", ImageView.class);
    target.ic_rotscren = Utils.findRequiredViewAsType(source, R.id.ic_rotscren, "field 'ic_rotscren'", ImageView.class);
    target.ic_vr = Utils.findRequiredViewAsType(source, R.id.ic_vr, "field 'ic_vr'", ImageView.class);
    target.ic_reset = Utils.findRequiredViewAsType(source, R.id.ic_reset, "field 'ic_reset'", ImageView.class);
    target.menulayout = Utils.findRequiredViewAsType(source, R.id.menulayout, "field 'menulayout'", LinearLayout.class);
    target.mainbg = Utils.findRequiredViewAsType(source, R.id.mainbg, "field 'mainbg'", ImageView.class);
    // rock_01 and rock_02 are both LgHraeSlider views taken from separate ids.
    target.rock_01 = Utils.findRequiredViewAsType(source, R.id.rock_01, "field 'rock_01'", LgHraeSlider.class);
    target.rock_02 = Utils.findRequiredViewAsType(source, R.id.rock_02, "field 'rock_02'", LgHraeSlider.class);
    // The left and right seekbars have distinct classes, while seekbar01 and seekbar02 share
    // Seekbar_package.
    target.seekbar_left = Utils.findRequiredViewAsType(source, R.id.seekbar_left, "field 'seekbar_left'", Seekbar_Left.class);
    target.seekbar_right = Utils.findRequiredViewAsType(source, R.id.seekbar_right, "field 'seekbar_right'", Seekbar_Right.class);
    target.seekbar01 = Utils.findRequiredViewAsType(source, R.id.seekbar01, "field 'seekbar01'", Seekbar_package.class);
    target.seekbar02 = Utils.findRequiredViewAsType(source, R.id.seekbar02, "field 'seekbar02'", Seekbar_package.class);
    target.iv_p = Utils.findRequiredViewAsType(source, R.id.iv_p, "field 'iv_p'", ImageView.class);
    // Text fields here are TextViews; the quoted field name in each call is what a failed lookup
    // reports.
    target.tv_rectime = Utils.findRequiredViewAsType(source, R.id.tv_rectime, "field 'tv_rectime'", TextView.class);
    // track_view must be a MyTarckView instance.
    target.track_view = Utils.findRequiredViewAsType(source, R.id.track_view, "field 'track_view'", MyTarckView.class);
    target.tv_trackspeed = Utils.findRequiredViewAsType(source, R.id.tv_trackspeed, "field 'tv_trackspeed'", TextView.class);
    target.ic_trackspeed = Utils.findRequiredViewAsType(source, R.id.ic_trackspeed, "field 'ic_trackspeed'", ImageView.class);
    // trackspeed_layout, tv_trackspeed and ic_trackspeed are linked only by name; each id is
    // looked up independently.
    target.trackspeed_layout = Utils.findRequiredViewAsType(source, R.id.trackspeed_layout, "field 'trackspeed_layout'", LinearLayout.class);
    target.sensortips = Utils.findRequiredViewAsType(source, R.id.sensortips, "field 'sensortips'", TextView.class);
    target.guest_time = Utils.findRequiredViewAsType(source, R.id.guest_time, "field 'guest_time'", TextView.class);
    target.iv_line = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
    target.lg_viewlayout = Utils.findRequiredViewAsType(source, R.id.lg_viewlayout, "field 'lg_viewlayout'", LinearLayout.class);
    // Last of thirty-seven lookups; unbind clears the same thirty-seven fields.
    target.upview = Utils.findRequiredViewAsType(source, R.id.upview, "field 'upview'", ImageView.class);
  }

  /**
   * Overrides must call this version, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    FreeFlyActivity target = this.target;
    // A cleared binding throws rather than nulling its fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in constructor order so the activity no longer references its views; a
    // field added to the constructor needs a matching line here.
    target.lg_eyeview01 = null;
    target.ic_takepic = null;
    target.ic_takevideo = null;
    target.ic_gravity = null;
    target.ic_speed = null;
    target.ic_roll360 = null;
    target.ic_track = null;
    target.ic_setting = null;
    target.toplayout = null;
    target.ic_back = null;
    target.ic_takeon = null;
    target.ic_takeoff = null;
    target.ic_zipai = null;
    target.ic_stop = null;
    target.ic_eyes = null;
    target.ic_rotscren = null;
    target.ic_vr = null;
    target.ic_reset = null;
    target.menulayout = null;
    target.mainbg = null;
    target.rock_01 = null;
    target.rock_02 = null;
    target.seekbar_left = null;
    target.seekbar_right = null;
    target.seekbar01 = null;
    target.seekbar02 = null;
    target.iv_p = null;
    target.tv_rectime = null;
    target.track_view = null;
    target.tv_trackspeed = null;
    target.ic_trackspeed = null;
    target.trackspeed_layout = null;
    target.sensortips = null;
    target.guest_time = null;
    target.iv_line = null;
    target.lg_viewlayout = null;
    target.upview = null;
  }
}
