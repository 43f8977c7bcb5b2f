package com.alritro;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric stands in for the phone's media engine: it tells it that every media source exists
 * (a 1 s clip), so MediaPlayer.setDataSource in MyApplication and the video player work.
 */
public class MediaInfoPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
