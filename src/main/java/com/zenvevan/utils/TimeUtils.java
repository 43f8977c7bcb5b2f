package com.zenvevan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for media file names and the recording timer text.
 */
public class TimeUtils {

    /**
     * File-name stamp, for example "20240131_142505".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date);
    }

    /**
     * Milliseconds as "mm:ss", for example 65000 gives "01:05".
     */
    public static String formatTime(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
