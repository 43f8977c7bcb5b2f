package com.alritro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alritro.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/**
 * Runs the app as a user does: the home screen with its permissions allowed, the phone's Wi-Fi,
 * and taps that open the next screen.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /** The home screen, after the user allowed every permission the app asks for. */
    public static ActivityController<MainActivity> home() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        return controller.pause().resume();
    }

    /** Joins the phone to a Wi-Fi network: its own address there and the network's name. */
    public static void wifi(String phoneIp, String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(phoneIp));
        shadowOf(info).setSSID(ssid);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Taps the view and opens the screen that the tap starts. */
    public static <T extends Activity> ActivityController<T> tap(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** A finger on the view at (x, y): down, move or up. */
    public static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }
}
