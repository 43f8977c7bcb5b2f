package com.zenvevan.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The photo and video folders on external storage, their listings, and saving a frame as a photo.
 */
public class FileManage {
    private static final String TAG = "FileManage";

    /**
     * Both end in "/", so callers append the file name directly.
     */
    public static final String DCIM_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alritro/Photo/";
    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alritro/Video/";

    /**
     * Paths of the .jpg files in folder, sorted by name.
     */
    public static List<String> getPhone_Photos(String folder) {
        return listFiles(folder, ".jpg");
    }

    /**
     * Paths of the .mp4 files in folder, sorted by name. Their same-named .jpg thumbnails are left
     * out.
     */
    public static List<String> getPhone_Videos(String folder) {
        return listFiles(folder, ".mp4");
    }

    private static List<String> listFiles(String folder, String suffix) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }

    /**
     * Writes the frame as a JPEG at path, scaled to 1920x1080 when size is 2 and to 1280x720
     * otherwise.
     */
    public static void saveBitmap(Bitmap bitmap, String path, int size) {
        int w = 1280;
        int h = 720;
        if (size == 2) {
            w = 1920;
            h = 1080;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: " + e.getMessage());
        }
    }
}
