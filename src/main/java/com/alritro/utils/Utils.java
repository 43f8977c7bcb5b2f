package com.alritro.utils;

import android.content.Context;

/**
 * Small helpers for the screens.
 */
public class Utils {

    /**
     * The phone's language code, for example "zh" or "en".
     */
    public static String getSystemLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
