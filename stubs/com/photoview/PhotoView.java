// Stand-in for the zoomable photo view library: an ImageView that, once zoomable, zooms its image by pinch and double tap.
package com.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean zoomable;
    private float scale = 1f;
    private ScaleType baseType;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Also resets any zoom left from the previous image.
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        zoomBy(1f / scale, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable)
            return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Zoom stays between 1x (the layout's own scale type) and 4x (ScaleType.MATRIX).
     */
    private void zoomBy(float factor, float px, float py) {
        factor = Math.max(1f, Math.min(4f, scale * factor)) / scale;
        if (getScaleType() != ScaleType.MATRIX) {
            baseType = getScaleType();
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scale *= factor;
        matrix.postScale(factor, factor, px, py);
        if (scale <= 1f) {
            scale = 1f;
            setScaleType(baseType);
        } else {
            setImageMatrix(matrix);
        }
    }
}
