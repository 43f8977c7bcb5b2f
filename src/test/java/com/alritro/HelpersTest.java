/*
 * Checks the app's helper classes under Robolectric on a landscape 960x540 mdpi screen. It covers
 * the rocker stick view, DataUtils stick mapping and byte conversions, the LgHraeSlider, the timed
 * edits CustomFlyDatas makes to its shared frame, and FirmwareUpdateManager's request and reply
 * handling over a loopback socket. Delayed Handler steps are driven by advancing the main Looper
 * with idleFor, not by waiting. The socket tests also run a real background thread. They poll the
 * SocketThread log with Thread.sleep, then idle the Looper so callbacks that thread posts reach
 * the main thread.
 */
package com.alritro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alritro.bean.CustomFlyDatas;
import com.alritro.widget.DataUtils;
import com.alritro.widget.LgHraeSlider;
import com.alritro.widget.NewRockerView;
import com.zenvevan.utils.FirmwareUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HelpersTest {

    /**
     * Advances the main Looper's clock by ms and runs each message that falls due in that span;
     * idleFor(0) only runs what is already due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Job 7 stick: 0..255 with 128 at the centre, y larger when up, clamped to the circle; release recentres.
    @Test
    public void rockerRangeClampAndRecentre() {
        NewRockerView r = new NewRockerView(RuntimeEnvironment.getApplication(), null);
        // A 300x300 layout puts the centre at (150,150), where the DOWN lands and both axes read
        // 128.
        r.layout(0, 0, 300, 300);
        AppRunner.touch(r, MotionEvent.ACTION_DOWN, 150, 150);
        assertTrue(r.mRockerSure);
        assertEquals(128, r.getX(), 0);
        assertEquals(128, r.getY(), 0);
        // Dragging far right saturates only x, at 255; y stays centred.
        AppRunner.touch(r, MotionEvent.ACTION_MOVE, 1000, 150);
        assertEquals(255, r.getX(), 0);
        assertEquals(128, r.getY(), 0);
        // Screen y grows downward, so a drag far above the view gives y 255, the top of the range.
        AppRunner.touch(r, MotionEvent.ACTION_MOVE, 150, -1000);
        assertEquals(255, r.getY(), 0);
        // This point is (-1000,+1000) from the centre, on the down-left diagonal; clamped to the
        // circle, each axis gets the full deflection 127 times 0.707, about 90, so both read
        // 128-90=38 within 1.
        AppRunner.touch(r, MotionEvent.ACTION_MOVE, -850, 1150);
        assertEquals(128 - 90, r.getX(), 1);
        assertEquals(128 - 90, r.getY(), 1);
        // Releasing, even far outside the view, clears mRockerSure and puts both axes back to 128.
        AppRunner.touch(r, MotionEvent.ACTION_UP, -1000, 1000);
        assertFalse(r.mRockerSure);
        assertEquals(128, r.getX(), 0);
        assertEquals(128, r.getY(), 0);
    }

    // Job 8: DataUtils stick ranges and ends, byte order round trips, bit arrays.
    @Test
    public void dataUtilsRangesAndByteOrder() {
        // Forward-back is inverted: 0 gives the centre 0x80, +50 of 100 gives 64, -50 gives 191,
        // the ends give 0 and 0xFF, and 500 is clamped to the 0 end.
        assertEquals(0x80, DataUtils.getForword_back(0, 100), 0);
        assertEquals(64, DataUtils.getForword_back(50, 100), 0);
        assertEquals(191, DataUtils.getForword_back(-50, 100), 0);
        assertEquals(0, DataUtils.getForword_back(100, 100), 0);
        assertEquals(0, DataUtils.getForword_back(500, 100), 0);
        assertEquals(0xFF, DataUtils.getForword_back(-100, 100), 0);
        // Left-right runs the other way: +50 gives 192, -50 gives 63, +100 gives 0xFF and -500 is
        // clamped to 0.
        assertEquals(0x80, DataUtils.getLeft_right(0, 100), 0);
        assertEquals(192, DataUtils.getLeft_right(50, 100), 0);
        assertEquals(63, DataUtils.getLeft_right(-50, 100), 0);
        assertEquals(0xFF, DataUtils.getLeft_right(100, 100), 0);
        assertEquals(0, DataUtils.getLeft_right(-500, 100), 0);

        // Negatives and Integer.MIN_VALUE are included so that a lost sign bit would break the
        // round trip.
        for (int v : new int[] {0x12345678, -2, Integer.MIN_VALUE, 0x00FF80FF}) {
            byte[] le = DataUtils.int2byte(v);
            assertEquals(v, DataUtils.bytesToInt(le, 0));
            assertEquals(v, DataUtils.byte2int(le));
            // bytesToInt2 gets the bytes reversed after a filler byte 9, so it must read
            // big-endian starting at offset 1.
            assertEquals(v, DataUtils.bytesToInt2(new byte[] {9, le[3], le[2], le[1], le[0]}, 1));
        }
        // int2byte is little-endian: the low byte 0x78 comes first.
        assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, DataUtils.int2byte(0x12345678));
        // Bits come out least significant first; 0xA5 reads the same either way, so the 0x80 case
        // pins the order, with bit 7 in the last slot.
        assertArrayEquals(new byte[] {1, 0, 1, 0, 0, 1, 0, 1}, DataUtils.getBooleanArray((byte) 0xA5));
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 1}, DataUtils.getBooleanArray((byte) 0x80));
    }

    // Job 8: LgHraeSlider clamps to [min,max-1], dead zone to the middle, resetValue recentres Middle axes, SET callback.
    @Test
    public void sliderClampDeadZoneResetAndCallback() {
        LgHraeSlider s = new LgHraeSlider(RuntimeEnvironment.getApplication(), null);
        // The x range is given high value first, yet both axes end up running 0..255 (see the
        // clamps below) and start at the midpoint 128.
        s.setxVlRange(256, 0);
        s.setyVlRange(0, 256);
        s.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        List<LgHraeSlider.Even> events = new ArrayList<>();
        s.Interface = (view, even) -> events.add(even);
        assertEquals(128, s.xVl(), 0.01);
        assertEquals(128, s.yVl(), 0.01);

        // One setValue gives exactly one SET event.
        s.setValue(200, 60);
        assertEquals(200, s.xVl(), 0.01);
        assertEquals(60, s.yVl(), 0.01);
        assertEquals(Arrays.asList(LgHraeSlider.Even.SET), events);
        // With MiddleEyVl off, resetValue recentres x only, keeps y at 60 and reports no event.
        s.MiddleEyVl = false;
        s.resetValue();
        assertEquals(128, s.xVl(), 0.01);
        assertEquals(60, s.yVl(), 0.01);
        assertEquals(1, events.size());

        // Without the circular edge, each axis clamps on its own, so (1000,-1000) gives the corner
        // (255,0).
        s.EnCircular = false;
        s.setValue(1000, -1000);
        assertEquals(255, s.xVl(), 0);
        assertEquals(0, s.yVl(), 0);

        // With this dead zone, x=160 (32 from the centre) snaps to 128, while y=80 (48 from it) is
        // kept.
        s.setVirtual(new LgHraeSlider.lgf2(0.15f, 0.15f));
        s.setValue(160, 80);
        assertEquals(128, s.xVl(), 0);
        assertEquals(80, s.yVl(), 0.01);

        // Without the circular edge a drag still moves the values, up to the slider's rectangle.
        AppRunner.touch(s, MotionEvent.ACTION_DOWN, 200, 200);
        // The DOWN at the middle brings y back to 128, and a 40-pixel move right raises x to about
        // 190.
        AppRunner.touch(s, MotionEvent.ACTION_MOVE, 240, 200);
        assertEquals(190, s.xVl(), 1);
        assertEquals(128, s.yVl(), 0);
        // A drag far up and right clamps to the rectangle's corner, 255 on both axes, with y
        // growing upward.
        AppRunner.touch(s, MotionEvent.ACTION_MOVE, 1000, -1000);
        assertEquals(255, s.xVl(), 0);
        assertEquals(255, s.yVl(), 0);
        // On release x recentres, but y stays at 255 because MiddleEyVl is still off.
        AppRunner.touch(s, MotionEvent.ACTION_UP, 1000, -1000);
        assertEquals(128, s.xVl(), 0);
        assertEquals(255, s.yVl(), 0);
    }

    // Job 8: CustomFlyDatas framing, and a timed action's bytes change then restore after the Handler delays.
    @Test
    public void customFlyDatasFramingAndTimedSteps() {
        // datas is static and shared, so it is first filled with a known byte; 0x11 then marks
        // where its bytes show up in the frame.
        Arrays.fill(CustomFlyDatas.datas, (byte) 0x11);
        byte[] d = CustomFlyDatas.getDatas();
        // The frame starts with 0x66, has four centred 0x80 axis bytes after it, and ends with
        // 0x99.
        assertArrayEquals(new byte[] {0x66, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 0x11, 0x13, 0x11,
                0x11, (byte) 0x99}, d);
        d[5] = 0x20;
        // getDatasStartFly returns the same array as getDatas, so edits to d are edits to the
        // frame; 0x20 in d[5] is a known value to watch being restored.
        assertTrue(CustomFlyDatas.getDatasStartFly() == d);
        // The 360 action sets d[5] at once. After one second it changes d[5] again and pushes axis
        // d[2] to 0xFF. After another second d[5] is back to 0x20 and d[2] to 0x80.
        CustomFlyDatas.getDatasCus360();
        assertEquals(0x69, d[5]);
        idleFor(1000);
        assertEquals(0x68, d[5]);
        assertEquals((byte) 0xFF, d[2]);
        idleFor(1000);
        assertEquals(0x20, d[5]);
        assertEquals((byte) 0x80, d[2]);

        // Up-down swings d[3] to 0xC4 (128+68), after two seconds to 0x3C (128-68), and after two
        // more back to the centre 0x80.
        CustomFlyDatas.getDatasUpDownFly();
        assertEquals((byte) 0xC4, d[3]);
        idleFor(2000);
        assertEquals(0x3C, d[3]);
        idleFor(2000);
        assertEquals((byte) 0x80, d[3]);
    }

    // Job 8: FirmwareUpdateManager's request frame on TCP 9999 and its reply parsing (board id fields, short replies ignored).
    @Test
    public void firmwareRequestFrameAndReplyParsing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manager is given only a host, so the test must own port 9999. setReuseAddress lets a
        // rerun bind while an earlier socket is still closing, and a busy port fails at once with
        // the reason.
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        try {
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 9999));
        } catch (IOException e) {
            server.close();
            fail("port 9999 on 127.0.0.1 is busy: " + e);
        }
        try (ServerSocket s = server) {
            s.setSoTimeout(5000);
            FirmwareUpdateManager m = new FirmwareUpdateManager(context, "127.0.0.1");
            List<int[]> ids = new ArrayList<>();
            List<Integer> states = new ArrayList<>();
            m.mGetBordId = (id, sid, ssid) -> ids.add(new int[] {id, sid, ssid});
            m.setOnSocketConnectListener(state -> {
                states.add(state);
                // Only state 1 starts the update, and starting it is what makes the manager send
                // its request.
                if (state == 1) {
                    m.startUpDate();
                }
            });
            Socket board = null;
            try {
                board = s.accept();
                board.setSoTimeout(5000);
                OutputStream out = board.getOutputStream();
                // Two stray bytes go out before any request; the id list, still empty after the
                // first full reply, shows they gave no board id.
                out.write(new byte[] {'h', 'i'});
                // Waits up to 40 times 50 ms, idling the Looper each time so a state the socket
                // thread posts reaches the listener.
                for (int i = 0; i < 40 && states.isEmpty(); i++) {
                    Thread.sleep(50);
                    idleFor(0);
                }
                assertEquals(Arrays.asList(1), states);
                // The request is 17 bytes: "Cmd" first, a little-endian length at 6..7 that counts
                // the 8 bytes from offset 9 on, the firmware version at 8, 9 at 10, and as the
                // last byte the low 8 bits of the sum of the first 16.
                byte[] req = new byte[17];
                new DataInputStream(board.getInputStream()).readFully(req);
                assertEquals("Cmd", new String(req, 0, 3, "US-ASCII"));
                assertEquals(17 - 9, (req[6] & 0xFF) | (req[7] & 0xFF) << 8);
                assertEquals(FirmwareUpdateManager.FirmwareVersions, req[8]);
                assertEquals(9, req[10]);
                int sum = 0;
                for (int i = 0; i < 16; i++) {
                    sum += req[i] & 0xFF;
                }
                assertEquals(sum & 0xFF, req[16] & 0xFF);

                // The first reply is 17 bytes with length 8 and must give no id; waiting for the
                // reader's "run: ---------2" line makes sure it was read before the check.
                byte[] reply = new byte[20];
                reply[6] = 8;
                reply[16] = 0x34;
                out.write(reply, 0, 17);
                idleUntilLogged("run: ---------2");
                assertTrue(ids.isEmpty());
                // Length 11 and three more bytes make a 20-byte reply, which must be reported once
                // as the triple (16, 324, 564).
                reply[6] = 11;
                reply[17] = 0x12;
                reply[18] = 0x05;
                reply[19] = 0x01;
                out.write(reply);
                for (int i = 0; i < 40 && ids.isEmpty(); i++) {
                    Thread.sleep(50);
                    idleFor(0);
                }
                assertEquals(1, ids.size());
                assertArrayEquals(new int[] {16, 324, 564}, ids.get(0));

                // The board hangs up: the read loop ends instead of reposting the last reply.
                board.close();
                // After the hangup, the count of logged reads must not grow between two samples
                // 300 ms apart and must stay at 4 or fewer, so the loop ended rather than
                // repeating.
                Thread.sleep(300);
                long reads = reads();
                Thread.sleep(300);
                assertEquals(reads, reads());
                assertTrue(reads + " reads", reads <= 4);
            } finally {
                // closeUpDate sits in finally so the manager's socket work is stopped even when an
                // assertion fails.
                m.closeUpDate();
                if (board != null) {
                    board.close();
                }
            }
        }
    }

    // FirmwareUpdateManager: a board address that does not resolve is one failed connect, not a retry without end.
    @Test
    public void unresolvableBoardAddressFailsOnce() throws Exception {
        // Names under .invalid never resolve, so the connect must fail at the lookup.
        new FirmwareUpdateManager(RuntimeEnvironment.getApplication(), "board.invalid");
        idleUntilLogged("conn: 地址无法解析 board.invalid");
        // After 200 ms more, exactly one connecting log line must exist; retrying would add more.
        Thread.sleep(200);
        assertEquals(1, ShadowLog.getLogsForTag("SocketThread").stream().filter(l -> l.msg.equals("conn: 连接中...")).count());
    }

    /**
     * Counts SocketThread log lines starting "run: ---------", which the firmware test takes as
     * the reads done by the reader thread.
     */
    private static long reads() {
        return ShadowLog.getLogsForTag("SocketThread").stream().filter(l -> l.msg.startsWith("run: ---------")).count();
    }

    /**
     * Polls the SocketThread log for an exact message up to 200 times, 50 ms apart, about 10 s. It
     * then idles the Looper once so callbacks posted with that read are delivered. The test fails
     * if the message never appears.
     */
    private static void idleUntilLogged(String msg) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("SocketThread")) {
                if (msg.equals(l.msg)) {
                    idleFor(0);
                    return;
                }
            }
            Thread.sleep(50);
        }
        fail("no " + msg);
    }
}
