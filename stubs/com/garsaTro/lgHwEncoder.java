// Stand-in for the drone maker's hardware H.264 encoder: only the callback interface the app implements; nothing here encodes, so it is never called.
package com.garsaTro;

public class lgHwEncoder {

    public interface HwEncoderCallback {
        void lgHwEncoderSpsPps(byte[] sps, byte[] pps, int w, int h);

        void lgHwEncoderH264(byte[] h264, long pts, int keyFrame);

        void lgHwEncoderStop();
    }
}
