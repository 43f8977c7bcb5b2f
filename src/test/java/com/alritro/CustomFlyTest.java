/*
 * Drives the custom-flight screen from the home screen and checks its step strip, demo and saved
 * slots, and the frames logged under the LogicWiFi tag. Helpers open the screen in a chosen
 * language, read the strip, tap views and let the looper run, and poll the log for a matching
 * frame. Timing comes from both looper-clock steps and real sleeps.
 */
package com.alritro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritro.activity.CustomActivity;
import com.alritro.activity.MainActivity;
import com.alritro.activity.MyApplication;
import com.alritro.bean.CustomFlyDatas;
import com.alritro.widget.CustomItemLatout;
import com.alritro.widget.NewRockerView;
import com.zenvevan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CustomFlyTest {

    /**
     * The language preference is stored before the tap so it is in place when the custom screen is
     * built; the home screen is then destroyed and 100 ms of looper time lets start-up work run.
     */
    private static ActivityController<CustomActivity> open(boolean english) throws Exception {
        ActivityController<MainActivity> home = AppRunner.home();
        SPUtils.put(home.get(), "isEnglish", english);
        ActivityController<CustomActivity> custom = AppRunner.tap(home.get(), R.id.main_cusfly, CustomActivity.class);
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return custom;
    }

    /**
     * Each item's index in display order, for example {0, 1, 2} for the start item and two steps.
     */
    private static int[] strip(Activity a) {
        ViewGroup layout = a.findViewById(R.id.custom_layout);
        int[] ids = new int[layout.getChildCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((CustomItemLatout) layout.getChildAt(i)).getIndex();
        }
        return ids;
    }

    /**
     * Clicks run in the given order; 100 ms of looper time afterwards lets posted work and short
     * delays finish.
     */
    private static void tap(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls up to 40 rounds, each idling the looper, scanning LogicWiFi logs newest first and
     * sleeping 50 ms. Each message loses its first five characters and the rest parses as
     * space-separated hex, values 0 to 255.
     */
    private static int[] frame(Predicate<int[]> match) throws Exception {
        for (int n = 0; n < 40; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LogicWiFi");
            for (int i = logs.size() - 1; i >= 0; i--) {
                String[] hex = logs.get(i).msg.substring(5).split(" ");
                int[] f = new int[hex.length];
                for (int j = 0; j < f.length; j++) {
                    f[j] = Integer.parseInt(hex[j], 16);
                }
                if (match.test(f)) {
                    return f;
                }
            }
            Thread.sleep(50);
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("no such frame");
        return null;
    }

    // Job 7: English texts, strip building (cap 16), removal from a tapped item, demo strips, save and load of a slot.
    @Test
    public void buildRemoveDemoSaveAndLoadStrips() throws Exception {
        ActivityController<CustomActivity> c = open(true);
        CustomActivity a = c.get();
        assertEquals("CHOREOGRAPHY", ((TextView) a.findViewById(R.id.tv_actiondesign)).getText().toString());
        assertEquals("Custom1", ((TextView) a.findViewById(R.id.tv_cus01)).getText().toString());
        assertArrayEquals(new int[] {0}, strip(a));
        ViewGroup layout = a.findViewById(R.id.custom_layout);
        // The icon height scales with the app height over 750; a height of 540 gives 55*540/750,
        // which is 39 after integer division.
        assertEquals(55 * MyApplication.height / 750, layout.getChildAt(0).findViewById(R.id.ic_c).getLayoutParams().height);

        tap(a, R.id.ic_updown, R.id.ic_luoxuan, R.id.ic_cus360, R.id.ic_sup);
        // The start item 0 stays first and each tap appends that button's index.
        assertArrayEquals(new int[] {0, 1, 2, 4, 3}, strip(a));
        // Five items plus 14 taps would be 19, so the strip stops at 16.
        for (int i = 0; i < 14; i++) {
            tap(a, R.id.ic_swing);
        }
        assertEquals(16, strip(a).length);

        ((CustomItemLatout) layout.getChildAt(2)).getImg().performClick();
        assertArrayEquals(new int[] {0, 1}, strip(a));
        ((CustomItemLatout) layout.getChildAt(0)).getImg().performClick();
        assertArrayEquals(new int[] {0, 1}, strip(a));

        int[][] demos = {{0, 14, 13, 7}, {0, 10, 11, 15}, {0, 5, 6, 4}};
        int[] shows = {R.id.iv_show01, R.id.iv_show02, R.id.iv_show03};
        for (int i = 0; i < 3; i++) {
            tap(a, R.id.ic_cusmenu, shows[i]);
            assertArrayEquals(demos[i], strip(a));
        }

        // Save then a slot button stores the strip as a comma-terminated index list under that
        // slot's key.
        tap(a, R.id.ic_cussave, R.id.tv_cus04);
        assertEquals("0,5,6,4,", SPUtils.get(a, "cusTv04", ""));
        tap(a, R.id.ic_cusmenu, R.id.iv_show01, R.id.ic_cusmenu, R.id.tv_cus04);
        assertArrayEquals(new int[] {0, 5, 6, 4}, strip(a));
        tap(a, R.id.ic_cusmenu, R.id.tv_cus05);
        assertArrayEquals(new int[] {0, 5, 6, 4}, strip(a));
        // Save, then close the menu without a slot: the next slot tap loads and does not save.
        tap(a, R.id.ic_cussave, R.id.ic_cusmenu, R.id.ic_updown, R.id.ic_cusmenu, R.id.tv_cus04);
        assertEquals("0,5,6,4,", SPUtils.get(a, "cusTv04", ""));
        assertArrayEquals(new int[] {0, 5, 6, 4}, strip(a));
        c.pause().stop().destroy();
    }

    // Job 7: start plays music, slides the strip and sends each stunt's packet; the stick overrides and pauses; stop.
    @Test
    public void startSendsStuntPacketsStickOverridesAndStopStops() throws Exception {
        // The array is static, so it is zeroed to keep an earlier test's values out of the frames
        // compared here.
        Arrays.fill(CustomFlyDatas.datas, (byte) 0);
        // Paused, the choreographer runs frame callbacks only as the looper clock moves, so the
        // strip's slide advances with idleFor.
        ShadowChoreographer.setPaused(true);
        ActivityController<CustomActivity> c = open(false);
        CustomActivity a = c.get();
        assertNotEquals("Custom1", ((TextView) a.findViewById(R.id.tv_cus01)).getText().toString());
        int[] idle = frame(f -> true);
        // Ten values, with 0x80, the stick centre 128, in slots 1 to 4.
        assertArrayEquals(new int[] {0x66, 0x80, 0x80, 0x80, 0x80, 0, 2, 0, 2, 0x99}, idle);
        ShadowLog.clear();
        // A real sleep: 5 to 16 frames in 600 ms means one about every 37 to 120 ms.
        Thread.sleep(600);
        int sent = ShadowLog.getLogsForTag("LogicWiFi").size();
        assertTrue(sent + " frames in 600 ms", sent >= 5 && sent <= 16);

        tap(a, R.id.ic_updown);
        tap(a, R.id.ic_cusstart);
        MediaPlayer music = ReflectionHelpers.getStaticField(MyApplication.class, "mediaPlayer");
        assertTrue(music.isPlaying());
        // Start stays disabled for the whole run, even after another step is added.
        assertFalse(a.findViewById(R.id.ic_cusstart).isClickable());
        tap(a, R.id.ic_swing);
        assertFalse(a.findViewById(R.id.ic_cusstart).isClickable());
        View list = a.findViewById(R.id.itemlist_layout);
        // Waits for a frame with bit 0 of value 5 set; 2.5 s of looper time later the strip must
        // have slid left.
        frame(f -> (f[5] & 1) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(list.getTranslationX() < 0);
        // About 5.6 s in, a frame must carry 0xC4 in value 3 with bit 0 of value 5 clear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        frame(f -> f[3] == 0xC4 && (f[5] & 1) == 0);

        NewRockerView stick = a.findViewById(R.id.newrockview);
        // A finger at the top-right corner pushes the knob up and right; on a square stick it
        // clamps at 45 degrees, so both values become round(128 + 127/√2), which is 218.
        AppRunner.touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth(), 0);
        int x = (int) stick.getX();
        int y = (int) stick.getY();
        // While held, the stick's x and y fill values 1 and 2 and values 3 and 4 return to 0x80.
        frame(f -> f[1] == x && f[2] == y && f[3] == 0x80 && f[4] == 0x80);
        float at = list.getTranslationX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A delta of 0 demands that the slide stands still while the stick is held.
        assertEquals(at, list.getTranslationX(), 0f);
        ShadowLog.clear();
        AppRunner.touch(stick, MotionEvent.ACTION_UP, 0, 0);
        frame(f -> f[1] == 0x80 && f[2] == 0x80);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(list.getTranslationX() < at);

        tap(a, R.id.ic_cusstop);
        assertFalse(music.isPlaying());
        // Stop first sends frames with bit 1 of value 5 set; 2 s later they must be gone, and the
        // cleared log makes only new frames count.
        frame(f -> (f[5] & 2) == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowLog.clear();
        frame(f -> (f[5] & 2) == 0);
        assertTrue(a.findViewById(R.id.ic_cusstart).isClickable());
        c.pause().stop().destroy();
    }

    // Job 7: stop in the pause between two stunts ends the run; start stays off until the run has ended.
    @Test
    public void stopBetweenStuntsEndsTheRun() throws Exception {
        Arrays.fill(CustomFlyDatas.datas, (byte) 0);
        ShadowChoreographer.setPaused(true);
        ActivityController<CustomActivity> c = open(false);
        CustomActivity a = c.get();
        View start = a.findViewById(R.id.ic_cusstart);
        tap(a, R.id.ic_updown, R.id.ic_cusstart);
        // 5.1 s of looper time puts the run in the pause after its first stunt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        tap(a, R.id.ic_cusstop);
        // Start stays disabled right after stop, until the run has wound down.
        assertFalse(start.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The cast is needed because bytes are signed; 0x80 as a byte is -128.
        assertEquals((byte) 0x80, CustomFlyDatas.datas[3]);
        assertEquals(0f, a.findViewById(R.id.itemlist_layout).getTranslationX(), 0f);
        assertTrue(start.isClickable());
        c.pause().stop().destroy();
    }
}
