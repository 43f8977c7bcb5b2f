// Stand-in for the drone maker's second camera/control library: a local device that streams a moving JPEG test pattern, keeps the mirror setting and logs the control frames it is given; no network, no SD card.
package com.ixviVan;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class lgPro {

    public interface Callback {
        void onCntStateCbk(lgPro dev, int State);

        void onStreamCbk(lgPro dev, lgFrameInFo FrameInFo);

        void onCfgCbk(lgPro dev, int ErrNo, int Kid, String JsonStr);

        void onSrlDataCbk(lgPro dev, byte[] Data);

        void onDevInFoCbk(lgPro dev, lgDevInFo DevInFo);

        void onFileListCbk(lgPro dev, int Fst, int Fid, lgFileItem[] FileList);

        void onDlStateCbk(lgPro dev, int Fid, lgDlState DlStat);

        void onHwInFoCbk(lgPro dev, lgHwInFo HwInFo);
    }

    public static class lgFrameInFo {
        public int W, H, FrameType, FrameNum;
        public byte[] FrameBuf;
    }

    public static class lgDevInFo {
    }

    public static class lgFileItem {
    }

    public static class lgDlState {
    }

    public static class lgHwInFo {
    }

    public static class lgStrSet {
        public static String keyMirror() {
            return "StMirrorImg";
        }

        public static int getKId() {
            return 131072;
        }
    }

    private static final int W = 640, H = 360;

    public Callback Interface;
    private volatile int state;
    private int mirror;
    private int frameNum;
    private Handler handler;
    private final Runnable pump = new Runnable() {
        @Override
        public void run() {
            sendFrame();
        }
    };

    public lgPro(String Typestr) {
    }

    public void SetMid(int mid) {
    }

    public void UidsInit(int[] uids) {
    }

    public int setACpt(boolean on) {
        return 0;
    }

    public void Connect(int ip) {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = 5;
                if (Interface != null)
                    Interface.onCntStateCbk(lgPro.this, 5);
            }
        });
    }

    public void DisConnect() {
        if (handler == null)
            return;
        handler.removeCallbacksAndMessages(null);
        state = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Interface != null)
                    Interface.onCntStateCbk(lgPro.this, 0);
            }
        });
    }

    public int CntState() {
        return state;
    }

    /**
     * The board this device reports: the system property lgPro.DevUid (a number, 0x for hex), 0 when unset.
     */
    public int DevUid() {
        return Integer.getInteger("lgPro.DevUid", 0);
    }

    public int StPlay(int n) {
        if (state != 5)
            return -1;
        handler.post(pump);
        return 0;
    }

    /**
     * Mirror bit 0 flips the pattern left-right, bit 1 upside down (3 turns it by 180 degrees).
     */
    private void sendFrame() {
        int[] argb = new int[W * H];
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) {
                int sx = (mirror & 1) != 0 ? W - 1 - x : x, sy = (mirror & 2) != 0 ? H - 1 - y : y;
                argb[y * W + x] = 0xFF000000 | (sx * 255 / W) << 16 | ((sx + sy + frameNum * 8) & 0xFF) << 8 | sy * 255 / H;
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(argb, W, H, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        lgFrameInFo info = new lgFrameInFo();
        info.W = W;
        info.H = H;
        info.FrameType = 1;
        info.FrameBuf = out.toByteArray();
        info.FrameNum = frameNum++;
        if (Interface != null)
            Interface.onStreamCbk(this, info);
        handler.postDelayed(pump, 100);
    }

    public int GetCfg(final int kid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Interface != null)
                    Interface.onCfgCbk(lgPro.this, 0, kid, "{\"" + lgStrSet.keyMirror() + "\":" + mirror + "}");
            }
        });
        return 0;
    }

    public int SetCfg(int kid, String json) {
        try {
            if (kid == lgStrSet.getKId()) {
                mirror = new JSONObject(json).getInt(lgStrSet.keyMirror());
                return 1;
            }
        } catch (JSONException e) {
            Log.e("lgPro", "SetCfg: " + e.getMessage());
        }
        return -1;
    }

    public void DataForward(byte[] data, int n) {
        if (state != 5)
            return;
        StringBuilder sb = new StringBuilder("ctrl");
        for (byte b : data)
            sb.append(String.format(" %02x", b & 0xFF));
        Log.i("lgPro", sb.toString());
    }

    public void SdCapture(int n) {
    }

    public void SdRecode(boolean on) {
    }

    public int RecStart(boolean on, String path) {
        return -1;
    }

    public void RecSpsPps(byte[] sps, byte[] pps) {
    }

    public void RecH264(byte[] h264, long pts, int keyFrame) {
    }

    public int RecMode() {
        return 0;
    }

    public int RecStop() {
        return 0;
    }
}
