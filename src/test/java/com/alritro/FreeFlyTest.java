/*
 * Robolectric tests of the free-flight screen on three backends, picked by index through the phone
 * address in PHONE_IP and read back through the log tag in TAG. fly() opens home, writes boardIp
 * and any extra settings, sets the Wi-Fi address and SSID, and taps into FreeFlyActivity; every
 * controller it opens is recorded and closed newest first after the test. Control frames are
 * observed through the log: each backend writes one line per frame it sends. await() parses those
 * lines, checks the header, trailer and XOR checksum, and waits for a frame that matches. The
 * static buffers datas and datas1 and two system properties outlive activities, so they are reset
 * around each test.
 */
package com.alritro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritro.activity.FreeFlyActivity;
import com.alritro.activity.MainActivity;
import com.alritro.widget.LgHraeSlider;
import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.utils.FileManage;
import com.zenvevan.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Free flight (job 6) on its three backends: 0 LogicWiFi, 1 lgPro, 2 the RTSP player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FreeFlyTest {
    /**
     * Phone addresses for backends 0, 1 and 2, indexed the same way as TAG.
     */
    private static final String[] PHONE_IP = {"10.0.0.5", "172.16.11.5", "192.168.199.5"};
    /**
     * Log tag under which each backend writes one line per control frame; frames() and await()
     * read it.
     */
    private static final String[] TAG = {"LogicWiFi", "lgPro", "IjkVideoView"};
    /**
     * Controllers opened by fly(), in open order; closeLast() removes the newest.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    @Before
    public void clearFrame() {
        // The static frame buffers survive from one test to the next, so bytes set by an earlier
        // test would otherwise show up in the first frames here.
        Arrays.fill(FreeFlyActivity.datas, (byte) 0);
        Arrays.fill(FreeFlyActivity.datas1, (byte) 0);
    }

    @After
    public void closeAll() {
        // Clears the properties that the board tests set, then closes everything newest first, so
        // the flight screen goes before its home.
        System.clearProperty("lgPro.DevUid");
        System.clearProperty("LogicWiFi.BoardID");
        while (!open.isEmpty()) {
            closeLast();
        }
    }

    // 6a: each backend connects and shows camera frames; the placeholder hides once they come; leaving stops LogicWiFi
    @Test
    public void connectsAndShowsCameraFrames() throws Exception {
        // One backend at a time; each is closed before the next one opens.
        for (int b = 0; b < 3; b++) {
            FreeFlyActivity a = fly(b, "drone");
            // The RTSP backend draws into ijkview and the other two into lg_eyeview01.
            View video = a.findViewById(b == 2 ? R.id.ijkview : R.id.lg_eyeview01);
            assertTrue(video.isShown());
            assertEquals(View.GONE, a.findViewById(R.id.mainbg).getVisibility());
            // Shift 24 reads the alpha byte, so 0xFF means something opaque was drawn in the
            // centre.
            assertEquals(0xFF, pixel(video, .5, .5, 24));
            closeLast();
        }
        // After the screen closes, LogicWiFi has dropped its interface and reports no connection.
        assertTrue(LogicWiFi.getInstance().Interface == null && LogicWiFi.getInstance().IsConnect() == 0);
    }

    // 6b: controls toggle; while shown a checked 10-byte frame every 40 ms follows sticks, trims, speed, buttons
    @Test
    public void controlsSendFramesFollowingSticksTrimsSpeedAndButtons() throws Exception {
        FreeFlyActivity a = fly(0, "drone");
        View upview = a.findViewById(R.id.upview);
        // An ACTION_UP on upview brings up the toolbar with ic_eyes. No frames are sent while the
        // controls are hidden.
        upview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(a.findViewById(R.id.ic_eyes).isShown());
        assertEquals(0, frames("LogicWiFi"));
        click(a, R.id.ic_eyes);
        for (int id : new int[]{R.id.rock_01, R.id.rock_02, R.id.seekbar01, R.id.seekbar02, R.id.seekbar_right,
                R.id.ic_takeon, R.id.ic_takeoff, R.id.ic_stop}) {
            assertTrue(a.findViewById(id).isShown());
        }
        // The first frame is neutral. Its checksum byte 00 is the XOR of bytes 1 to 7:
        // 80^80^80^80^00^00^00 = 00.
        assertEquals("66 80 80 80 80 00 00 00 00 99", hex(await(0, f -> true)));
        int n0 = frames("LogicWiFi");
        // Over about 600 ms at one frame per 40 ms, the count must be at least 3 and at most
        // elapsed/40 + 2; e.g. 600 ms allows up to 17.
        long t0 = System.currentTimeMillis();
        Thread.sleep(600);
        int sent = frames("LogicWiFi") - n0;
        assertTrue(sent + " frames", sent >= 3 && sent <= (System.currentTimeMillis() - t0) / 40 + 2);

        LgHraeSlider right = a.findViewById(R.id.rock_02);
        // Dragging the right stick 100 px right from (240, 270) raises byte 1 above 0x90 while
        // byte 2 stays 0x80. Release returns byte 1 to 0x80.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 270, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 340, 270, 0));
        await(0, f -> f[1] > 0x90 && f[2] == 0x80);
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 340, 270, 0));
        await(0, f -> f[1] == 0x80);
        ((LgHraeSlider) a.findViewById(R.id.rock_01)).setValue(128, 200);
        // Together with the left stick at 200, seekbar01 +2 shows as byte 4 = 0x82, and
        // seekbar_right -1 lowers byte 2 by one.
        trim(a, R.id.seekbar01, R.id.slideradd, 2);
        trim(a, R.id.seekbar_right, R.id.slidersub, 1);
        await(0, f -> f[3] == 200 && f[4] == 0x82 && f[2] == 90 + 38 - 1);
        right.setValue(200, 128);
        await(0, f -> f[1] == 90 + 59);
        // At the first speed step, the same right-stick value gives 161 in byte 1 instead of 149,
        // and byte 2 gives 125. The second press gives 200 and 127, i.e. the raw 200 and 128 minus
        // the -1 trim.
        click(a, R.id.ic_speed);
        await(0, f -> f[1] == 63 + 98 && f[2] == 63 + 63 - 1);
        click(a, R.id.ic_speed);
        await(0, f -> f[1] == 200 && f[2] == 127);

        // Presses the four buttons in order; the last press leaves datas[5] at 0x87 at once.
        for (int id : new int[]{R.id.ic_takeon, R.id.ic_takeoff, R.id.ic_stop, R.id.ic_reset}) {
            click(a, id);
        }
        long down = SystemClock.uptimeMillis();
        assertEquals((byte) 0x87, FreeFlyActivity.datas[5]);
        await(0, f -> f[5] == 0x87);
        // Advances the looper to 980 ms after the press, when byte 5 still holds. 20 ms more
        // reaches 1000 ms, when it is back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(down + 980 - SystemClock.uptimeMillis()));
        assertEquals((byte) 0x87, FreeFlyActivity.datas[5]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(0, FreeFlyActivity.datas[5]);
        await(0, f -> f[5] == 0);

        // Hiding the controls stops sending, so the count is unchanged after 200 ms.
        click(a, R.id.ic_eyes);
        assertEquals(View.GONE, a.findViewById(R.id.rock_01).getVisibility());
        int stopped = frames("LogicWiFi");
        Thread.sleep(200);
        assertEquals(stopped, frames("LogicWiFi"));
    }

    // 6c: 360 roll (stick gate or 4 s), gravity steering, drawn track with its speed ratio, side menu; right-hand mode
    @Test
    public void rollGravityTrackAndMenu() throws Exception {
        // A fake accelerometer is registered before the activity starts, so gravity mode finds a
        // sensor.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accel);
        // Backend 2 in right-hand mode: the left stick rock_01 now drives byte 1 and gives 149 for
        // 200, as the right stick did in the test above.
        FreeFlyActivity a = fly(2, "drone", "isRight", true);
        click(a, R.id.ic_eyes);
        LgHraeSlider left = a.findViewById(R.id.rock_01);
        left.setValue(200, 128);
        await(2, f -> f[1] == 90 + 59);
        // ic_roll360 sets bits 0x48 of datas[5]. With the stick at 200 or 0, byte 1 goes to 0xFF
        // or 0 while the bits stay set, and 310 ms later the bits clear.
        for (int push : new int[]{200, 0}) {
            left.setValue(push, 128);
            click(a, R.id.ic_roll360);
            assertEquals(0x48, FreeFlyActivity.datas[5] & 0x48);
            int end = push > 128 ? 0xFF : 0;
            await(2, f -> f[1] == end && (f[5] & 0x48) == 0x48);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(310));
            assertEquals(0, FreeFlyActivity.datas[5] & 0x48);
        }
        // With the stick centred, the roll bits clear by themselves only after at least 3.5 s of
        // real time.
        left.setValue(128, 128);
        click(a, R.id.ic_roll360);
        long t0 = System.currentTimeMillis();
        until("roll ends by itself", () -> (FreeFlyActivity.datas[5] & 0x48) == 0);
        assertTrue(System.currentTimeMillis() - t0 >= 3500);

        // Gravity mode registers exactly one listener. Accelerometer values {0, 4.9, 9.8} put byte
        // 1 at 147 with byte 2 centred, and turning it off unregisters and returns byte 1 to 0x80.
        click(a, R.id.ic_gravity);
        assertTrue(shadowOf(sensors).getListeners().size() == 1 && left.EnableSensor);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[]{0, 4.9f, 9.8f}).setTimestamp(1).build());
        await(2, f -> f[1] == 90 + 57 && f[2] == 0x80);
        click(a, R.id.ic_gravity);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        await(2, f -> f[1] == 0x80);

        // Track mode shows track_view and hides the left stick and its seekbar.
        click(a, R.id.ic_track);
        shadowOf(Looper.getMainLooper()).idle();
        View track = a.findViewById(R.id.track_view);
        assertTrue(track.isShown() && !left.isShown() && !a.findViewById(R.id.seekbar_left).isShown());
        // Actions 0, 2 and 1 are DOWN, MOVE and UP at x 100, 300 and 500. This rightward stroke
        // drives byte 1 to 0xFF with byte 2 centred.
        float[] xs = {100, 300, 500};
        for (int i = 0; i < 3; i++) {
            track.dispatchTouchEvent(MotionEvent.obtain(0, 0, new int[]{0, 2, 1}[i], xs[i], 270, 0));
        }
        await(2, f -> f[1] == 0xFF && f[2] == 0x80);
        TextView ratio = a.findViewById(R.id.tv_trackspeed);
        // Each tap moves the ratio one step: 1 : 2, 1 : 3, then back to 1 : 1.
        for (String r : new String[]{"1 : 2", "1 : 3", "1 : 1"}) {
            click(a, R.id.trackspeed_layout);
            assertEquals(r, ratio.getText().toString());
        }
        click(a, R.id.ic_track);
        assertTrue(!track.isShown() && left.isShown());

        // ic_setting opens the side menu; the second press hides it as INVISIBLE once 600 ms have
        // passed.
        View menu = a.findViewById(R.id.menulayout);
        click(a, R.id.ic_setting);
        assertTrue(menu.isShown());
        click(a, R.id.ic_setting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    // 6d: photo into the photo folder and video into the video folder with its running timer, per backend
    @Test
    public void photoAndVideoAreSaved() throws Exception {
        for (int b = 0; b < 3; b++) {
            File photos = new File(FileManage.DCIM_PATH), videos = new File(FileManage.VIDEO_PATH);
            FreeFlyActivity a = fly(b, "drone");
            // The folders are emptied after the screen opens, so only files made in this round are
            // counted.
            empty(photos);
            empty(videos);
            click(a, R.id.ic_takepic);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertEquals("Save successfully ...", ShadowToast.getTextOfLatestToast());
            // The default photo size is 1280x720.
            assertEquals("1280x720", size(only(photos, ".jpg")));
            TextView time = a.findViewById(R.id.tv_rectime);
            click(a, R.id.ic_takevideo);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(time.isShown());
            // The recording timer counts in real time, so this polls until it reads 00:01.
            until("timer counts", () -> time.getText().toString().equals("00:01"));
            // Feeds the encoder callbacks directly: SPS/PPS for 1280x720, one H.264 frame, then
            // stop. After that, ending the recording hides and resets the timer and leaves a
            // non-empty .mp4.
            a.lgHwEncoderSpsPps(new byte[1], new byte[1], 1280, 720);
            a.lgHwEncoderH264(new byte[1], 1, 1);
            a.lgHwEncoderStop();
            click(a, R.id.ic_takevideo);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!time.isShown() && time.getText().toString().equals("00:00"));
            assertTrue(only(videos, ".mp4").length() > 0);
            closeLast();
        }
    }

    // 6e: trims saved per Wi-Fi name on disconnect and on exit, restored when the controls open
    @Test
    public void trimsSavedPerWifiNameAndRestored() throws Exception {
        // On LogicWiFi with SSID droneA: seekbar_right +2, seekbar01 -1 and seekbar02 +3 show as
        // byte 2 = 130, byte 4 = 127 and byte 1 = 131.
        FreeFlyActivity a = fly(0, "droneA");
        click(a, R.id.ic_eyes);
        trim(a, R.id.seekbar_right, R.id.slideradd, 2);
        trim(a, R.id.seekbar01, R.id.slidersub, 1);
        trim(a, R.id.seekbar02, R.id.slideradd, 3);
        await(0, f -> f[1] == 131 && f[2] == 130 && f[4] == 127);
        // StopPlay acts as the disconnect: the trims are saved under the SSID as
        // "right/seekbar01/seekbar02", and the placeholder returns.
        LogicWiFi.getInstance().StopPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/-1/3", SPUtils.get(a, "droneA", ""));
        assertTrue(a.findViewById(R.id.mainbg).isShown());
        closeLast();

        // A new SSID on lgPro starts from 0. Its -1 trim gives byte 2 = 127 and is saved as
        // "-1/0/0" once Back closes the screen.
        a = fly(1, "droneB");
        click(a, R.id.ic_eyes);
        assertEquals("0", trimText(a, R.id.seekbar_right));
        trim(a, R.id.seekbar_right, R.id.slidersub, 1);
        await(1, f -> f[2] == 127);
        click(a, R.id.ic_back);
        assertTrue(a.isFinishing());
        closeLast();
        assertEquals("-1/0/0", SPUtils.get(a, "droneB", ""));

        // Reopening droneA restores 2, -1 and 3, and the frames carry the same bytes as before.
        a = fly(0, "droneA");
        click(a, R.id.ic_eyes);
        assertEquals("2 -1 3", trimText(a, R.id.seekbar_right) + " " + trimText(a, R.id.seekbar01) + " "
                + trimText(a, R.id.seekbar02));
        await(0, f -> f[1] == 131 && f[2] == 130 && f[4] == 127);
    }

    // 6f: VR and rotate/mirror reach each backend; lgPro's mirror is kept in the settings
    @Test
    public void vrAndRotateReachTheBackend() throws Exception {
        FreeFlyActivity a = fly(1, "drone");
        View eye = a.findViewById(R.id.lg_eyeview01);
        // Shift 16 reads the red byte. Without VR the two points just left and right of centre
        // differ by under 60; with VR the left one is brighter by over 150.
        assertTrue(Math.abs(pixel(eye, .46, .5, 16) - pixel(eye, .54, .5, 16)) < 60);
        click(a, R.id.ic_vr);
        assertTrue(pixel(eye, .46, .5, 16) - pixel(eye, .54, .5, 16) > 150);
        click(a, R.id.ic_vr);
        assertTrue(pixel(eye, .02, .5, 16) < pixel(eye, .98, .5, 16));
        // Rotate swaps which edge is brighter, and lgPro stores 3 under isSaveRev; rotating back
        // stores 0.
        click(a, R.id.ic_rotscren);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(pixel(eye, .02, .5, 16) > pixel(eye, .98, .5, 16));
        assertEquals(3, SPUtils.get(a, "isSaveRev", 0));
        click(a, R.id.ic_rotscren);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(pixel(eye, .02, .5, 16) < pixel(eye, .98, .5, 16));
        assertEquals(0, SPUtils.get(a, "isSaveRev", 3));
        closeLast();

        // Steps by 2, so only backends 0 and 2 run here.
        for (int b = 0; b < 3; b += 2) {
            a = fly(b, "drone");
            View video = a.findViewById(b == 2 ? R.id.ijkview : R.id.lg_eyeview01);
            // Shift 0 reads the blue byte. Rotation must reverse the left-to-right order of the
            // two edges.
            boolean before = pixel(video, .02, .5, 0) < pixel(video, .98, .5, 0);
            click(a, R.id.ic_rotscren);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertEquals(!before, pixel(video, .02, .5, 0) < pixel(video, .98, .5, 0));
            click(a, R.id.ic_vr);
            // At heights 0.2, 0.5 and 0.8, the blue values just either side of centre sit near
            // opposite ends of the range. Which side is high depends on the order before rotating.
            for (double y = .2; y < 1; y += .3) {
                int l = pixel(video, .48, y, 0), r = pixel(video, .52, y, 0);
                assertTrue(before ? l < 70 && r > 180 : l > 180 && r < 70);
            }
            closeLast();
        }
        // isSaveRev is still 0 after rotating on the other two backends.
        assertEquals(0, SPUtils.get(RuntimeEnvironment.getApplication(), "isSaveRev", 0));
    }

    // 6g: gesture mode toggles and hands frames to the detector, which refuses without the maker's key
    @Test
    public void gestureModeRefusedWithoutKey() throws Exception {
        // On lgPro, ic_zipai switches gesture mode and its drawable. The test then waits for the
        // detector's creation log line under lxGesture.
        FreeFlyActivity a = fly(1, "drone");
        click(a, R.id.ic_eyes);
        ImageView zipai = a.findViewById(R.id.ic_zipai);
        click(a, R.id.ic_zipai);
        assertEquals(R.drawable.changecamera_pre, shadowOf(zipai.getDrawable()).getCreatedFromResId());
        until("detector created", () -> ShadowLog.getLogsForTag("lxGesture").stream()
                .anyMatch(l -> l.msg.startsWith("lxGesture: 0 ")));
        // One second of looper time plus 300 ms of real time, and guest_time still stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.guest_time).getVisibility());
        click(a, R.id.ic_zipai);
        assertEquals(R.drawable.changecamear_nor, shadowOf(zipai.getDrawable()).getCreatedFromResId());
    }

    // 6h: the board query over TCP 9999 (board 0x1c/129/1) turns on 1920x1080 photos on the RTSP backend
    @Test
    public void boardQueryTurnsOnFullHdCapture() throws Exception {
        // Plays the board on loopback port 9999 and fails at once if the port is taken.
        ServerSocket server;
        try {
            server = new ServerSocket(9999, 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new AssertionError("TCP port 9999 on loopback is busy; cannot play the board", e);
        }
        // The accept waits up to 10 s, so the board thread ends even if the app never connects.
        server.setSoTimeout(10000);
        byte[] request = new byte[17];
        // Board thread: sends "hello", reads exactly 17 request bytes, writes the 20-byte reply
        // built below, then reads once more so the socket stays open while the app reads.
        Thread board = new Thread(() -> {
            try (ServerSocket s = server; Socket c = s.accept()) {
                c.setSoTimeout(10000);
                OutputStream out = c.getOutputStream();
                out.write("hello".getBytes());
                new DataInputStream(c.getInputStream()).readFully(request);
                byte[] reply = new byte[20];
                reply[6] = 20 - 9;
                reply[16] = 0x01;
                reply[17] = 0x04;
                reply[18] = (byte) 0xc2;
                reply[19] = 0x01;
                out.write(reply);
                c.getInputStream().read();
            } catch (IOException ignored) {
            }
        });
        board.start();
        FreeFlyActivity a = fly(2, "drone");
        until("reply read", () -> ShadowLog.getLogsForTag("SocketThread").stream()
                .anyMatch(l -> l.msg.equals("run: ---------2")));
        shadowOf(Looper.getMainLooper()).idle();
        // The app's request starts with "Cmd".
        assertEquals("Cmd", new String(request, 0, 3));
        File photos = new File(FileManage.DCIM_PATH);
        empty(photos);
        click(a, R.id.ic_takepic);
        assertEquals("1920x1080", size(only(photos, ".jpg")));
        closeLast();
        // The join is bounded to 5 s.
        board.join(5000);
    }

    // 6i: a drone with uid 0x40400 (board 0x101) on lgPro gets the 8-byte frame, 1920x1080 photos, 3840x2160 recordings
    @Test
    public void board101SendsEightByteFramesAndLargerCaptures() throws Exception {
        // The property sets the uid lgPro reports for the drone.
        System.setProperty("lgPro.DevUid", "0x40400");
        File photos = new File(FileManage.DCIM_PATH), videos = new File(FileManage.VIDEO_PATH);
        FreeFlyActivity a = fly(1, "drone");
        empty(photos);
        empty(videos);
        click(a, R.id.ic_eyes);
        // The frame is 8 bytes here. Its checksum 40 is 80^80^80^80^40.
        assertEquals("66 80 80 80 80 40 40 99", hex(await(1, f -> true)));
        ((LgHraeSlider) a.findViewById(R.id.rock_02)).setValue(200, 128);
        ((LgHraeSlider) a.findViewById(R.id.rock_01)).setValue(128, 200);
        trim(a, R.id.seekbar_right, R.id.slideradd, 1);
        // A right-trim of +1 makes byte 2 = 129, and the sticks give 149 and 200.
        await(1, f -> f[1] == 90 + 59 && f[2] == 129 && f[3] == 200 && f[4] == 0x80);
        click(a, R.id.ic_speed);
        await(1, f -> f[1] == 63 + 98);
        // Take-off sets byte 5 to 0x41 for one second, then it returns to 0x40.
        click(a, R.id.ic_takeon);
        await(1, f -> f[5] == 0x41);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(1, f -> f[5] == 0x40);

        click(a, R.id.ic_takepic);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("1920x1080", size(only(photos, ".jpg")));
        click(a, R.id.ic_takevideo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("3840x2160", size(only(videos, ".mp4")));
        click(a, R.id.ic_takevideo);
    }

    // 6j: a board id of 0x20000 on LogicWiFi takes photos and the video's thumbnail at 1920x1080
    @Test
    public void boardId2TakesFullHdPhotoAndThumbnail() throws Exception {
        // The property sets the board id that LogicWiFi reports.
        System.setProperty("LogicWiFi.BoardID", "0x20000");
        File photos = new File(FileManage.DCIM_PATH), videos = new File(FileManage.VIDEO_PATH);
        FreeFlyActivity a = fly(0, "drone");
        empty(photos);
        empty(videos);
        click(a, R.id.ic_takepic);
        assertEquals("1920x1080", size(only(photos, ".jpg")));
        click(a, R.id.ic_takevideo);
        assertEquals("1920x1080", size(only(videos, ".jpg")));
        click(a, R.id.ic_takevideo);
    }

    /**
     * Opens a fresh home screen and records each controller. boardIp points board queries at
     * loopback. settings are key/value pairs with String keys, so their length must be even. The
     * final idle runs work posted during start-up.
     */
    private FreeFlyActivity fly(int backend, String ssid, Object... settings) throws Exception {
        ActivityController<MainActivity> home = AppRunner.home();
        open.add(home);
        SPUtils.put(home.get(), "boardIp", "127.0.0.1");
        for (int i = 0; i < settings.length; i += 2) {
            SPUtils.put(home.get(), (String) settings[i], settings[i + 1]);
        }
        AppRunner.wifi(PHONE_IP[backend], ssid);
        ActivityController<FreeFlyActivity> fly = AppRunner.tap(home.get(), R.id.main_freefly, FreeFlyActivity.class);
        open.add(fly);
        shadowOf(Looper.getMainLooper()).idle();
        return fly.get();
    }

    /**
     * Pops the newest controller and runs it through pause, stop and destroy.
     */
    private void closeLast() {
        open.remove(open.size() - 1).pause().stop().destroy();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Clicks the button inside the given seekbar composite, times times; each click moves the trim
     * one step.
     */
    private static void trim(Activity a, int bar, int button, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(bar).findViewById(button).performClick();
        }
    }

    private static String trimText(Activity a, int bar) {
        return ((TextView) a.findViewById(bar).findViewById(R.id.slidertext)).getText().toString();
    }

    /**
     * Number of frames logged under the tag so far.
     */
    private static int frames(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /**
     * Looks only at frames logged after the call. Each line is a word followed by hex bytes, and
     * the word is skipped. Every parsed frame must start with 0x66 and end with 0x99, and its XOR
     * checksum must cover the bytes in between; it must be 8 or 10 bytes long. Returns the first
     * match, and on timeout reports the last frame seen. One-element arrays let the lambda change
     * from and hit.
     */
    private static int[] await(int backend, Predicate<int[]> match) throws InterruptedException {
        int[] from = {frames(TAG[backend])};
        int[][] hit = {null};
        StringBuilder last = new StringBuilder("frame; last ");
        until(last, () -> {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TAG[backend]);
            // Stops at the first match within a batch, so later frames cannot overwrite it.
            for (int i = from[0]; i < logs.size() && hit[0] == null; i++) {
                String[] s = logs.get(i).msg.split(" ");
                int[] f = new int[s.length - 1];
                for (int j = 0; j < f.length; j++) {
                    f[j] = Integer.parseInt(s[j + 1], 16);
                }
                boolean eight = f.length == 8;
                assertTrue(hex(f), f[0] == 0x66 && (eight ? f[7] == 0x99 && f[6] == (f[1] ^ f[2] ^ f[3] ^ f[4] ^ f[5])
                        : f.length == 10 && f[9] == 0x99 && f[8] == (f[1] ^ f[2] ^ f[3] ^ f[4] ^ f[5] ^ f[6] ^ f[7])));
                hit[0] = match.test(f) ? f : null;
                // 12 is the length of "frame; last ", so only the previous frame's text is
                // replaced.
                last.setLength(12);
                last.append(hex(f));
            }
            from[0] = logs.size();
            return hit[0] != null;
        });
        return hit[0];
    }

    /**
     * Polls every 20 ms of real time for up to 6 s, idling the main looper each round so posted UI
     * work runs, and fails with the given text on timeout.
     */
    private static void until(CharSequence what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 6000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting: " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Two-digit lowercase hex joined by spaces, e.g. {0x66, 0x80} gives "66 80"; substring(1)
     * drops the leading space.
     */
    private static String hex(int[] f) {
        StringBuilder sb = new StringBuilder();
        for (int v : f) {
            sb.append(String.format(" %02x", v));
        }
        return sb.substring(1);
    }

    /**
     * Draws the view into a bitmap of its size and returns one byte of the ARGB pixel at fractions
     * of its width and height. Shift 24 is alpha, 16 red, 8 green and 0 blue; e.g. fx 0.5 on a
     * 960-wide view reads x 480.
     */
    private static int pixel(View v, double fx, double fy, int shift) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) (fx * v.getWidth()), (int) (fy * v.getHeight())) >> shift & 0xFF;
    }

    /**
     * Deletes the folder's direct children only.
     */
    private static void empty(File dir) {
        for (File f : dir.listFiles()) {
            f.delete();
        }
    }

    /**
     * Fails, listing the files, unless exactly one name ends with ext.
     */
    private static File only(File dir, String ext) {
        File[] files = dir.listFiles((d, n) -> n.endsWith(ext));
        assertEquals(Arrays.toString(files), 1, files.length);
        return files[0];
    }

    /**
     * Decodes only the image bounds and returns them as "WxH".
     */
    private static String size(File jpg) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpg.getPath(), o);
        return o.outWidth + "x" + o.outHeight;
    }
}
