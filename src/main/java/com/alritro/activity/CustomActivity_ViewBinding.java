/*
 * Binds CustomActivity's view fields to their resource ids in one pass and clears them all on
 * unbind. Each lookup in the two-argument constructor searches the given root view and throws when
 * a view is absent or not of the stated class, so the layout must contain every id listed. The
 * one-argument constructor just forwards the window's decor view as that root. unbind nulls the
 * same fields and refuses a second call.
 */
package com.alritro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritro.R;
import com.alritro.widget.NewRockerView;

import tv.danmaku.ijk.media.widget.IjkVideoView;

public class CustomActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where it becomes null to mark the bindings as cleared.
   */
  private CustomActivity target;

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target) {
    // The decor view spans the whole window, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target, View source) {
    // Stored before the lookups so unbind can later find the activity; a lookup that throws leaves
    // the fields set so far in place.
    this.target = target;

    // The quoted text in each call names the field and appears in the exception message when that
    // lookup fails.
    target.icCusback = Utils.findRequiredViewAsType(source, R.id.ic_cusback, "field 'icCusback'", ImageView.class);
    target.icCusmenu = Utils.findRequiredViewAsType(source, R.id.ic_cusmenu, "field 'icCusmenu'", ImageView.class);
    target.icCusmenuopen = Utils.findRequiredViewAsType(source, R.id.ic_cusmenuopen, "field 'icCusmenuopen'", ImageView.class);
    target.icUpdown = Utils.findRequiredViewAsType(source, R.id.ic_updown, "field 'icUpdown'", ImageView.class);
    target.icLuoxuan = Utils.findRequiredViewAsType(source, R.id.ic_luoxuan, "field 'icLuoxuan'", ImageView.class);
    target.icSup = Utils.findRequiredViewAsType(source, R.id.ic_sup, "field 'icSup'", ImageView.class);
    target.icCus360 = Utils.findRequiredViewAsType(source, R.id.ic_cus360, "field 'icCus360'", ImageView.class);
    target.icQianhoujump = Utils.findRequiredViewAsType(source, R.id.ic_qianhoujump, "field 'icQianhoujump'", ImageView.class);
    target.icLeftrightjump = Utils.findRequiredViewAsType(source, R.id.ic_leftrightjump, "field 'icLeftrightjump'", ImageView.class);
    target.icCusstart = Utils.findRequiredViewAsType(source, R.id.ic_cusstart, "field 'icCusstart'", ImageView.class);
    target.icCussave = Utils.findRequiredViewAsType(source, R.id.ic_cussave, "field 'icCussave'", ImageView.class);
    target.icCusstop = Utils.findRequiredViewAsType(source, R.id.ic_cusstop, "field 'icCusstop'", ImageView.class);
    // The container fields use the classes the activity declares, LinearLayout or RelativeLayout;
    // a view of another class under the same id makes the cast check fail.
    target.customLayout = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'customLayout'", LinearLayout.class);
    target.trickmenulayout = Utils.findRequiredViewAsType(source, R.id.trickmenulayout, "field 'trickmenulayout'", LinearLayout.class);
    target.itemlistLayout = Utils.findRequiredViewAsType(source, R.id.itemlist_layout, "field 'itemlistLayout'", RelativeLayout.class);
    target.customFlag = Utils.findRequiredViewAsType(source, R.id.custom_flag, "field 'customFlag'", ImageView.class);
    // Two separate horizontal scroll views; the field scrollview is bound from the id
    // cus_scrollview, not from an id of the same name.
    target.trick_scroll = Utils.findRequiredViewAsType(source, R.id.trick_scroll, "field 'trick_scroll'", HorizontalScrollView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.cus_scrollview, "field 'scrollview'", HorizontalScrollView.class);
    target.icQianhoufly = Utils.findRequiredViewAsType(source, R.id.ic_qianhoufly, "field 'icQianhoufly'", ImageView.class);
    target.icLeftrightcefei = Utils.findRequiredViewAsType(source, R.id.ic_leftrightcefei, "field 'icLeftrightcefei'", ImageView.class);
    target.icLeftrightzhuanwan = Utils.findRequiredViewAsType(source, R.id.ic_leftrightzhuanwan, "field 'icLeftrightzhuanwan'", ImageView.class);
    target.icRightfly = Utils.findRequiredViewAsType(source, R.id.ic_rightfly, "field 'icRightfly'", ImageView.class);
    target.icLeftfly = Utils.findRequiredViewAsType(source, R.id.ic_leftfly, "field 'icLeftfly'", ImageView.class);
    target.icSwing = Utils.findRequiredViewAsType(source, R.id.ic_swing, "field 'icSwing'", ImageView.class);
    target.icVacillateleftright = Utils.findRequiredViewAsType(source, R.id.ic_vacillateleftright, "field 'icVacillateleftright'", ImageView.class);
    target.icVacillateqianhou = Utils.findRequiredViewAsType(source, R.id.ic_vacillateqianhou, "field 'icVacillateqianhou'", ImageView.class);
    target.icVacillatez = Utils.findRequiredViewAsType(source, R.id.ic_vacillatez, "field 'icVacillatez'", ImageView.class);
    // layout_menu is a RelativeLayout, unlike the LinearLayout container trickmenulayout bound
    // above.
    target.layout_menu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layout_menu'", RelativeLayout.class);
    // Six TextViews bound in id order, tv_cus01 to tv_cus06.
    target.tvCus01 = Utils.findRequiredViewAsType(source, R.id.tv_cus01, "field 'tvCus01'", TextView.class);
    target.tvCus02 = Utils.findRequiredViewAsType(source, R.id.tv_cus02, "field 'tvCus02'", TextView.class);
    target.tvCus03 = Utils.findRequiredViewAsType(source, R.id.tv_cus03, "field 'tvCus03'", TextView.class);
    target.tvCus04 = Utils.findRequiredViewAsType(source, R.id.tv_cus04, "field 'tvCus04'", TextView.class);
    target.tvCus05 = Utils.findRequiredViewAsType(source, R.id.tv_cus05, "field 'tvCus05'", TextView.class);
    target.tvCus06 = Utils.findRequiredViewAsType(source, R.id.tv_cus06, "field 'tvCus06'", TextView.class);
    // Despite the tv prefix these three fields are ImageViews, bound from the iv_show ids; the
    // class argument decides the type checked.
    target.tvShow01 = Utils.findRequiredViewAsType(source, R.id.iv_show01, "field 'tvShow01'", ImageView.class);
    target.tvShow02 = Utils.findRequiredViewAsType(source, R.id.iv_show02, "field 'tvShow02'", ImageView.class);
    target.tvShow03 = Utils.findRequiredViewAsType(source, R.id.iv_show03, "field 'tvShow03'", ImageView.class);
    target.mTvActiondesign = Utils.findRequiredViewAsType(source, R.id.tv_actiondesign, "field 'mTvActiondesign'", TextView.class);
    // Fifteen TextViews, each field mTvNN bound from id tvNN.
    target.mTv01 = Utils.findRequiredViewAsType(source, R.id.tv01, "field 'mTv01'", TextView.class);
    target.mTv02 = Utils.findRequiredViewAsType(source, R.id.tv02, "field 'mTv02'", TextView.class);
    target.mTv03 = Utils.findRequiredViewAsType(source, R.id.tv03, "field 'mTv03'", TextView.class);
    target.mTv04 = Utils.findRequiredViewAsType(source, R.id.tv04, "field 'mTv04'", TextView.class);
    target.mTv05 = Utils.findRequiredViewAsType(source, R.id.tv05, "field 'mTv05'", TextView.class);
    target.mTv06 = Utils.findRequiredViewAsType(source, R.id.tv06, "field 'mTv06'", TextView.class);
    target.mTv07 = Utils.findRequiredViewAsType(source, R.id.tv07, "field 'mTv07'", TextView.class);
    target.mTv08 = Utils.findRequiredViewAsType(source, R.id.tv08, "field 'mTv08'", TextView.class);
    target.mTv09 = Utils.findRequiredViewAsType(source, R.id.tv09, "field 'mTv09'", TextView.class);
    target.mTv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'mTv10'", TextView.class);
    target.mTv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'mTv11'", TextView.class);
    target.mTv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'mTv12'", TextView.class);
    target.mTv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'mTv13'", TextView.class);
    target.mTv14 = Utils.findRequiredViewAsType(source, R.id.tv14, "field 'mTv14'", TextView.class);
    target.mTv15 = Utils.findRequiredViewAsType(source, R.id.tv15, "field 'mTv15'", TextView.class);
    // Custom and library view classes are checked the same way as platform ones, so this view must
    // be a NewRockerView.
    target.newrockview = Utils.findRequiredViewAsType(source, R.id.newrockview, "field 'newrockview'", NewRockerView.class);
    target.tricklayout = Utils.findRequiredViewAsType(source, R.id.tricklayout, "field 'tricklayout'", LinearLayout.class);
    // The view under ijkview must be an IjkVideoView from the tv.danmaku.ijk package imported
    // above.
    target.ijkview = Utils.findRequiredViewAsType(source, R.id.ijkview, "field 'ijkview'", IjkVideoView.class);
  }

  /**
   * Subclasses that override unbind must call this version, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call fails at the check above even though the fields
    // are already null.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the activity stops
    // holding its views.
    target.icCusback = null;
    target.icCusmenu = null;
    target.icCusmenuopen = null;
    target.icUpdown = null;
    target.icLuoxuan = null;
    target.icSup = null;
    target.icCus360 = null;
    target.icQianhoujump = null;
    target.icLeftrightjump = null;
    target.icCusstart = null;
    target.icCussave = null;
    target.icCusstop = null;
    target.customLayout = null;
    target.trickmenulayout = null;
    target.itemlistLayout = null;
    target.customFlag = null;
    target.trick_scroll = null;
    target.scrollview = null;
    target.icQianhoufly = null;
    target.icLeftrightcefei = null;
    target.icLeftrightzhuanwan = null;
    target.icRightfly = null;
    target.icLeftfly = null;
    target.icSwing = null;
    target.icVacillateleftright = null;
    target.icVacillateqianhou = null;
    target.icVacillatez = null;
    target.layout_menu = null;
    target.tvCus01 = null;
    target.tvCus02 = null;
    target.tvCus03 = null;
    target.tvCus04 = null;
    target.tvCus05 = null;
    target.tvCus06 = null;
    target.tvShow01 = null;
    target.tvShow02 = null;
    target.tvShow03 = null;
    target.mTvActiondesign = null;
    target.mTv01 = null;
    target.mTv02 = null;
    target.mTv03 = null;
    target.mTv04 = null;
    target.mTv05 = null;
    target.mTv06 = null;
    target.mTv07 = null;
    target.mTv08 = null;
    target.mTv09 = null;
    target.mTv10 = null;
    target.mTv11 = null;
    target.mTv12 = null;
    target.mTv13 = null;
    target.mTv14 = null;
    target.mTv15 = null;
    target.newrockview = null;
    target.tricklayout = null;
    // This list must stay in step with the constructor; a field bound there but left out here
    // would keep its view after unbind.
    target.ijkview = null;
  }
}
