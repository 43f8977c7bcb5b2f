/*
 * Walks the app's screens under Robolectric. From the main activity it opens settings, flips the
 * four switches and checks they read back on a fresh settings screen. It also opens the free and
 * custom help screens, whose vertical pagers are swiped while page dots and images are checked.
 * Images are compared by the drawable resource id they were created from, and sound through
 * MyApplication's static players. The res, swipe and frames helpers are package-level so RulesTest
 * reuses them.
 */
package com.alritro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;

import com.alritro.activity.CusHelpActivity;
import com.alritro.activity.FreeHelpActivity;
import com.alritro.activity.MainActivity;
import com.alritro.activity.MainHelpActivity;
import com.alritro.activity.MyApplication;
import com.alritro.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsAndHelpTest {

    /**
     * Gives the resource id the ImageView's drawable was created from, so each image check is an
     * int comparison.
     */
    static int res(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends DOWN, four equal MOVE steps and UP at x=300, spread over ms; for 450 to 150 over 1000
     * ms the moves land at 375, 300, 225 and 150, 250 ms apart. It then runs 20 frames and
     * requires the view to have settled on a page boundary, a scrollY that is a whole multiple of
     * the height.
     */
    static void swipe(View v, int fromY, int toY, long ms) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * i / 4, MotionEvent.ACTION_MOVE, 300,
                    fromY + (toY - fromY) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 300, toY, 0));
        frames(v, 20);
        assertEquals(0, v.getScrollY() % v.getHeight());
    }

    /**
     * Each step advances the main Looper by 20 ms and draws the whole root into an offscreen
     * bitmap of its size. Drawing is what calls computeScroll, so a scroller-driven animation only
     * moves on through these draws.
     */
    static void frames(View v, int count) {
        View root = v.getRootView();
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(screen);
        }
    }

    // Job 2: the four switches are stored and read back, English swaps the images, sound off mutes.
    @Test
    public void settingsAreStoredReadBackAndMuteSound() throws Exception {
        ActivityController<MainActivity> home = AppRunner.home();
        ActivityController<SettingActivity> set = AppRunner.tap(home.get(), R.id.ic_mainsetting, SettingActivity.class);
        int[] sw = {R.id.sw_rightmode, R.id.sw_langauge, R.id.sw_save, R.id.sw_volume};
        // At the start right mode is off, and language, save and sound are on.
        boolean[] shown = {false, true, true, true};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], ((Switch) set.get().findViewById(sw[i])).isChecked());
        }
        // The language icon starts as the English image.
        assertEquals(R.drawable.ic_language_en, res(set.get(), R.id.ic_language));
        // mediaPlayer is private and static, so it is read by reflection.
        MediaPlayer music = ReflectionHelpers.getStaticField(MyApplication.class, "mediaPlayer");
        // With sound on, playSound returns a nonzero id and playMp3 starts the music.
        assertTrue(MyApplication.playSound(1, 0) != 0);
        MyApplication.playMp3();
        assertTrue(music.isPlaying());
        MyApplication.stopPlayMp3();
        assertFalse(music.isPlaying());

        // Flipping all four switches must change their icons and store the new states.
        for (int id : sw) {
            set.get().findViewById(id).performClick();
        }
        assertEquals(R.drawable.ic_rightmode, res(set.get(), R.id.ic_rightmode));
        assertEquals(R.drawable.ic_volume, res(set.get(), R.id.ic_volume));
        // The back button finishes the activity.
        set.get().findViewById(R.id.ic_back).performClick();
        assertTrue(set.get().isFinishing());
        set.pause().stop().destroy();

        // A new settings screen must show every switch flipped, read from storage rather than from
        // the destroyed activity.
        set = AppRunner.tap(home.get(), R.id.ic_mainsetting, SettingActivity.class);
        for (int i = 0; i < 4; i++) {
            assertEquals(!shown[i], ((Switch) set.get().findViewById(sw[i])).isChecked());
        }
        assertEquals(R.drawable.ic_save, res(set.get(), R.id.ic_save));
        assertEquals(R.drawable.ic_language, res(set.get(), R.id.ic_language));
        // With sound off, playSound returns 0 and playMp3 leaves the music stopped.
        assertEquals(0, MyApplication.playSound(1, 0));
        MyApplication.playMp3();
        assertFalse(music.isPlaying());
        set.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    // Job 3: help pages in the vertical pager; a swipe or fling turns the page and lights its dot; language picks images.
    @Test
    public void helpPagesSwipeLightTheirDotInTheChosenLanguage() throws Exception {
        ActivityController<MainActivity> home = AppRunner.home();
        ActivityController<MainHelpActivity> help = AppRunner.tap(home.get(), R.id.main_help, MainHelpActivity.class);
        // English is on by default, so the title reads HELP.
        assertEquals("HELP", ((TextView) help.get().findViewById(R.id.tv_help)).getText().toString());
        ActivityController<FreeHelpActivity> free = AppRunner.tap(help.get(), R.id.help_freefly, FreeHelpActivity.class);
        Activity a = free.get();
        // Runs the posted work that fills the pager with its pages.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = a.findViewById(R.id.viewpage);
        int[] en = {R.drawable.help2_1_en, R.drawable.help2_2_en, R.drawable.help2_3_en};
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(en[i], shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        int[] dots = {R.id.help_point01, R.id.help_point02, R.id.help_point03, R.id.help_point04};
        // The dot of the shown page uses helppoint_pre and the others use helppoint_nor.
        assertEquals(R.drawable.helppoint_pre, res(a, dots[0]));
        swipe(pager, 450, 150, 1000);
        assertEquals(R.drawable.helppoint_nor, res(a, dots[0]));
        assertEquals(R.drawable.helppoint_pre, res(a, dots[1]));
        // A 40-pixel drag in 20 ms is a fling and still turns the page.
        swipe(pager, 300, 260, 20);
        assertEquals(R.drawable.helppoint_nor, res(a, dots[1]));
        assertEquals(R.drawable.helppoint_pre, res(a, dots[2]));
        a.findViewById(R.id.ic_back).performClick();
        assertTrue(a.isFinishing());
        free.pause().stop().destroy();
        help.pause().stop().destroy();

        ActivityController<SettingActivity> set = AppRunner.tap(home.get(), R.id.ic_mainsetting, SettingActivity.class);
        // One click turns English off, so the custom help pages use the images without the _en
        // suffix.
        set.get().findViewById(R.id.sw_langauge).performClick();
        set.pause().stop().destroy();
        help = AppRunner.tap(home.get(), R.id.main_help, MainHelpActivity.class);
        ActivityController<CusHelpActivity> cus = AppRunner.tap(help.get(), R.id.help_cusfly, CusHelpActivity.class);
        a = cus.get();
        shadowOf(Looper.getMainLooper()).idle();
        pager = a.findViewById(R.id.viewpage);
        int[] ch = {R.drawable.help3_1, R.drawable.help3_2, R.drawable.help3_3, R.drawable.help3_4};
        assertEquals(4, pager.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(ch[i], shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId());
            // Each page after the first is reached by one swipe up and must light its own dot.
            if (i > 0) {
                swipe(pager, 450, 150, 1000);
            }
            assertEquals(R.drawable.helppoint_pre, res(a, dots[i]));
        }
        // A swipe down from the fourth page goes back to the third and moves the lit dot with it.
        swipe(pager, 150, 450, 1000);
        assertEquals(R.drawable.helppoint_pre, res(a, dots[2]));
        assertEquals(R.drawable.helppoint_nor, res(a, dots[3]));
        cus.pause().stop().destroy();
        help.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
