/*
 * Plays one video full screen, taken from a raw resource id in the launching intent or from the
 * static path field, and drives overlay controls for it. onCreate finds the views and sets the
 * source, then playVideo registers the prepare and completion listeners. Once the video is
 * prepared, playback starts, the total time is shown, and a Timer sends message 1 each second so
 * mHandler updates the elapsed time and seek bar on the main thread. Taps on the video layout
 * toggle the top and bottom bars through showOrHide, which also arms hideRunnable to hide them
 * after HIDE_TIME. The activity finishes when playback completes, and onDestroy empties the
 * handler queue and cancels the timer.
 */
package com.alritro.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alritro.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MyVideoActivity extends BaseActivity implements View.OnClickListener {
    VideoView videoView;
    public static final String VIDEO_URL = null;
    /**
     * Set by the caller before this activity starts (PhoneFileActivity does so for a tapped video)
     * and read once in onCreate.
     */
    public static String path;
    public static final String VIDEO_NAME = "视频播放";
    /**
     * Milliseconds the control bars stay up before hideRunnable toggles them away.
     */
    private static final int HIDE_TIME = 3000;
    Timer timer;
    File video;
    FrameLayout videolayout;
    /**
     * Toggles the bars through showOrHide; the hide branch there removes this runnable, and the
     * show branch posts it again HIDE_TIME later.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //更新进度条
                case 1:
                    // Message 1 arrives once per second from the Timer. Progress is a 0 to 100
                    // percentage: at 45000 ms of a 180000 ms video, 45000 * 100 / 180000 = 25. A
                    // position of zero or less, or one past the duration, resets the display to
                    // 00:00 and 0.
                    if (videoView.getCurrentPosition() > 0) {
                        mPlayTime.setText(formatTime(videoView.getCurrentPosition()));
                        //当前进度乘以100再除以总时长得出百分比
                        int progress = videoView.getCurrentPosition() * 100 / videoView.getDuration();
                        mSeekBar.setProgress(progress);
                        if (videoView.getCurrentPosition() > videoView.getDuration()) {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                    } else {
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    break;
                //隐藏进度条和标题栏
                case 2:
                    showOrHide();
                    break;
            }
        }
    };
    private View mTopView;
    private View mBottomView;
    private TextView mPlayTime;
    private ImageView mPlay;
    private TextView mDurationTime;
    private SeekBar mSeekBar;
    private TextView videonames;
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Only user drags seek, so the timer's own setProgress calls never loop back into
                // seekTo. This reverses the percentage: progress 25 of a 180000 ms video seeks to
                // 45000 ms.
                int time = (videoView.getDuration() * progress) / 100;
                videoView.seekTo(time);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The auto-hide is cancelled while the thumb is held and armed again on release, so
            // the bars cannot vanish mid-drag.
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Toggles only on finger lift; returning true claims the gesture from ACTION_DOWN on,
            // which is what lets ACTION_UP reach this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    showOrHide();
                    break;
            }
            return true;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.vitamio_videoview);

        mPlayTime = findViewById(R.id.reviewplay_time);
        mDurationTime = findViewById(R.id.reviewtotal_time);
        mPlay = findViewById(R.id.reviewplay_btn);
        mSeekBar = findViewById(R.id.reviewseekbar);
        videonames = findViewById(R.id.reviewvideonames);
        videoView = findViewById(R.id.reviewv1);
        mTopView = findViewById(R.id.reviewvideo_top_layout);
        mBottomView = findViewById(R.id.reviewvideo_bottom_layout);
        videolayout = findViewById(R.id.reviewvideolayout);

        timer = new Timer();

        //接受传入的视频资源id或视频路径
        int videoId = getIntent().getIntExtra("videoId", 0);
        // A non-zero videoId is a raw resource id, played through an android.resource URI built
        // from the package name. If path is also set, it is applied second and replaces both the
        // source and the title.
        if (videoId != 0) {
            Log.e("123456", "onCreate: " + videoId);
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + videoId);
            videoView.setVideoURI(uri);
            videonames.setText(VIDEO_NAME);
        }

        if (path != null) {
            Log.e("123456", "onCreate: path " + path);
            videonames.setText(path);
            videoView.setVideoPath(path);
        }

        //播放视频
        playVideo();

        try {
            //给进度条绑定监视器，控制拖动进度条事件
            mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        } catch (Exception e) {

        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Only registers listeners; the start waits for onPrepared, because the duration and
        // position used by the display are only valid once the media is prepared.
        videoView.requestFocus();
        //准备播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //开始播放
                videoView.start();
                // Playback start also begins the HIDE_TIME countdown; removing first leaves a
                // single pending hide.
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable, HIDE_TIME);

                //获取视频总时间
                mDurationTime.setText(formatTime(videoView.getDuration()));

                //刷新播放进度
                timer.schedule(new TimerTask() {
                    //当计时到时时调用
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, so it only sends message 1 and leaves
                        // the view updates to mHandler. The first run has no delay, then one
                        // follows every 1000 ms.
                        mHandler.sendEmptyMessage(1);
                    }
                    //0代表第一次执行前的延迟
                    //1000代表每隔一秒钟
                }, 0, 1000);
            }

        });

        //视频播放结束回调
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // The end of playback closes the activity; onDestroy then stops the timer.
            @Override
            public void onCompletion(MediaPlayer mp) {
                //视频播放结束关闭这个页面
                finish();
            }

        });

        videolayout.setOnTouchListener(mTouchListener);

    }


    /**
     * 以分钟和秒格式显示
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        //以分钟和秒格式显示
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // A duration, not a clock time: formatted in UTC so that no zone offset shifts it.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The millisecond count is read as an offset from the epoch and only minutes and seconds
        // are printed: 75000 ms gives 01:15. Hours are dropped, so 3725000 ms (1 h 2 min 5 s)
        // prints 02:05.
        return formatter.format(new Date(time));
    }

    /**
     * 显示或隐藏titlebar和navigationbar
     */
    private void showOrHide() {
        // Only the top bar's visibility is checked; both bars move as one unit. Leaving bars
        // become GONE only when each exit animation ends, so they stay drawn while sliding out,
        // and the pending auto-hide is removed. Hidden bars are made VISIBLE before their entry
        // animation so it can be drawn, and the auto-hide is armed again.
        if (mTopView.getVisibility() == View.VISIBLE) {
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mTopView.setVisibility(View.GONE);
                }
            });
            mTopView.startAnimation(animation);
            mBottomView.clearAnimation();
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            animation2.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }
            });
            mBottomView.startAnimation(animation2);
            mHandler.removeCallbacks(hideRunnable);
        } else {
            mTopView.setVisibility(View.VISIBLE);
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
            mTopView.startAnimation(animation);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(animation2);
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        //得到按钮的id
        switch (v.getId()) {
            //播放暂停按钮
            case R.id.reviewplay_btn:
                //如果是在播放就暂停
                if (videoView.isPlaying()) {
                    // The button icon follows the state: video_btn_down while paused, video_btn_on
                    // while playing.
                    videoView.pause();
                    mPlay.setImageResource(R.drawable.video_btn_down);
                } else {
                    videoView.start();
                    mPlay.setImageResource(R.drawable.video_btn_on);
                }
                break;
            //返回
            case R.id.reviewvideoback_btn:
                // Back stops playback and releases the player before the activity closes.
                videoView.stopPlayback();
                finish();
                break;
            //默认
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(0);
        // Passing null drops every pending message and posted runnable, including hideRunnable and
        // queued progress updates. Cancelling the timer stops new message 1 sends from its thread.
        mHandler.removeCallbacksAndMessages(null);
        //关闭定时器
        if (timer != null) timer.cancel();

    }

    /**
     * An empty listener, so the anonymous subclasses in showOrHide override only onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

    }
}
