// Stand-in for the drone maker's frame renderer/recorder view: shows each frame (twice side by side in VR mode); a recording is the shown frames as concatenated JPEGs scaled to the asked size.
package com.garsaTro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

public class lgXxhView extends View {

    private Bitmap frame;
    private boolean vr;
    private FileOutputStream rec;
    private int recW, recH;
    private volatile long recStart;

    public lgXxhView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableVR(boolean enable) {
        vr = enable;
        postInvalidate();
    }

    public void onDrawFrame(byte[] yuv, int w, int h) {
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int i = w * h + (y / 2) * (w / 2) + x / 2;
                int c = yuv[y * w + x] & 0xFF, d = (yuv[i] & 0xFF) - 128, e = (yuv[i + w * h / 4] & 0xFF) - 128;
                int r = Math.max(0, Math.min(255, c + (359 * e >> 8)));
                int g = Math.max(0, Math.min(255, c - ((88 * d + 183 * e) >> 8)));
                int b = Math.max(0, Math.min(255, c + (454 * d >> 8)));
                argb[y * w + x] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        onDrawFrame(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888));
    }

    public void onDrawFrame(Bitmap bitmap) {
        frame = bitmap;
        if (rec != null) {
            try {
                Bitmap.createScaledBitmap(bitmap, recW, recH, true).compress(Bitmap.CompressFormat.JPEG, 80, rec);
            } catch (Exception e) {
                Log.e("lgXxhView", "record: " + e.getMessage());
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null)
            return;
        int w = getWidth(), h = getHeight();
        if (vr) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, w / 2, h), null);
            canvas.drawBitmap(frame, null, new Rect(w / 2, 0, w, h), null);
        } else {
            canvas.drawBitmap(frame, null, new Rect(0, 0, w, h), null);
        }
    }

    public int startARecord(int w, int h, String path) {
        try {
            rec = new FileOutputStream(path);
        } catch (IOException e) {
            return -1;
        }
        recW = w;
        recH = h;
        recStart = System.currentTimeMillis();
        return 0;
    }

    public void stopRecord() {
        try {
            if (rec != null)
                rec.close();
        } catch (IOException e) {
            Log.e("lgXxhView", "stopRecord: " + e.getMessage());
        }
        rec = null;
        recStart = 0;
    }

    public int getRecState() {
        return rec != null ? 1 : 0;
    }

    public long getRecTimeMs() {
        long start = recStart;
        return start == 0 ? 0 : System.currentTimeMillis() - start;
    }
}
