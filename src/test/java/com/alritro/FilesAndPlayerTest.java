/*
 * Robolectric tests that start on the home screen and drive the photo grid, the video grid and the
 * video player on a 960x540 landscape screen. Static helpers fill a storage folder with small JPEG
 * files, walk through the file menu to a grid, fetch views from RecyclerView rows after idling the
 * main looper, list media-scanner broadcast paths and confirm the latest dialog. Steps within a
 * test share state through the files on disk, the broadcast history and the static
 * MyVideoActivity.path. Each test opens its own controllers and destroys them at the end, newest
 * first.
 */
package com.alritro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritro.activity.MainActivity;
import com.alritro.activity.MainFileActivity;
import com.alritro.activity.MyVideoActivity;
import com.alritro.activity.PhoneFileActivity;
import com.alritro.adapter.RecyclerAdapter;
import com.zenvevan.utils.FileManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FilesAndPlayerTest {

    /**
     * Deletes everything in the folder and then writes each name as an 8x8 JPEG. The folder must
     * already exist, and it must end with a separator because paths are joined by plain
     * concatenation, e.g. DCIM_PATH + "a.jpg".
     */
    static void files(String folder, String... names) throws Exception {
        for (File f : new File(folder).listFiles()) {
            f.delete();
        }
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(folder + name)) {
                // The content is the same JPEG whatever the extension, so the .mp4 files the video
                // tests seed also hold image bytes.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /**
     * Taps main_file on home to reach MainFileActivity, then the given button to reach
     * PhoneFileActivity. It then destroys the menu in between, so the caller only has home and the
     * grid to close.
     */
    static ActivityController<PhoneFileActivity> open(ActivityController<MainActivity> home, int button) {
        ActivityController<MainFileActivity> menu = AppRunner.tap(home.get(), R.id.main_file, MainFileActivity.class);
        ActivityController<PhoneFileActivity> grid = AppRunner.tap(menu.get(), button, PhoneFileActivity.class);
        menu.pause().stop().destroy();
        // Lets the grid's adapter bind and lay out before the caller counts rows.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /**
     * Idles first so pending adapter changes have reached the rows. i is a child index of the
     * RecyclerView, not an adapter position.
     */
    static View item(Activity a, int i, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getChildAt(i).findViewById(id);
    }

    /**
     * Returns the path of every ACTION_MEDIA_SCANNER_SCAN_FILE broadcast sent so far in this test,
     * in send order, so an index depends on every earlier scan.
     */
    static List<String> scans() {
        List<String> paths = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
                paths.add(i.getData().getPath());
            }
        }
        return paths;
    }

    /**
     * Presses the positive button of the newest AlertDialog, then idles so the deletion and the
     * list update run.
     */
    static void confirmDelete() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job 4: photo grid: toast with nothing selected, preview and Back, add to album, delete with confirm.
    @Test
    public void photosPreviewAddToAlbumAndDelete() throws Exception {
        ActivityController<MainActivity> home = AppRunner.home();
        String dir = FileManage.DCIM_PATH;
        // Three photos, so three rows; the files are written before the grid is opened and read.
        files(dir, "a.jpg", "b.jpg", "c.jpg");
        ActivityController<PhoneFileActivity> grid = open(home, R.id.file_photo);
        Activity a = grid.get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, list.getChildCount());
        // Photo rows keep the play overlay hidden.
        assertEquals(View.GONE, item(a, 0, R.id.iv_playbtn).getVisibility());

        // Delete with nothing selected only shows a toast.
        a.findViewById(R.id.ic_delete).performClick();
        assertEquals("Select the target file first!", ShadowToast.getTextOfLatestToast());
        // Outside selection mode, tapping a photo previews it in photoview.
        item(a, 1, R.id.image).performClick();
        View photo = a.findViewById(R.id.photoview);
        assertTrue(photo.isShown());
        // Back closes the preview rather than the activity. One second of looper time lets the
        // hide finish before GONE is checked.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, photo.getVisibility());
        assertFalse(a.isFinishing());

        // In selection mode taps toggle marks: rows 0 and 2 are marked and row 1 is not.
        a.findViewById(R.id.ic_selector).performClick();
        item(a, 0, R.id.image).performClick();
        item(a, 2, R.id.image).performClick();
        assertEquals(View.VISIBLE, item(a, 2, R.id.iv_select).getVisibility());
        assertEquals(View.GONE, item(a, 1, R.id.iv_select).getVisibility());
        a.findViewById(R.id.ic_addalbum).performClick();
        // One scan is broadcast per selected file, in row order: a.jpg, then c.jpg.
        assertEquals(List.of(dir + "a.jpg", dir + "c.jpg"), scans());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Download Finished!", ShadowToast.getTextOfLatestToast());
        // After the finish toast, the marks are cleared.
        assertEquals(View.GONE, item(a, 0, R.id.iv_select).getVisibility());

        // Only b.jpg is selected this time, and its delete goes through the confirm dialog.
        a.findViewById(R.id.ic_selector).performClick();
        item(a, 1, R.id.image).performClick();
        a.findViewById(R.id.ic_delete).performClick();
        confirmDelete();
        assertFalse(new File(dir + "b.jpg").exists());
        assertTrue(new File(dir + "a.jpg").exists() && new File(dir + "c.jpg").exists());
        assertEquals(2, list.getChildCount());
        // Deletion sends a scan as well; it is the third broadcast, after the two album scans.
        assertEquals(dir + "b.jpg", scans().get(2));
        // With no preview open, Back finishes the grid.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        grid.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    // Job 4: video grid lists videos without thumbnails, delete takes the thumbnail too, a tap opens the player.
    @Test
    public void videosDeleteWithThumbnailAndTapOpensPlayer() throws Exception {
        ActivityController<MainActivity> home = AppRunner.home();
        String dir = FileManage.VIDEO_PATH;
        // Five files but three rows: a .jpg with the same base name as a video is its thumbnail,
        // not an item, and v3.mp4 has no thumbnail.
        files(dir, "v1.mp4", "v1.jpg", "v2.mp4", "v2.jpg", "v3.mp4");
        ActivityController<PhoneFileActivity> grid = open(home, R.id.file_video);
        Activity a = grid.get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals(3, list.getChildCount());
        // Video rows show the play overlay.
        assertEquals(View.VISIBLE, item(a, 1, R.id.iv_playbtn).getVisibility());

        // Add to album with nothing selected gives the same toast as delete.
        a.findViewById(R.id.ic_addalbum).performClick();
        assertEquals("Select the target file first!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ic_selector).performClick();
        // Deleting row 0 (v1) removes both v1.mp4 and v1.jpg, and leaves v2's pair.
        item(a, 0, R.id.image).performClick();
        a.findViewById(R.id.ic_delete).performClick();
        confirmDelete();
        assertFalse(new File(dir + "v1.mp4").exists() || new File(dir + "v1.jpg").exists());
        assertTrue(new File(dir + "v2.mp4").exists() && new File(dir + "v2.jpg").exists());

        // Outside selection mode, tapping the new first row starts MyVideoActivity and sets the
        // static path to v2.mp4.
        item(a, 0, R.id.image).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(dir + "v2.mp4", MyVideoActivity.path);

        // An item moved up by removeItem, and not bound again, reports its own path.
        ((RecyclerAdapter) list.getAdapter()).removeItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        // v3 moved up into position 0 when v2 was removed there.
        assertEquals(dir + "v3.mp4", MyVideoActivity.path);
        grid.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    // Job 5: the player plays the tapped video, shows time and progress, hides/shows bars, pauses, closes at the end or on back.
    @Test
    public void playerPlaysPausesTogglesBarsAndCloses() throws Exception {
        ActivityController<MainActivity> home = AppRunner.home();
        String dir = FileManage.VIDEO_PATH;
        // One video plus its thumbnail gives a single row, so the R.id.image tapped is that clip.
        files(dir, "clip.mp4", "clip.jpg");
        ActivityController<PhoneFileActivity> grid = open(home, R.id.file_video);
        ActivityController<MyVideoActivity> player = AppRunner.tap(grid.get(), R.id.image, MyVideoActivity.class);
        // Keeps the launch intent so a second player can be built later for the back-button case.
        Intent started = player.getIntent();
        Activity a = player.get();
        VideoView video = a.findViewById(R.id.reviewv1);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(dir + "clip.mp4", shadow.getVideoPath());
        assertEquals(dir + "clip.mp4", ((TextView) a.findViewById(R.id.reviewvideonames)).getText().toString());

        // With a 1000 ms duration, firing onPrepared starts playback, and the total time ends in
        // ":01" (one second).
        shadow.setDuration(1000);
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertTrue(((TextView) a.findViewById(R.id.reviewtotal_time)).getText().toString().endsWith(":01"));
        // 500 of 1000 ms should put the seekbar at 50. The loop checks up to 40 times, 50 ms of
        // real time apart, idling each round.
        video.seekTo(500);
        SeekBar seek = a.findViewById(R.id.reviewseekbar);
        for (int i = 0; i < 40 && seek.getProgress() != 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(50, seek.getProgress());

        View top = a.findViewById(R.id.reviewvideo_top_layout);
        View bottom = a.findViewById(R.id.reviewvideo_bottom_layout);
        View screen = a.findViewById(R.id.reviewvideolayout);
        // A tap hides both bars; 25 frames run through SettingsAndHelpTest.frames before the
        // visibility is read.
        tap(screen);
        SettingsAndHelpTest.frames(screen, 25);
        assertTrue(top.getVisibility() == View.GONE && bottom.getVisibility() == View.GONE);
        // A second tap shows the bars again; after 3 seconds of looper time they hide on their
        // own.
        tap(screen);
        assertTrue(top.isShown() && bottom.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SettingsAndHelpTest.frames(screen, 25);
        assertEquals(View.GONE, top.getVisibility());

        // The play button toggles pause and resume and swaps its drawable each time.
        ImageView play = a.findViewById(R.id.reviewplay_btn);
        play.performClick();
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.video_btn_down, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.video_btn_on, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Completion of the video finishes the player.
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(a.isFinishing());
        player.pause().stop().destroy();

        // A fresh player from the same intent checks that the back button stops the video and
        // finishes.
        player = Robolectric.buildActivity(MyVideoActivity.class, started).setup();
        player.get().findViewById(R.id.reviewvideoback_btn).performClick();
        assertEquals(ShadowVideoView.STOP, shadowOf((VideoView) player.get().findViewById(R.id.reviewv1)).getCurrentVideoState());
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
        grid.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /**
     * Sends DOWN, then UP 50 ms later, at (480, 270), the middle of the 960x540 screen. There is
     * no movement between them, so it reads as a tap.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 480, 270, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 480, 270, 0));
    }
}
