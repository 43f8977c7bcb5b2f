package com.alritro.activity;

import android.app.Activity;

/**
 * Base of every screen. Full screen and landscape come from the manifest.
 */
public class BaseActivity extends Activity {
}
