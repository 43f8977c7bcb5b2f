package com.zenvevan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks for the runtime permissions the app uses: the camera and storage.
 */
public class PermissionUtil {
    private static final int REQUEST_ALL = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_SD = 3;

    private static final String[] ALL = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static PermissionUtil instance;

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    /**
     * Asks at once for every permission that is not granted yet.
     */
    public void requestAll(Activity activity) {
        if (!isGranted(activity, ALL)) {
            activity.requestPermissions(ALL, REQUEST_ALL);
        }
    }

    /**
     * True when the camera is granted; otherwise asks for it and returns false.
     */
    public boolean requestCamera(Activity activity) {
        if (isGranted(activity, CAMERA)) {
            return true;
        }
        activity.requestPermissions(CAMERA, REQUEST_CAMERA);
        return false;
    }

    /**
     * True when storage read and write are granted; otherwise asks for them and returns false.
     */
    public boolean requestSD(Activity activity) {
        if (isGranted(activity, STORAGE)) {
            return true;
        }
        activity.requestPermissions(STORAGE, REQUEST_SD);
        return false;
    }

    private boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
