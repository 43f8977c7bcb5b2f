// Stand-in for the RTSP player view: plays a local moving YUV420P test pattern instead of the stream (the address is not used); a recording is the frames as concatenated JPEGs scaled to the asked size.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class IjkVideoView extends FrameLayout {

    public interface IVideoView {
        interface OnPreparedListener {
            void onPrepared(IjkVideoView videoView);
        }

        interface OnErrorListener {
            boolean onError(IjkVideoView videoView, int what, int extra);
        }

        interface OnReceivedFrameListener {
            void onReceivedFrame(IjkVideoView videoView, byte[] data, int width, int height, int pixelFormat);
        }

        interface OnTookPictureListener {
            void onTookPicture(IjkVideoView videoView, int resultCode, String fileName);
        }

        interface OnRecordVideoListener {
            void onRecordVideo(IjkVideoView videoView, int resultCode, String fileName);
        }

        interface OnCompletionListener {
            void onCompletion(IjkVideoView videoView);
        }
    }

    private static final int W = 640, H = 360;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IVideoView.OnPreparedListener preparedListener;
    private IVideoView.OnReceivedFrameListener frameListener;
    private IVideoView.OnTookPictureListener pictureListener;
    private IVideoView.OnRecordVideoListener recordListener;
    private volatile boolean playing;
    private boolean output, vr, rotation180;
    private int tick;
    private Bitmap frame;
    private FileOutputStream rec;
    private int recW, recH;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setOnPreparedListener(IVideoView.OnPreparedListener l) {
        preparedListener = l;
    }

    /**
     * The local stream neither fails nor ends, so these two listeners are never called.
     */
    public void setOnErrorListener(IVideoView.OnErrorListener l) {
    }

    public void setOnCompletionListener(IVideoView.OnCompletionListener l) {
    }

    public void setOnReceivedFrameListener(IVideoView.OnReceivedFrameListener l) {
        frameListener = l;
    }

    public void setOnTookPictureListener(IVideoView.OnTookPictureListener l) {
        pictureListener = l;
    }

    public void setOnRecordVideoListener(IVideoView.OnRecordVideoListener l) {
        recordListener = l;
    }

    /**
     * The render choice is ignored: this stub always draws its own bitmap in onDraw, whereas
     * ijkplayer's view builds a surface or texture render view for the chosen value.
     */
    public void setRender(int render) {
    }

    public void setAspectRatio(int ratio) {
    }

    public void setOptions(IjkMpOptions options) {
    }

    public void setVideoPath(String path) {
        stopPlayback();
    }

    public void start() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                playing = true;
                if (preparedListener != null)
                    preparedListener.onPrepared(IjkVideoView.this);
                sendFrame();
            }
        });
    }

    private void sendFrame() {
        byte[] yuv = new byte[W * H * 3 / 2];
        int[] argb = new int[W * H];
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) {
                int c = (x * 3 / 4 + y / 4 + tick * 8) & 0xFF, u = x * 255 / W, v = y * 255 / H;
                yuv[y * W + x] = (byte) c;
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int i = W * H + (y / 2) * (W / 2) + x / 2;
                    yuv[i] = (byte) u;
                    yuv[i + W * H / 4] = (byte) v;
                }
                int r = Math.max(0, Math.min(255, c + (359 * (v - 128) >> 8)));
                int g = Math.max(0, Math.min(255, c - ((88 * (u - 128) + 183 * (v - 128)) >> 8)));
                int b = Math.max(0, Math.min(255, c + (454 * (u - 128) >> 8)));
                argb[y * W + x] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        tick++;
        frame = Bitmap.createBitmap(argb, W, H, Bitmap.Config.ARGB_8888);
        if (rec != null) {
            try {
                Bitmap.createScaledBitmap(frame, recW, recH, true).compress(Bitmap.CompressFormat.JPEG, 80, rec);
            } catch (Exception e) {
                Log.e("IjkVideoView", "record: " + e.getMessage());
            }
        }
        invalidate();
        // pixelFormat 0: YUV420 planar
        if (output && frameListener != null)
            frameListener.onReceivedFrame(this, yuv, W, H, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendFrame();
            }
        }, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null)
            return;
        int w = getWidth(), h = getHeight();
        if (rotation180)
            canvas.rotate(180, w / 2f, h / 2f);
        if (vr) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, w / 2, h), null);
            canvas.drawBitmap(frame, null, new Rect(w / 2, 0, w, h), null);
        } else {
            canvas.drawBitmap(frame, null, new Rect(0, 0, w, h), null);
        }
    }

    public void setOutputVideo(boolean on) {
        output = on;
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        stopRecordVideo();
    }

    /**
     * The flag is ignored: this stub only stops playback, whereas ijkplayer's view also releases
     * its native player and, when the flag is true, resets its target state.
     */
    public void release(boolean clearTargetState) {
        stopPlayback();
    }

    public void stopBackgroundPlay() {
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
    }

    public void setVrMode(boolean on) {
        vr = on;
        invalidate();
    }

    public boolean isVrMode() {
        return vr;
    }

    public void setStretchVrMode(boolean on, boolean stretch) {
        setVrMode(on);
    }

    public void setRotation180(boolean on) {
        rotation180 = on;
        invalidate();
    }

    public void takePicture(String dir, String name, int w, int h, int n) throws IOException {
        if (frame == null)
            throw new IOException("no frame yet");
        final String file = dir + name + ".jpg";
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createScaledBitmap(frame, w, h, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pictureListener != null)
                    pictureListener.onTookPicture(IjkVideoView.this, 1, file);
            }
        });
    }

    public void startRecordVideo(String dir, String name, int w, int h) throws IOException {
        if (w <= 0 || h <= 0)
            throw new IOException("no video size");
        final String file = dir + name + ".mp4";
        rec = new FileOutputStream(file);
        recW = w;
        recH = h;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordListener != null)
                    recordListener.onRecordVideo(IjkVideoView.this, 0, file);
            }
        });
    }

    public void stopRecordVideo() {
        try {
            if (rec != null)
                rec.close();
        } catch (IOException e) {
            Log.e("IjkVideoView", "stopRecordVideo: " + e.getMessage());
        }
        rec = null;
    }

    public void sendRtcpRrData(byte[] data) {
        if (!playing)
            return;
        StringBuilder sb = new StringBuilder("ctrl");
        for (byte b : data)
            sb.append(String.format(" %02x", b & 0xFF));
        Log.i("IjkVideoView", sb.toString());
    }
}
