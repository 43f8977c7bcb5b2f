/*
 * Checks rules in the app's utilities and one widget under Robolectric: how SPUtils stores each
 * value type, the backend number WifiStateReceiver picks from the phone's address, FileManage's
 * photo and video listings, and the page limits of the VerticalViewPager on the free-flight help
 * screen. That screen is reached by tapping through from the main activity and driven with
 * SettingsAndHelpTest's swipe and frames helpers.
 */
package com.alritro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alritro.activity.FreeHelpActivity;
import com.alritro.activity.MainActivity;
import com.alritro.activity.MainHelpActivity;
import com.alritro.widget.VerticalViewPager;
import com.zenvevan.utils.FileManage;
import com.zenvevan.utils.SPUtils;
import com.zenvevan.utils.WifiStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class RulesTest {

    // SPUtils: each of the five types reads back as stored; a missing key gives the default; other types give null.
    @Test
    public void settingsKeepEachTypeAndFallBackToTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // One value for each type SPUtils stores (String, Integer, Boolean, Float, Long), each
        // read against a default of the same type.
        Object[] values = {"127.0.0.1", 7, true, 1.5f, 9L};
        Object[] defaults = {"", 0, false, 0f, 0L};
        for (int i = 0; i < values.length; i++) {
            // Before any put the key is missing, so the default itself must come back.
            assertEquals(defaults[i], SPUtils.get(app, "k" + i, defaults[i]));
            SPUtils.put(app, "k" + i, values[i]);
            assertEquals(values[i], SPUtils.get(app, "k" + i, defaults[i]));
        }
        // k0 holds a String, but a Double default is none of the five types, so get gives null.
        assertNull(SPUtils.get(app, "k0", 1.0));
    }

    // WifiStateReceiver.getLibId: 192.168.199.x gives 2, 172.16.11.x gives 1, any other address 0.
    @Test
    public void phoneAddressPicksTheBackend() throws Exception {
        // Only the two exact prefixes choose a backend; 192.168.1.x and 172.16.12.x each differ in
        // one part and give 0 like any other address.
        String[] ips = {"192.168.199.100", "172.16.11.23", "192.168.1.100", "172.16.12.23", "10.0.2.15"};
        int[] backends = {2, 1, 0, 0, 0};
        for (int i = 0; i < ips.length; i++) {
            AppRunner.wifi(ips[i], "drone");
            assertEquals(ips[i], backends[i], WifiStateReceiver.getLibId(RuntimeEnvironment.getApplication()));
        }
    }

    // FileManage: photos are the .jpg files, videos the .mp4 files without their thumbnails, sorted; a missing folder lists nothing.
    @Test
    public void folderListingsSeparatePhotosVideosAndThumbnails() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media");
        // mkdirs creates the media folder plus a directory named sub.jpg, which must not be listed
        // as a photo.
        new File(dir, "sub.jpg").mkdirs();
        for (String name : new String[]{"b.mp4", "b.jpg", "a.jpg", "a.mp4", "note.txt", "c.jpeg"}) {
            new File(dir, name).createNewFile();
        }
        String d = dir.getAbsolutePath() + "/";
        // Only .jpg counts as a photo (c.jpeg does not), and results come sorted by name though b
        // was created first.
        assertEquals(List.of(d + "a.jpg", d + "b.jpg"), FileManage.getPhone_Photos(d));
        assertEquals(List.of(d + "a.mp4", d + "b.mp4"), FileManage.getPhone_Videos(d));
        // A folder that does not exist gives an empty list.
        assertTrue(FileManage.getPhone_Videos(d + "none/").isEmpty());
    }

    // VerticalViewPager: no page before the first or after the last; a short slow drag snaps back; the listener hears each change once.
    @Test
    public void pagerClampsAtEndsAndSnapsBackFromShortDrag() throws Exception {
        ActivityController<MainActivity> home = AppRunner.home();
        ActivityController<MainHelpActivity> help = AppRunner.tap(home.get(), R.id.main_help, MainHelpActivity.class);
        ActivityController<FreeHelpActivity> free = AppRunner.tap(help.get(), R.id.help_freefly, FreeHelpActivity.class);
        // One 20 ms frame lays out and draws the pager, so getHeight gives the real page height.
        SettingsAndHelpTest.frames(free.get().findViewById(R.id.viewpage), 1);
        VerticalViewPager pager = free.get().findViewById(R.id.viewpage);
        List<Integer> pages = new ArrayList<>();
        pager.setOnVerticalPageChangeListener(pages::add);
        int h = pager.getHeight();
        // On the first page a downward swipe stays at 0, and a slow 100-pixel drag up falls short
        // of a page and snaps back, with no page reported.
        SettingsAndHelpTest.swipe(pager, 150, 450, 1000);
        assertEquals(0, pager.getScrollY());
        SettingsAndHelpTest.swipe(pager, 400, 300, 1000);
        assertEquals(0, pager.getScrollY());
        assertTrue(pages.isEmpty());
        // Three full swipes up from the first of three pages stop at the last, 2h; the third swipe
        // reports nothing.
        for (int i = 0; i < 3; i++) {
            SettingsAndHelpTest.swipe(pager, 450, 150, 1000);
        }
        assertEquals(2 * h, pager.getScrollY());
        SettingsAndHelpTest.swipe(pager, 300, 400, 1000);
        assertEquals(2 * h, pager.getScrollY());
        // A 40-pixel drag in 20 ms is fast enough to turn back one page, so the listener has heard
        // 1, 2, 1 in that order.
        SettingsAndHelpTest.swipe(pager, 260, 300, 20);
        assertEquals(List.of(1, 2, 1), pages);
        assertEquals(h, pager.getScrollY());
        free.pause().stop().destroy();
        help.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
