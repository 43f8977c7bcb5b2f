package com.alritro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * CustomActivity's stick: a round base with a knob. While a finger holds it, mRockerSure is true
 * and getX()/getY() give the stick position from 0 to 255, 128 at the centre, x larger to the
 * right and y larger when up. On release the knob recentres.
 */
public class NewRockerView extends View {
    private static final float CENTRE = 128;

    /**
     * True while a finger holds the stick. Read by CustomActivity's send timer.
     */
    public boolean mRockerSure = false;

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Knob offset from the centre in pixels.
    private float knobDx = 0;
    private float knobDy = 0;
    private float xValue = CENTRE;
    private float yValue = CENTRE;

    public NewRockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(Color.argb(0x80, 0x80, 0x80, 0x80));
        knobPaint.setColor(Color.WHITE);
    }

    /**
     * Stick x, 0 to 255 with 128 at the centre. Overrides View.getX on purpose.
     */
    @Override
    public float getX() {
        return xValue;
    }

    /**
     * Stick y, 0 to 255 with 128 at the centre, larger when up. Overrides View.getY on purpose.
     */
    @Override
    public float getY() {
        return yValue;
    }

    private float baseRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float knobRadius() {
        return baseRadius() / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, baseRadius(), basePaint);
        canvas.drawCircle(cx + knobDx, cy + knobDy, knobRadius(), knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
                mRockerSure = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobDx = 0;
                knobDy = 0;
                xValue = CENTRE;
                yValue = CENTRE;
                mRockerSure = false;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Keeps the knob inside the base circle and maps its offset to 1..255, 127 steps each way.
     */
    private void moveKnob(float dx, float dy) {
        float max = baseRadius() - knobRadius();
        float dist = (float) Math.hypot(dx, dy);
        if (dist > max && dist > 0) {
            dx = dx * max / dist;
            dy = dy * max / dist;
        }
        knobDx = dx;
        knobDy = dy;
        if (max > 0) {
            xValue = Math.round(CENTRE + dx / max * 127);
            yValue = Math.round(CENTRE - dy / max * 127);
        }
        invalidate();
    }
}
