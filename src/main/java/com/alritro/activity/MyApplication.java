/*
 * Holds process-wide state. At startup it records the screen size with the longer side as width,
 * loads six short sounds into a SoundPool and prepares the background track. Static methods then
 * let any screen play a sound by index, or start and stop the music. Each checks the stored
 * "isVolume" preference, which counts as on when missing, at call time. All of this needs onCreate
 * to have run first, since it sets the static context the other methods read.
 */
package com.alritro.activity;

import android.app.Application;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenvevan.utils.SPUtils;
import com.alritro.R;

import java.io.IOException;
import java.util.HashMap;

public class MyApplication extends Application {
    private static final String TAG = "123456";

    /**
     * Always the longer screen side, whatever the orientation at startup. For a 1080 x 1920
     * portrait display it is 1920. Screens divide it by 1335 to scale their views.
     */
    public static int width;
    public static int height;
    private static SoundPool mSoundPool;
    /**
     * Maps the indexes 1 to 6 used by playSound to the sample ids that SoundPool returns from
     * load.
     */
    private static HashMap<Integer, Integer> soundID = new HashMap<>();
    private static MediaPlayer mediaPlayer;

    public static boolean playing = false;//音乐是否播放

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initMediaPlayer and the static play methods, because all of them read
        // it.
        context = MyApplication.this.getApplicationContext();

        //获取屏幕宽、高(像素)
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (dm.widthPixels < dm.heightPixels) {
            width = dm.heightPixels;
            height = dm.widthPixels;
        } else {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        Log.e(TAG, "onCreate: width=" + width + "  height=" + height);


        //加载sound
        initSound();

        //加载背景音乐
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            // Points the player at the raw background track through an android.resource URI and
            // prepares it synchronously. On IOException the stack trace is printed and the player
            // stays unprepared.
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.bgmusic));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //设置完毕！可以去读取了
    }

    public static void playMp3() {
        boolean isVolume = (boolean) SPUtils.get(context, "isVolume", true);
        if (isVolume) {
            if (!mediaPlayer.isPlaying()) {
                // Starts only when the track is not already playing, so repeated calls do not
                // restart it.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        }

    }

    public static void stopPlayMp3() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Rewinding after the pause makes the next playMp3 start the track from the beginning.
            mediaPlayer.seekTo(0);
        }
    }

    public void initSound() {
        // API 21 and later build the pool with at most 4 streams, using the music stream type.
        // Older versions use the legacy constructor with 6 streams on the system stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(4);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             第二个参数：int streamType：AudioManager中描述的音频流类型
             第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
             */
            mSoundPool = new SoundPool(6, AudioManager.STREAM_SYSTEM, 5);
        }
        //第一个参数Context
        //第二个参数资源Id
        //第三个参数优先级
        soundID.put(1, mSoundPool.load(this, R.raw.suoping, 1));
        // SoundPool loads samples asynchronously, so a sound played before its load finishes may
        // be silent.
        soundID.put(2, mSoundPool.load(this, R.raw.button, 1));
        soundID.put(3, mSoundPool.load(this, R.raw.btn_middle, 1));
        soundID.put(4, mSoundPool.load(this, R.raw.speaknumber1, 1));
        soundID.put(5, mSoundPool.load(this, R.raw.takephoto, 1));
        soundID.put(6, mSoundPool.load(this, R.raw.takevideo, 1));
    }

    public static int playSound(int index, int loop) {
        boolean isVolume = (boolean) SPUtils.get(context, "isVolume", true);
        if (isVolume) {
            // Plays at full volume on both channels, priority 0, normal rate; loop 0 plays once.
            // Returns the stream id, or 0 when sound is off, which is also the value play returns
            // when it fails.
            return mSoundPool.play(soundID.get(index), 1, 1, 0, loop, 1);
        } else {
            return 0;
        }

    }

}
