/*
 * Draws a round joystick-style control: a square background disc holds an inner travel area, and a
 * thumb's position there maps to an x and a y value within set ranges. setLayoutParams derives
 * every size and the disc's home position from the view's size, so it must run before values or
 * touches give sensible output. A touch-down recentres the disc under the finger, moves drag the
 * thumb relative to that centre, and lift or cancel return the disc home and reset the values.
 * Values set in code take the reverse path: setValue turns them into a pixel point, and
 * setValueOffset converts that back, applies the dead zone and draws thumb, pointer and labels.
 */
package com.alritro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritro.R;

import java.util.Locale;

// 圆形滑块视图
public class LgHraeSlider extends FrameLayout {

    //[ Normal Data------------------------------------------------------------------------------------------[
    private final String TAG = "lgHraeSlider";
    /**
     * Receives DOWN, MOVE or UP after each handled touch and SET after each public setValue; null
     * means no notifications.
     */
    public  LgHraeSliderInterface Interface = null;
    // 是否为圆形触摸边限
    public  boolean EnCircular = true;
    // 是否中间位置x 或 y的值
    public  boolean MiddleExVl = true;
    public  boolean MiddleEyVl = true;
    // 是否启用滑块触摸
    public  boolean EnableTouch = true;
    // 启用传感器模式
    public  boolean EnableSensor = false;
    // 滑块显示数值
    public  boolean EnableVlText  = true;
    /**
     * Label text placed before the bracketed value, e.g. "RUDD[127.5]".
     */
    public  String   xText    = "RUDD";
    public  String   yText    = "LEVE";
    // 坐标x的极值
    public  float xMaxVl =  255;
    public  float xMinVl =  0;
    // 坐标y的极值
    public  float yMaxVl =  255;
    public  float yMinVl =  0;
    public  float Radius = 0;
    /**
     * Fraction of the view's shorter side used for the square disc; with 0.7 a 400x300 view gets a
     * 210-pixel disc.
     */
    public  float SlvSel = 0.7f;
    /**
     * Inset of the travel area inside the disc, as a fraction of the disc width: 210 * 0.105 gives
     * 22.05 pixels per side.
     */
    public  float SlvPad = 0.105f;
    // 当前视图获得设置值
    private float xValue = (xMaxVl - xMinVl)/2 + xMinVl;
    private float yValue = (yMaxVl - yMinVl)/2 + yMinVl;
    // 触摸边限
    private final lgb4 edgeFlags = new lgb4(false, false, false, false);
    /**
     * Bands, in pixels from each edge of this view, where a touch-down is ignored.
     */
    private final lgf4 Margin = new lgf4(0, 0, 0, 0);
    // 可触摸的偏移位置
    private final lgf2 Ofst = new lgf2(0, 0);
    // 中心死区比例,在此范围内数值回到中间值
    private final lgf2 Virtual = new lgf2(0, 0);
    // 视图显示
    private final lgf2 VSize  = new lgf2(100, 100);
    private final lgf2 BgSize = new lgf2(100, 100);
    private final lgf2 SlSize = new lgf2(100, 100);
    private final lgf2 ThSize = new lgf2(40, 40);

    //[ Component Data ------------------------------------------------------------------------------------[
    private View TuView = null;
    private FrameLayout BgView = null;
    private FrameLayout SlView = null;
    private ImageView BgImg = null;
    private ImageView ThImg = null;
    private ImageView PtImg = null;
    private TextView Xtext  = null;
    private TextView Ytext  = null;
    private ImageView HDbugPx = null;
    private ImageView HDbugPy = null;
    private ImageView HDbugPp = null;

    //[ Temp Data -------------------------------------------------------------------------------------------[
    private lgf2 virtualSize = new lgf2();
    /**
     * Reused for every event and mutated in place by checkMgEnable.
     */
    private lgf2  touchPoint  = new lgf2();
    /**
     * Top-left of the disc in this view's coordinates: home after layout, moved under the finger
     * at touch-down, restored on lift.
     */
    private lgf2  bgOffset    = new lgf2();
    /**
     * True only between an accepted touch-down and the next lift or cancel; moves outside that
     * span are ignored.
     */
    private boolean inTouch = false;
    private float   markSize = 0;

    //[ Constructor ---------------------------------------------------------------------------------------[
    public  LgHraeSlider(Context context, AttributeSet attr) {
        super(context, attr);

    //[ Init data ---------------------------------------------------------------------------------[
        TuView = LayoutInflater.from(context).inflate(R.layout.lg_slider, this, true);
        BgView = TuView.findViewById(R.id.HraeBgView);
        BgImg  = TuView.findViewById(R.id.HraeBgImg);
        SlView = TuView.findViewById(R.id.HraeSlView);
        ThImg  = TuView.findViewById(R.id.HraeThImg);
        PtImg  = TuView.findViewById(R.id.HraePtView);
        Xtext  = TuView.findViewById(R.id.HraeXtext);
        Ytext  = TuView.findViewById(R.id.HraeYtext);
        HDbugPx = TuView.findViewById(R.id.HraexDbugPx);
        HDbugPy = TuView.findViewById(R.id.HraexDbugPy);
        HDbugPp = TuView.findViewById(R.id.HraexDbugPp);
        PtImg.setVisibility(View.GONE);
    }

    /**
     * Same inset as sIdn in setLayoutParams, so setValue and setValueOffset can convert between
     * disc and travel-area coordinates.
     */
    private float getSlvPa(){
        return BgSize.w * SlvPad;
    }

    //[ Override Functions -------------------------------------------------------------------------.
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams p){
        super.setLayoutParams(p);
        // MATCH_PARENT and WRAP_CONTENT are negative, so only explicit pixel sizes rebuild the
        // geometry; otherwise the previous sizes stay.
        if ((p.width < 0) || (p.height < 0))
            return;
        // 重设控件大小
        VSize.set(p.width, p.height);
        // 更新滑块背景
        float BgvH = Math.min(VSize.w, VSize.h) * SlvSel;
        float sIdn = BgvH * SlvPad;
        BgSize.set(BgvH, BgvH);
        SlSize.set(BgvH - sIdn*2, BgvH - sIdn*2);
        // Centred, then shifted by Ofst in disc widths on both axes, which suits the square disc;
        // a 400x300 view with no shift gives (95, 45).
        bgOffset.set(
            (VSize.w - BgSize.w)/2  +  Ofst.w * BgSize.w,
            (VSize.h - BgSize.h)/2 +  Ofst.h * BgSize.w);
        float ytW = SlSize.h;
        float xtW = SlSize.w;
        // Label height is a tenth of the shorter travel side; text is drawn at half that height in
        // pixels.
        float tH = Math.min(SlSize.h, SlSize.w) / 10.0f;
        ThSize.set(SlSize.w / 4.0f, SlSize.h / 4.0f);
        setViewFLayout(bgOffset.w, bgOffset.h, BgSize.w, BgSize.h, BgView);
        setViewFLayout(sIdn, sIdn, SlSize.w, SlSize.h, PtImg);
        setViewFLayout(sIdn, sIdn, SlSize.w, SlSize.h, SlView);
        setViewFLayout(0, 0, SlSize.w, SlSize.h, BgImg);
        Ytext.setRotation(-90.0f);
        setViewFLayout(0f, 0f, xtW, tH, Xtext);
        Xtext.setTextSize(TypedValue.COMPLEX_UNIT_PX, tH / 2.0f);
        // Rotation turns about the centre, which lands at (tH/2, half the travel height), so after
        // -90 degrees the label fills a tH-wide strip along the left edge.
        setViewFLayout(-(ytW-tH)/2,  (SlSize.h-tH)/2, ytW, tH, Ytext);
        Ytext.setTextSize(TypedValue.COMPLEX_UNIT_PX, tH / 2.0f);
        // 设置默认值
        xValue = (xMaxVl - xMinVl)/2 + xMinVl;
        // Every applied layout puts the values back at the middle, with no SET callback.
        yValue = (yMaxVl - yMinVl)/2 + yMinVl;
        setValue(xValue, yValue, false);
    }

    //[ Interface For Set DAta ----------------------------------------------------------------------[
    public void setBgImg(int vl) {
        BgImg.setBackgroundResource(vl);
    }

    /**
     * Null keeps the current flags; fields are copied, not the object.
     */
    public void setEnMg(lgb4 b4) {
        if (b4 != null)
            edgeFlags.set(b4);
    }

    public void setMargin(lgf4 f4) {
        if (f4 != null)
            Margin.set(f4);
    }

    /**
     * Read only when the home position is computed, in setLayoutParams and on lift.
     */
    public void setOfst(lgf2 size){
        Ofst.set(size.w, size.h);
    }

    /**
     * Negative fractions become 0, which turns the dead zone off on that axis.
     */
    public void setVirtual(lgf2 vt){
        Virtual.set(vt.w >= 0 ? vt.w : 0,
                vt.h >= 0 ? vt.h : 0);
    }

    /**
     * Either argument order works. Nothing is redrawn or clamped until the next setValue, Updata,
     * touch or layout.
     */
    public void setxVlRange(float min, float max){
        xMaxVl = Math.max(min, max);
        xMinVl = Math.min(min, max);
    }

    public void setyVlRange(float min, float max){
        yMaxVl = Math.max(min, max);
        yMinVl = Math.min(min, max);
    }

    /**
     * Clamps the stored value into min..max-1 and writes it back, so with 0..255 the largest value
     * returned is 254.
     */
    public float xVl() {
        if (xValue <= xMinVl)
            xValue = xMinVl;
        else if (xValue >= xMaxVl-1)
            xValue = xMaxVl-1;
        return xValue;
    }

    public float yVl() {
        if (yValue <= yMinVl)
            yValue = yMinVl;
        else if (yValue >= yMaxVl-1)
            yValue = yMaxVl-1;
        return yValue;
    }

    public float xMidVl(){
        return ((xMaxVl - xMinVl)/2) + xMinVl;
    }

    public float yMidVl(){
        return ((yMaxVl - yMinVl)/2) + yMinVl;
    }

    public void xVl(float xvl) {
        setValue(xvl, this.yValue);
    }

    public void yVl(float yvl) {
        setValue(this.xValue, yvl);
    }

    /**
     * Redraws from the stored values clamped to the ranges and fires SET, so a range change takes
     * effect.
     */
    public void Updata(){
        float xvl = xValue;
        float yvl = yValue;
        if (xvl < xMinVl)
            xvl = xMinVl;
        else if (xvl > xMaxVl)
            xvl = xMaxVl;
        if (yvl < yMinVl)
            yvl = yMinVl;
        else if (yvl > yMaxVl)
            yvl = yMaxVl;
        setValue(xvl, yvl);
    }

    /**
     * Used on lift and cancel; without the middle flags a value stays where the finger left it.
     */
    public void resetValue(){
        float xvl = xValue;
        float yvl = yValue;
        if (xvl < xMinVl)
            xvl = xMinVl;
        else if (xvl > xMaxVl)
            xvl = xMaxVl;
        if (yvl < yMinVl)
            yvl = yMinVl;
        else if (yvl > yMaxVl)
            yvl = yMaxVl;
        if (MiddleExVl)
            xvl = (xMaxVl - xMinVl)/2 + xMinVl;
        if (MiddleEyVl)
            yvl = (yMaxVl - yMinVl)/2 + yMinVl;
        // 设置值
        setValue(xvl, yvl, false);
    }

    public void setValue(float xvl, float yvl) {
        setValue(xvl, yvl, true);
    }

    /**
     * Maps values to a pixel point; setValueOffset then derives xValue and yValue again, so its
     * dead zone and max-1 cap decide the stored result.
     */
    private void setValue(float xvl, float yvl, boolean cbk){
        if (xvl < xMinVl)
            xvl = xMinVl;
        else if (xvl > xMaxVl)
            xvl = xMaxVl;
        if (yvl < yMinVl)
            yvl = yMinVl;
        else if (yvl > yMaxVl)
            yvl = yMaxVl;
        // 设置值
        xValue = xvl;
        yValue = yvl;
        // Travel for the thumb centre is the area minus one thumb, so the thumb never overhangs
        // the area.
        lgf2 SlW = new lgf2(SlSize.w - ThSize.w, SlSize.h - ThSize.h);
        float pa   = getSlvPa();
        float Indx =  (xValue - xMinVl) / (xMaxVl - xMinVl) * SlW.w + ThSize.w/2;
        // y is inverted so the minimum sits at the bottom: with 0..255, 255 maps to half a thumb
        // from the top.
        float Indy =  ((yMaxVl - yMinVl) - (yValue - yMinVl)) / (yMaxVl - yMinVl) * SlW.h + ThSize.h/2;
        // Adding the disc offset and inset gives this view's coordinates, the space setValueOffset
        // expects.
        setValueOffset(bgOffset.w + Indx + pa, bgOffset.h + Indy + pa, bgOffset);
        if (cbk && Interface != null)
            Interface.lgHraeSliderCallback(this, Even.SET);
    }

    //[ Internal Function ---------------------------------------------------------------------------[
    private lgf2 checkMgEnable(lgb4 b4, lgf2 vl, lgf2 sv, lgf2 tv) {
        // Clamps vl in place and returns it: each flagged edge keeps the point half of sv from
        // that edge of tv. A 210 disc in a 400-wide view gets x limits 105 and 295.
        if((b4 != null) && (vl != null) && (sv != null) && (tv != null)) {
            lgf2 lt = new lgf2(sv.w / 2, sv.h / 2);
            lgf2 la = new lgf2(tv.w - lt.w, tv.h - lt.h);
            if(b4.l)
                vl.w = vl.w < lt.w ? lt.w : vl.w;
            if(b4.t)
                vl.h = vl.h < lt.h ? lt.h : vl.h;
            if(b4.r)
                vl.w = vl.w > la.w ? la.w : vl.w;
            if(b4.b)
                vl.h = vl.h > la.h ? la.h : vl.h;
        }
        return vl;
    }

    /**
     * True when the point lies in any margin band; a null margin or point counts as outside, so
     * the touch is accepted.
     */
    private boolean checkMarginTouch(lgf4 f4, lgf2 cpt, lgf2 tv){
        return ((f4 != null) && (cpt != null))
                && ((cpt.h < f4.t) //上边
                || (cpt.h > (tv.h - f4.b)) //下边
                || (cpt.w < f4.l) //左边
                || (cpt.w > (tv.w - f4.r)));//右边
    }

    public boolean getInTouch(){
        return inTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base result is ignored; returning true for every event keeps the rest of a gesture
        // coming here even when touch is off or the press hit a margin.
        super.onTouchEvent(event);
        if (EnableTouch == false)
            return true;
        touchPoint.set(event.getX(), event.getY());
        Even EvAction = Even.NULL;
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN://按下事件
                inTouch = !checkMarginTouch(Margin, touchPoint, VSize);
                if (inTouch) {
                    EvAction = Even.DOWN;
                    touchPoint = checkMgEnable(edgeFlags, touchPoint, BgSize, VSize);
                    // With the disc centred on the press, setValueOffset sees a zero offset, so
                    // each accepted press starts at the middle values.
                    bgOffset.set(touchPoint.w - BgSize.w/2, touchPoint.h - BgSize.h/2);
                    setValueOffset(touchPoint.w, touchPoint.h, bgOffset);
                    PtImg.setVisibility(View.VISIBLE);
                }
                break;

            case MotionEvent.ACTION_UP://抬起事件
            case MotionEvent.ACTION_CANCEL://取消事件
                if (inTouch) {
                    EvAction = Even.UP;
                    // Home position must be restored before resetValue, because setValue maps
                    // values against bgOffset.
                    bgOffset.set((VSize.w - BgSize.w)/2  +  Ofst.w * BgSize.w,
                            (VSize.h - BgSize.h)/2 +  Ofst.h * BgSize.w);
                    resetValue();
                    PtImg.setVisibility(View.GONE);
                }
                inTouch = false;
                break;

            case MotionEvent.ACTION_MOVE://触摸事件
                // Sensor mode gives no redraw or callback for moves; the disc stays where the
                // press put it.
                if (inTouch && !EnableSensor) {
                    EvAction = Even.MOVE;
                    // Measured against the disc placed at touch-down, so values follow the
                    // finger's offset from where it went down.
                    setValueOffset(touchPoint.w, touchPoint.h, bgOffset);
                }
                break;
        }
        if (Interface != null && EvAction != Even.NULL)
            Interface.lgHraeSliderCallback(this, EvAction);
        return true;
    }

    /**
     * Takes a point in this view's coordinates and the disc's top-left Ofs, limits it to the
     * travel area, derives the values, then draws thumb, disc, pointer and labels from the final
     * values.
     */
    private void setValueOffset(float Indx, float Indy, lgf2 Ofs){
        lgf2 SlW = new lgf2(SlSize.w - ThSize.w, SlSize.h - ThSize.h);
        float pa   =  getSlvPa();
        float th   =  ThSize.w/2;
        lgf2  ct   =  new lgf2(Ofs.w + BgSize.w/2, Ofs.h + BgSize.h/2);
        // Flipped so positive y points up from the disc centre.
        lgf2  pt   =  new lgf2(Indx - ct.w, ct.h - Indy);  /* 以中心点平面坐标(S1平面坐标系) */
        {
            // Half the thumb centre's travel per axis: the semi-axes of the limiting ellipse.
            lgf2  ln   =  new lgf2(SlW.w/2, SlW.h/2);
            // The touch edge is the ellipse when EnCircular is set, and the slider's rectangle
            // otherwise.
            lgf2  dPt  =  EnCircular ? CheckPoint(pt, ln) : new lgf2(Math.max(-ln.w, Math.min(ln.w, pt.w)),
                    Math.max(-ln.h, Math.min(ln.h, pt.h)));
            // ct - Ofs - pa is half the disc less the inset, the travel area's centre, so fx and
            // fy are the clamped point in travel-area coordinates with y down again.
            float fx   =  dPt.w + (ct.w - Ofs.w - pa);
            float fy   =  (ct.h - Ofs.h - pa) - dPt.h;
            // Inverse of the mapping in setValue; th, half the thumb width, serves y too because
            // the thumb is square.
            xValue = ((fx - th)/SlW.w)*(xMaxVl - xMinVl) + xMinVl;
            yValue = (yMaxVl - yMinVl) - ((fy - th)/SlW.h)*(yMaxVl - yMinVl) + yMinVl;
            float dotSize = 6.0f;
            // Debug dots are placed only when visible and mark the clamped x, the clamped y and
            // the point around the centre.
            if (HDbugPx.getVisibility() == View.VISIBLE){
                setViewFLayout(dPt.w + ct.w - dotSize/2, ct.h - dotSize/2, dotSize, dotSize, HDbugPx);
            }
            if (HDbugPy.getVisibility() == View.VISIBLE){
                setViewFLayout(0 + ct.w - dotSize/2, -dPt.h + ct.h - dotSize/2, dotSize, dotSize, HDbugPy);
            }
            if (HDbugPp.getVisibility() == View.VISIBLE){
                setViewFLayout(dPt.w + ct.w - dotSize/2, -dPt.h + ct.h - dotSize/2, dotSize, dotSize, HDbugPp);
            }
        }
        // 中心死区修正
        float xmvl = ((xMaxVl - xMinVl) / 2) + xMinVl;
        float ymvl = ((yMaxVl - yMinVl) / 2) + yMinVl;
        // Values closer to the middle than Virtual times the range snap to it: with 0..255 and
        // 0.05 the band is 12.75, so 135 becomes 127.5 while 141 stays.
        if(Virtual.w > 0)
            xValue = (Math.abs(xValue-xmvl) < Math.abs((xMaxVl - xMinVl)*Virtual.w))?xmvl:xValue;
        if(Virtual.h > 0)
            yValue = (Math.abs(yValue-ymvl) < Math.abs((yMaxVl - yMinVl)*Virtual.h))?ymvl:yValue;
        // 最终点[ 以左上角为原点的坐标 ]
        float px = (xValue - xMinVl) / (xMaxVl - xMinVl) * SlW.w + ThSize.w/2;
        // Recomputed from the final values, so the thumb shows the dead-zone snap rather than the
        // raw finger point.
        float py = ((yMaxVl - yMinVl) - (yValue - yMinVl)) / (yMaxVl - yMinVl) * SlW.h + ThSize.h/2;
        //[* 手指图标旋转:开始 *]----------------------------------------------------------------------------*
        lgf2 mcpt = new lgf2(px - SlSize.w/2, SlSize.h/2 - py); // 以滑块中心为原点的坐标
        float lr = (float)Math.sqrt(Math.pow( mcpt.w, 2) + Math.pow(mcpt.h, 2));
        // asin yields -90..90 degrees; the left half is then mirrored as 180 minus it, giving the
        // full polar angle.
        float mAg = lr != 0 ? (float)Math.toDegrees(Math.asin(mcpt.h / lr)) : 0;
        mAg = mcpt.w < 0 ? (180  - mAg) : mAg;
        // A thumb to the right gives 405, the same as 45; one straight up gives 315.
        PtImg.setRotation(360 - mAg + 45);
        //[* 手指图标旋转:结束 *]----------------------------------------------------------------------------*
        setViewFLayout(px - ThSize.w/2,                    py - ThSize.h/2,                    ThSize.w, ThSize.h, ThImg);
        // The disc moves too, since touch-down can shift Ofs from home.
        setViewFLayout(Ofs.w,                            Ofs.h,                            BgSize.w, BgSize.h, BgView);
        // 修正数值
        if (xValue < xMinVl)
            xValue = xMinVl;
        else if (xValue > xMaxVl-1)
            xValue = xMaxVl-1;
        // Both values are capped at max-1 only after drawing, so the thumb can reach the edge
        // while the stored and shown value stops one below the maximum.
        if (yValue < yMinVl)
            yValue = yMinVl;
        else if (yValue > yMaxVl-1)
            yValue = yMaxVl-1;
        // 更新文字
        UpdataText(xValue, yValue);
    }

    /**
     * Pulls a point outside the ellipse with semi-axes ln onto it along the ray from the centre,
     * keeping its direction; inside points come back unchanged in a new object.
     */
    private lgf2 CheckPoint(lgf2 pt, lgf2 ln){
        // Focal distance sqrt(|a^2 - b^2|); foci lie on the longer axis, and a point is outside
        // when its distances to them sum to more than that axis.
        float lc = (float)Math.sqrt(Math.abs(Math.pow(ln.w, 2) - Math.pow(ln.h, 2)));
        float l1, l2;
        float dw = pt.w;
        float dh = pt.h;
        if (ln.w > ln.h){
            l1 = (float)Math.sqrt(Math.pow(pt.w + lc, 2) + Math.pow(pt.h, 2));
            l2 = (float)Math.sqrt(Math.pow(pt.w - lc, 2) + Math.pow(pt.h, 2));
            if ((l1 + l2) > (ln.w * 2.0f)){
                if(pt.w != 0) {
                    float sign = pt.w > 0 ? 1f : -1f;
                    // Ray y = kx, with k = pt.h/pt.w, meets the ellipse at |x| = ab / sqrt(b^2 +
                    // a^2 k^2); ln (100, 50) and pt (200, 0) give (100, 0).
                    dw = (float)(((ln.w*ln.h)/Math.sqrt(Math.pow(ln.h, 2) + Math.pow(ln.w, 2)*Math.pow((pt.h / pt.w),2))) * sign);
                    dh = (pt.h / pt.w) * dw;
                }else {
                    if(dh > ln.h)
                        dh = ln.h;
                    else if(dh < -ln.h)
                        dh = -ln.h;
                }
            }
        }else {
            // Taller or equal semi-axes; a circle gives lc 0, so the test becomes a plain radius
            // check.
            l1 = (float)Math.sqrt(Math.pow(pt.w, 2) + Math.pow(pt.h + lc, 2));
            l2 = (float)Math.sqrt(Math.pow(pt.w, 2) + Math.pow(pt.h - lc, 2));
            if ((l1 + l2) > (ln.h * 2.0f)){
                if(pt.h != 0) {
                    float sign = pt.h > 0 ? 1f : -1f;
                    dh = (float)(((ln.w*ln.h)/Math.sqrt(Math.pow(ln.w, 2) + Math.pow(ln.h, 2)*Math.pow((pt.w / pt.h),2))) * sign);
                    dw = (pt.w / pt.h) * dh;
                }else {
                    if(dw > ln.w)
                        dw = ln.w;
                    else if(dw < -ln.w)
                        dw = -ln.w;
                }
            }
        }
        return new lgf2(dw, dh);
    }

    private void UpdataText(float xvl, float vyl){
        // An English locale keeps a point as the decimal mark on any device; disabled values leave
        // only the label.
        String xVlStr = EnableVlText ? String.format(Locale.ENGLISH,"[%.1f]", xvl) : "";
        String yVlStr = EnableVlText ? String.format(Locale.ENGLISH,"[%.1f]", vyl) : "";
        Xtext.setText(xText + xVlStr);
        Ytext.setText(yText + yVlStr);
    }

    /**
     * Places a child by left and top margins in this FrameLayout; positions and sizes are cut to
     * whole pixels.
     */
    private static void setViewFLayout(float x, float y, float w, float h, View view){
        FrameLayout.LayoutParams margin = new FrameLayout.LayoutParams((int)w, (int)h);
        margin.setMargins((int) x, (int) y, 0, 0);
        view.setLayoutParams(margin);
    }

    // [ Even code define --------------------------[
    public enum Even{
        /**
         * NULL marks an event that sends no callback.
         */
        NULL,
        DOWN,
        MOVE,
        UP,
        SET,
    }

    // [ Callback Interface ------------------------[
    public interface LgHraeSliderInterface {
        void lgHraeSliderCallback(LgHraeSlider view, Even even);
    }

    // [ Snip Data Structures for Struct ------------------------------------------------------------------------
    public static class lgb4 {
        /**
         * Constructor and set take t, b, l, r in that order, not left, top, right, bottom.
         */
        boolean t = false;
        boolean b = false;
        boolean l = false;
        boolean r = false;
        public lgb4() {}
        public lgb4(boolean t, boolean b, boolean l, boolean r){
            this.t = t;
            this.b = b;
            this.l = l;
            this.r = r;
        }
        public  void set(boolean t, boolean b, boolean l, boolean r){
            this.t = t;
            this.b = b;
            this.l = l;
            this.r = r;
        }
        public  void set(lgb4 b4){
            this.t = b4.t;
            this.b = b4.b;
            this.l = b4.l;
            this.r = b4.r;
        }
    }

    /**
     * Same t, b, l, r order as lgb4; holds the margin bands in pixels.
     */
    public static class lgf4 {
        float t = 0;
        float b = 0;
        float l = 0;
        float r = 0;
        public lgf4() {}
        public lgf4(float t, float b, float l, float r){
            this.t = t;
            this.b = b;
            this.l = l;
            this.r = r;
        }
        public  void set(float t, float b, float l, float r){
            this.t = t;
            this.b = b;
            this.l = l;
            this.r = r;
        }
        public  void set(lgf4 f4){
            this.t = f4.t;
            this.b = f4.b;
            this.l = f4.l;
            this.r = f4.r;
        }
    }

    /**
     * Float pair used both for sizes and for points, with x in w and y in h.
     */
    public static class lgf2{
        float w = 0;
        float h = 0;
        public lgf2() {}
        public lgf2(float w, float h) {
            this.w = w;
            this.h = h;
        }
        public void set(float w, float h){
            this.w = w;
            this.h = h;
        }
        public void set(lgf2 vt){
            this.w = vt.w;
            this.h = vt.h;
        }
        @Override
        public String toString(){
            return String.format(Locale.ENGLISH,"w:%-8.2f  h:%-8.2f", w, h);
        }
    }
    // < End of Slider Class >-------------------------------------------------------------------------------------

}
