// Stand-in for the drone maker's Wi-Fi camera/control library: a local device that sends a moving YUV420P test pattern and logs the control frames it is given; no network, no SD card.
package com.zenvevan.lgwifilib;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LogicWiFi {

    public interface LogicWiFiInterface {
        void CallbackH264Stream(lgH264StreamInFo InFo, byte[] Data);

        void CallbackStream(lgFrameInFo InFo, byte[] FrameBuf);

        void CallbackCapturePhoto(String path);

        void CallbackRecYuv(byte[] Data, int w, int h);

        void CallbackUpgrade(int Percent, int statie);

        void CallbackSdCarState(lgSdCarStatusInFo SCSInFo);

        void CallbackSdCarBasicInFo(lgSdCarBasicInFo InFo);

        void CallbackSdCarDlState(lgSdCarDlState ScdlStatus);

        void CallbackSdCarFileInFo(lgSdCarFileInFo FileNodeArray);

        void CallbackBroadcastInFo(lgBroadcastInFo bInFo);

        void CallbackConnectState(int status);

        void CallbackParameters(lgRecvInFo[] RecvInFoArray);
    }

    public static class lgFrameInFo {
        public int StreamFormat, Width, Height;
    }

    public static class lgH264StreamInFo {
    }

    public static class lgSdCarStatusInFo {
    }

    public static class lgSdCarBasicInFo {
    }

    public static class lgSdCarDlState {
    }

    public static class lgSdCarFileInFo {
    }

    public static class lgBroadcastInFo {
    }

    public class lgRecvInFo {
        int kid;
        byte[] value;

        public lgRecvInFo(int kid, byte[] value) {
            this.kid = kid;
            this.value = value;
        }
    }

    private static final int W = 640, H = 360, MIRROR_KID = 1;
    private static final LogicWiFi sInstance = new LogicWiFi();

    public LogicWiFiInterface Interface;
    public volatile boolean EnableSendData;
    private int connected;
    private boolean rotated;
    private int tick;
    private byte[] frame;
    private Handler handler;

    public static LogicWiFi getInstance() {
        return sInstance;
    }

    public void StartPlay(int a, int b) {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = 1;
                if (Interface != null)
                    Interface.CallbackConnectState(1);
                sendFrame();
            }
        });
    }

    private void sendFrame() {
        frame = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) {
                int sx = rotated ? W - 1 - x : x, sy = rotated ? H - 1 - y : y;
                frame[y * W + x] = (byte) (sx * 3 / 4 + sy / 4 + tick * 8);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int i = W * H + (y / 2) * (W / 2) + x / 2;
                    frame[i] = (byte) (sx * 255 / W);
                    frame[i + W * H / 4] = (byte) (sy * 255 / H);
                }
            }
        tick++;
        lgFrameInFo info = new lgFrameInFo();
        info.Width = W;
        info.Height = H;
        if (Interface != null)
            Interface.CallbackStream(info, frame);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendFrame();
            }
        }, 100);
    }

    public void StopPlay() {
        if (handler == null)
            return;
        handler.removeCallbacksAndMessages(null);
        connected = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Interface != null)
                    Interface.CallbackConnectState(2);
            }
        });
    }

    public int IsConnect() {
        return connected;
    }

    public void SendCtrlData(byte[] data, int len) {
        if (!EnableSendData)
            return;
        StringBuilder sb = new StringBuilder("ctrl");
        for (int i = 0; i < len; i++)
            sb.append(String.format(" %02x", data[i] & 0xFF));
        Log.i("LogicWiFi", sb.toString());
    }

    public void CapturePhoto(String path, int w, int h) {
        if (frame == null)
            return;
        int[] argb = new int[W * H];
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) {
                int i = W * H + (y / 2) * (W / 2) + x / 2;
                int c = frame[y * W + x] & 0xFF, d = (frame[i] & 0xFF) - 128, e = (frame[i + W * H / 4] & 0xFF) - 128;
                int r = Math.max(0, Math.min(255, c + (359 * e >> 8)));
                int g = Math.max(0, Math.min(255, c - ((88 * d + 183 * e) >> 8)));
                int b = Math.max(0, Math.min(255, c + (454 * d >> 8)));
                argb[y * W + x] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        Bitmap bitmap = Bitmap.createBitmap(argb, W, H, Bitmap.Config.ARGB_8888);
        try {
            FileOutputStream out = new FileOutputStream(path);
            Bitmap.createScaledBitmap(bitmap, w, h, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Log.e("LogicWiFi", "CapturePhoto: " + e.getMessage());
        }
    }

    public int getStMirrorImgKId() {
        return MIRROR_KID;
    }

    /**
     * The app sends the fixed value 6 ("rotate"); each one turns the picture by 180 degrees.
     */
    public void SetParameters(ArrayList<lgRecvInFo> parArray) {
        for (lgRecvInFo p : parArray)
            if (p.kid == MIRROR_KID && p.value.length > 0 && p.value[0] == 6)
                rotated = !rotated;
    }

    /**
     * The board this device reports: the system property LogicWiFi.BoardID (a number, 0x for hex), 0 when unset.
     */
    public int BoardID() {
        return Integer.getInteger("LogicWiFi.BoardID", 0);
    }

    public boolean SdOnLine() {
        return false;
    }

    public boolean SdIsFull() {
        return false;
    }

    public void SdCarGeneralPhoto(int n) {
    }

    public void StartSdCarRecord() {
    }

    public void StopSdCarRecord() {
    }

    public int GetAVRecModel() {
        return 0;
    }

    public int RecSpsPps(byte[] sps, byte[] pps) {
        return -1;
    }

    public void RecH26(byte[] h264, long pts, int keyFrame) {
    }

    public void StopRecord() {
    }
}
