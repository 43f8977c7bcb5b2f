/*
 * Boots the app on a 960 by 540 landscape medium-density screen and finds the launcher through the
 * package manager. It grants the permissions the manifest requests, checks the home screen, saves
 * a drawing of it as a PNG and dumps the shown view tree to standard output. The one test does
 * this in order; print walks the views recursively.
 */
package com.alritro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritro.activity.MainActivity;
import com.alritro.activity.MyApplication;
import com.zenvevan.utils.FileManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as the phone would: MyApplication, then the manifest's launcher activity, the
 * permissions allowed as a user taps Allow. Writes target/screens/home.png and prints the views on
 * screen. This is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppStartTest {

    @Test
    public void startShowsHomeScreenWithItsFiveButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At mdpi one dp is one pixel, so the w960dp qualifier gives a width of 960.
        assertTrue(app instanceof MyApplication);
        assertEquals(960, MyApplication.width);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent checks the manifest itself rather than a hard-coded class;
        // get(0) needs at least one match.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(MainActivity.class.getName(), launchers.get(0).activityInfo.name);

        // The class is loaded by the resolved name and started with the launch intent, as the
        // system would start it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class),
                launch).setup();
        Activity home = controller.get();
        // The permission dialog comes up over the home screen; Allow grants what the app asks
        // for, and the home screen resumes.
        assertNotNull(shadowOf(home).getLastRequestedPermission());
        // Grants every permission the package declares, read back from its package info.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Pause then resume runs the resume path again now that the permissions are held.
        controller.pause().resume();

        assertTrue(new File(FileManage.DCIM_PATH).isDirectory());
        assertTrue(new File(FileManage.VIDEO_PATH).isDirectory());
        assertNotNull(MainActivity.wifiStateReceiver);
        int[] buttons = {R.id.ic_mainsetting, R.id.main_freefly, R.id.main_cusfly, R.id.main_file,
                R.id.main_help};
        // Each of the five buttons must be visible up its parent chain, have a click listener and
        // show an image.
        for (int id : buttons) {
            ImageView button = home.findViewById(id);
            assertTrue(button.isShown() && button.hasOnClickListeners());
            assertNotNull(button.getDrawable());
        }

        View root = home.getWindow().getDecorView();
        // Runs posted work, such as pending layout, before the window is drawn into the bitmap.
        shadowOf(home.getMainLooper()).idle();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Relative to the working directory; mkdirs creates the folder when absent.
        File png = new File("target/screens/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + png.getAbsolutePath());
        print(root, "");
    }

    /** Prints each view that is shown, with its id, place and text. */
    private static void print(View view, String indent) {
        // isShown is false when this view or any ancestor is not visible, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Only ids whose package byte is 0x7f, the app's own resources, are looked up by name;
        // other ids print blank, since looking them up could throw.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Left and top are relative to the parent, so nested views read their place inside their
        // group.
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + " [" + view.getLeft()
                + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]" + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
