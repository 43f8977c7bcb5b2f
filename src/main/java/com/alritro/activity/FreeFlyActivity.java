/*
 * Runs a flight-control screen that shows a live camera stream and sends stick, trim and button
 * state to a connected board every 40 ms. LibID is read once in onCreate and chooses one of three
 * links: the IjkVideoView player (2), the lgPro device (1) or LogicWiFi (any other value). Most
 * actions branch on it in that same order. getDatas folds the touch sliders and trim seekbars into
 * the shared static frame datas or datas1, chosen by lgProBoardId. A Timer started by openEyes
 * checksums and sends that frame until closeEyes, a disconnect or onDestroy stops it. Frame
 * callbacks from the active link also feed photo saving, recording and a gesture detector, whose
 * countdown can take a photo, toggle recording or zero byte 1 for a second.
 */
package com.alritro.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixviVan.MyLgPro;
import com.ixviVan.lgPro;
import com.ixviVan.lxGesture;
import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.utils.FileManage;
import com.zenvevan.utils.FirmwareUpdateManager;
import com.zenvevan.utils.SPUtils;
import com.zenvevan.utils.TimeUtils;
import com.zenvevan.utils.WifiStateReceiver;
import com.garsaTro.lgHwEncoder;
import com.garsaTro.lgXxhView;
import com.alritro.R;
import com.alritro.widget.GravitySensor;
import com.alritro.widget.LgHraeSlider;
import com.alritro.widget.MyTarckView;
import com.alritro.widget.RockerView2;
import com.alritro.widget.Seekbar_Left;
import com.alritro.widget.Seekbar_Right;
import com.alritro.widget.Seekbar_package;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.IjkMpOptions;
import tv.danmaku.ijk.media.widget.IjkVideoView;

/**
 * Implements the callback interfaces of all three links; initWifi connects only the one chosen by
 * LibID.
 */
public class FreeFlyActivity extends BaseActivity implements View.OnClickListener,
        IjkVideoView.IVideoView.OnPreparedListener,
        IjkVideoView.IVideoView.OnErrorListener,
        IjkVideoView.IVideoView.OnReceivedFrameListener,
        IjkVideoView.IVideoView.OnTookPictureListener,
        IjkVideoView.IVideoView.OnRecordVideoListener,
        IjkVideoView.IVideoView.OnCompletionListener,
        RockerView2.RockeronDoubleTapListener, lgPro.Callback, lgHwEncoder.HwEncoderCallback, LogicWiFi.LogicWiFiInterface {


    /**
     * Draws frames for the lgPro and LogicWiFi links and holds their recording state, read through
     * getRecState, where 0 means not recording.
     */
    @BindView(R.id.lg_eyeview01)
    lgXxhView lg_eyeview01;
    @BindView(R.id.lg_viewlayout)
    LinearLayout lg_viewlayout;
    /**
     * After setImageChange runs, mBoardId holds BoardID shifted right by 10, and mImageId holds
     * that value shifted right by a further 6 bits.
     */
    private int mBoardId;
    public int mImageId;
    /**
     * Screen size used as the scale base: initView maps each position from a 1335 by 750 design
     * grid onto these values.
     */
    private int sWidth = MyApplication.width;
    private int sHeight = MyApplication.height;

    @BindView(R.id.toplayout)
    LinearLayout toplayout;
    @BindView(R.id.ic_back)
    ImageView ic_back;
    @BindView(R.id.ic_zipai)
    ImageView ic_zipai;
    @BindView(R.id.ic_takeon)
    ImageView ic_takeon;
    @BindView(R.id.ic_takeoff)
    ImageView ic_takeoff;
    @BindView(R.id.menulayout)
    LinearLayout menulayout;
    @BindView(R.id.rock_02)
    LgHraeSlider rock_02;
    @BindView(R.id.rock_01)
    LgHraeSlider rock_01;
    @BindView(R.id.ic_takepic)
    ImageView ic_takepic;
    @BindView(R.id.ic_takevideo)
    ImageView ic_takevideo;
    @BindView(R.id.ic_gravity)
    ImageView ic_gravity;
    @BindView(R.id.ic_speed)
    ImageView ic_speed;
    @BindView(R.id.ic_roll360)
    ImageView ic_roll360;
    @BindView(R.id.ic_track)
    ImageView ic_track;
    @BindView(R.id.ic_setting)
    ImageView ic_setting;
    @BindView(R.id.ic_eyes)
    ImageView ic_eyes;
    @BindView(R.id.track_view)
    MyTarckView track_view;
    @BindView(R.id.seekbar01)
    Seekbar_package seekbar01;
    @BindView(R.id.seekbar02)
    Seekbar_package seekbar02;
    @BindView(R.id.ic_stop)
    ImageView ic_stop;
    /**
     * The 10-byte control frame, used when lgProBoardId is not 0x0101. Byte 0 is 0x66, bytes 1 to
     * 4 are stick values, byte 5 holds button bits, byte 6 is zeroed in startSendData, byte 8 is
     * the XOR of bytes 1 to 7 and byte 9 is 0x99. It is static and is read by the send timer
     * thread.
     */
    public static byte[] datas = new byte[10];
    /**
     * Board id that selects the 8-byte frame datas1, 3840 by 2160 lgPro recording and the value 2
     * passed to saveBitmap.
     */
    public static final int PROTACLTAG = 0x0101;
    /**
     * The 8-byte frame for board 0x0101: 0x66 header, stick bytes 1 to 4, button byte 5 (bit 6 set
     * in startSendData), the XOR of bytes 1 to 5 in byte 6, and 0x99 in byte 7.
     */
    public static byte[] datas1 = new byte[8];
    @BindView(R.id.seekbar_left)
    Seekbar_Left seekbar_left;
    @BindView(R.id.seekbar_right)
    Seekbar_Right seekbar_right;
    @BindView(R.id.mainbg)
    ImageView mainbg;
    @BindView(R.id.ic_rotscren)
    ImageView ic_rotscren;
    @BindView(R.id.upview)
    ImageView upview;

    @BindView(R.id.ic_vr)
    ImageView ic_vr;
    @BindView(R.id.ic_reset)
    ImageView ic_reset;
    /**
     * Speed step 0, 1 or 2, cycled by ic_speed. It picks the stick scaling in getDatas and the
     * roll-trigger limits in the send timer.
     */
    private int speed = 0;
    /**
     * True while the flight controls are hidden. openEyes clears it and starts sending frames;
     * closeEyes sets it again.
     */
    private boolean controlsHidden = true;
    private boolean isMuneOpen;
    private boolean isRoll360;
    private boolean isSensor;
    private boolean isTrack;
    private boolean isRotatScreen;
    private boolean isVr;
    private boolean isRightMode;
    public static ImageView trackball;

    private GravitySensor gravitySensor;
    @BindView(R.id.sensortips)
    TextView sensortips;
    /**
     * Set for one second by the gesture countdown. While it is set, and neither track nor gravity
     * mode is on, the send timer forces byte 1 to zero.
     */
    private boolean isFlyBack;
    @BindView(R.id.iv_p)
    ImageView iv_p;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    /**
     * Set when the firmware manager reports board id 0x1c, 129, 1. Photos and ijk recordings then
     * use 1920 by 1080.
     */
    private boolean isInterpolation;

    @BindView(R.id.guest_time)
    TextView guest_time;
    /**
     * Enables gesture detection in the three frame callbacks; ic_zipai toggles it.
     */
    private boolean isOpenGuest;

    /**
     * Stream address used by initIjkPlay, onResume and stopAndRestartPlayback.
     */
    private String mVideoPath = "rtsp://192.168.199.1:6060/logic_28";
    /**
     * Mirror value last accepted by the lgPro device. It is persisted under SAVEREV, and onCfgCbk
     * sends it back when the device reports something else.
     */
    private int isSaveRev = 0;

    /**
     * Looked up with findViewById rather than bound. onStop uses it whatever the link.
     */
    IjkVideoView ijkview;
    private FirmwareUpdateManager updateManager;
    @BindView(R.id.tv_rectime)
    TextView tv_rectime;
    /**
     * When true, startSendData restores trims from preferences, and they are written back on
     * DISCONNECT and in onDestroy.
     */
    private boolean isAutoSave;
    /**
     * Non-null while control frames are being sent; startSendData and stopSendDatas create and
     * clear it.
     */
    private Timer sendDatasTimer;

    @BindView(R.id.tv_trackspeed)
    TextView tv_trackspeed;
    @BindView(R.id.trackspeed_layout)
    LinearLayout trackspeed_layout;
    @BindView(R.id.ic_trackspeed)
    ImageView ic_trackspeed;
    /**
     * Press counter for trackspeed_layout; only its value modulo 3 is used.
     */
    private long trackSpeedTemp;
    /**
     * Preference key for the trim string, filled in by initSeekValue.
     */
    private String wifiName;
    /**
     * Preference key under which the lgPro mirror value is stored.
     */
    private final String SAVEREV = "isSaveRev";

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freefly);
        // Views must be bound before anything below touches them; initView and closeView rely on
        // the bound fields.
        ButterKnife.bind(this);
        trackball = findViewById(R.id.track_ball);
        // isRightMode must be read before initView, which places the side seekbar and the sensor
        // tips from it.
        isRightMode = (boolean) SPUtils.get(this, "isRight", false);
        isAutoSave = (boolean) SPUtils.get(this, "isAutoSave", true);
        isSaveRev = (int) SPUtils.get(this, SAVEREV, 0);
        Log.e(SAVEREV, SAVEREV + " " + isSaveRev);
        ijkview = findViewById(R.id.ijkview);
        initView();
        initClick();
        // LibID must be known before initWifi, which picks the link from it.
        LibID = WifiStateReceiver.getLibId(this);
        initWifi();
        // All flight controls start hidden, which matches controlsHidden starting true.
        closeView();
        // While the controls are hidden, a tap on upview toggles the top bar. openEyes removes
        // this listener and closeEyes puts it back.
        upview.setOnTouchListener(upviewTouchListener);
    }

    /**
     * Hides the flight controls, the top bar and the back button. Unlike closeEyes, it leaves the
     * send timer and the mode flags alone.
     */
    private void closeView() {
        seekbar01.setVisibility(View.GONE);
        seekbar02.setVisibility(View.GONE);
        seekbar_left.setVisibility(View.GONE);
        seekbar_right.setVisibility(View.GONE);
        ic_stop.setVisibility(View.GONE);
        rock_01.setVisibility(View.GONE);
        rock_02.setVisibility(View.GONE);
        ic_takeon.setVisibility(View.GONE);
        ic_takeoff.setVisibility(View.GONE);
        ic_zipai.setVisibility(View.GONE);
        toplayout.setVisibility(View.GONE);
        ic_back.setVisibility(View.GONE);
    }

    /**
     * Chooses the video and control link from LibID: 2 uses the ijk player, 1 uses lgPro, and any
     * other value uses LogicWiFi.
     */
    private void initWifi() {
        Log.e("123456", "initWifi: " + LibID);
        if (LibID == 2) {
            lg_viewlayout.setVisibility(View.GONE);
            ijkview.setVisibility(View.VISIBLE);
            initIjkPlay();
        } else if (LibID == 1) {
            lg_viewlayout.setVisibility(View.VISIBLE);
            ijkview.setVisibility(View.GONE);
            connect1();
        } else {
            ijkview.setVisibility(View.GONE);
            connect2();
        }

        // The gesture detector is created for every link; each link's frame callback can feed it.
        logicGuest = new lxGesture(FreeFlyActivity.this);
        logicGuest.Scalar = 4F;
    }

    //第二套连接
    private void connect1() {

        // The LogicWiFi stream is stopped first so that only the lgPro link delivers frames.
        if (logicWiFi != null)
            logicWiFi.StopPlay();

        // SetMid, UidsInit and setACpt configure the shared lgPro instance before Connect; ret is
        // only logged.
        logicLgPro = MyLgPro.getLogicInstance();
        logicLgPro.SetMid(0);
        logicLgPro.UidsInit(new int[]{0});
        int ret = logicLgPro.setACpt(true);
        Log.e("123456", "initWifi: " + ret);
        logicLgPro.Connect(0xAC100B01);//172.16.11.1
        // Callbacks such as onCntStateCbk and onStreamCbk reach this activity through Interface.
        logicLgPro.Interface = this;
    }

    //第一套连接
    private void connect2() {

        // The lgPro link is disconnected first, then LogicWiFi play starts, with this activity
        // receiving CallbackStream and CallbackConnectState.
        if (logicLgPro != null)
            logicLgPro.DisConnect();

        logicWiFi = LogicWiFi.getInstance();
        logicWiFi.Interface = this;
        logicWiFi.StartPlay(0, 0);
    }

    //第三套连接
    private void initIjkPlay() {
        // The same render and aspect values are set again in onResume and stopAndRestartPlayback,
        // so a change here must be made there too.
        ijkview.setRender(2);
        ijkview.setAspectRatio(3);
        applyOptionsToVideoView(ijkview);
        // Prepared events go to mPlayerPreparedListener, not to the activity's own empty
        // onPrepared.
        ijkview.setOnPreparedListener(mPlayerPreparedListener);
        ijkview.setOnErrorListener(this);
        ijkview.setOnReceivedFrameListener(this);
        ijkview.setOnTookPictureListener(this);
        ijkview.setOnRecordVideoListener(this);
        ijkview.setOnCompletionListener(this);
        if (mVideoPath != null) {
            ijkview.setVideoPath(mVideoPath);
        }
        String ip = (String) SPUtils.get(this, "boardIp", "192.168.199.1");
        updateManager = new FirmwareUpdateManager(this, ip);

        updateManager.mGetBordId = new FirmwareUpdateManager.GetBordId() {
            @Override
            public void boradId(int id, int sid, int ssid) {
                // Only this exact id triple turns on 1920 by 1080 output for photos and ijk
                // recordings.
                if (id == 0x1c && sid == 129 && ssid == 1) {
                    isInterpolation = true;
                }
            }
        };
        // Connected starts the firmware update check, and DisConnect is only logged.
        updateManager.setOnSocketConnectListener(new FirmwareUpdateManager.SocketConnect() {
            @Override
            public void onConnectSstae(int state) {
                Log.e("123456", "onConnectSstae: " + state);
                if (state == FirmwareUpdateManager.Connected)
                    updateManager.startUpDate();
                if (state == FirmwareUpdateManager.DisConnect)
                    Log.e("123456", "onConnectSstae: 连接失败");

            }
        });
    }

    /**
     * Once the stream is prepared, this turns on video output and hides the placeholder image
     * mainbg.
     */
    private IjkVideoView.IVideoView.OnPreparedListener mPlayerPreparedListener = new IjkVideoView.IVideoView.OnPreparedListener() {
        @Override
        public void onPrepared(IjkVideoView videoView) {
            Log.e("123456", "onPrepared: ");
            ijkview.setOutputVideo(true);
            mainbg.setVisibility(View.GONE);

        }
    };

    @Override
    public void onPrepared(IjkVideoView videoView) {

    }

    /**
     * Stops any recording, shows the placeholder again and schedules a full player restart.
     */
    @Override
    public boolean onError(IjkVideoView videoView, int what, int extra) {
        Log.e("123456", "onError: ");
        stopVideo();
        mainbg.setVisibility(View.VISIBLE);
        stopAndRestartPlayback();
        return true;
    }

    /**
     * Size of the latest frame from the ijk or lgPro link. startVideo uses it as the ijk recording
     * size when interpolation is off.
     */
    private int framewidth;
    private int frameheight;
    private boolean isGuestCallback;

    /**
     * Lets one frame at a time into gesture detection: isGestureDetect is cleared here and set
     * again on the UI thread when the detection thread ends.
     */
    @Override
    public void onReceivedFrame(IjkVideoView videoView, byte[] data, int width, int height, int pixelFormat) {
        framewidth = width;
        frameheight = height;
        if (isOpenGuest && isGestureDetect) {
            isGestureDetect = false;
            onGestureDetect(new lxByteArray(data), width, height, 0);

        }

    }


    /**
     * resultCode 1 is the success case. The toast and the flash must run on the UI thread.
     */
    @Override
    public void onTookPicture(IjkVideoView videoView, int resultCode, String fileName) {
        if (resultCode == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FreeFlyActivity.this, "Save successfully ...", Toast.LENGTH_SHORT).show();
                    startTakePhotoAnimatot();
                }
            });
        }
    }

    /**
     * Recording flag for the ijk link, set from onRecordVideo and cleared in stopVideo.
     */
    private boolean isIjkRecord;

    /**
     * resultCode 0 means recording has begun, so the elapsed-time label starts. Any other code
     * clears the flag and resets the label through stopVideo.
     */
    @Override
    public void onRecordVideo(IjkVideoView videoView, int resultCode, String fileName) {
        if (resultCode == 0) {
            isIjkRecord = true;
            // The player reports from its own thread; the timer changes the record button.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_rectime.setVisibility(View.VISIBLE);
                    StartTimerTask();
                }
            });

        } else {
            isIjkRecord = false;
            stopVideo();
        }
    }

    /**
     * Unlike onError, this releases the stream without scheduling a restart.
     */
    @Override
    public void onCompletion(IjkVideoView videoView) {
        Log.e("123456", "onCompletion: ");
        stopVideo();
        ijkview.stopPlayback();
        ijkview.release(true);
        ijkview.stopBackgroundPlay();
    }

    /**
     * Created on the main thread, so its messages and delayed runnables run there. Link callbacks
     * post DISCONNECT to it, and onClick uses it for the one-second button pulses. ISCONNECTED
     * messages match no case.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DISCONNECT:
                    if (isAutoSave) {
                        // The trims are stored as the slash-separated string that initSeekValue
                        // parses, under the key initSeekValue set.
                        SPUtils.put(FreeFlyActivity.this, wifiName, data4 + "/" + data5 + "/" + data6);
                        Log.e("123456", "DISCONNECT: " + data4 + "/" + data5 + "/" + data6);
                    }
                    stopSendDatas();
                    stopVideo();
                    break;

            }
        }
    };

    /**
     * Both runnables go to the view's message queue, so the teardown posted first runs before the
     * restart. The restart follows RECONNECT_INTERVAL, 500 ms, later with the same settings as
     * initIjkPlay.
     */
    private void stopAndRestartPlayback() {
        ijkview.post(new Runnable() {
            @Override
            public void run() {
                ijkview.stopPlayback();
                ijkview.release(true);
                ijkview.stopBackgroundPlay();
                Log.d("123456", "断开");
            }
        });

        ijkview.postDelayed(new Runnable() {
            @Override
            public void run() {
                ijkview.setRender(2);
                ijkview.setAspectRatio(3);
                ijkview.setVideoPath(mVideoPath);
                ijkview.start();
                Log.d("123456", "mVideoView.start();");
            }
        }, RECONNECT_INTERVAL);
    }

    /**
     * Builds the player options from defaults and applies them to the view. initIjkPlay calls it
     * before the video path is set.
     */
    private void applyOptionsToVideoView(IjkVideoView videoView) {
        IjkMpOptions options = IjkMpOptions.defaultOptions();
        options.setPlayerOption("mediacodec", 0);
        options.setPlayerOption("rtp-jpeg-parse-packet-method", 1);
        options.setPlayerOption("readtimeout", 5000000);
        options.setPlayerOption("preferred-image-type", 0);
        options.setPlayerOption("image-quality-min", 2);
        options.setPlayerOption("image-quality-max", 20);
        options.setPlayerOption("preferred-video-type", 2);
        options.setPlayerOption("video-need-transcoding", 1);
        options.setPlayerOption("mjpeg-pix-fmt", 1);
        options.setPlayerOption("video-quality-min", 2);
        options.setPlayerOption("video-quality-max", 20);
        options.setPlayerOption("x264-option-preset", 0);
        options.setPlayerOption("x264-option-tune", 5);
        options.setPlayerOption("x264-option-profile", 1);
        options.setPlayerOption("x264-params", "crf=20");
        videoView.setOptions(options);
    }

    /**
     * Routes the buttons and trackspeed_layout to onClick, which dispatches on the view id.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initClick() {
        ic_back.setOnClickListener(this);
        ic_takepic.setOnClickListener(this);
        ic_takevideo.setOnClickListener(this);
        ic_gravity.setOnClickListener(this);
        ic_speed.setOnClickListener(this);
        ic_roll360.setOnClickListener(this);
        ic_track.setOnClickListener(this);
        ic_setting.setOnClickListener(this);
        ic_eyes.setOnClickListener(this);
        ic_rotscren.setOnClickListener(this);
        ic_vr.setOnClickListener(this);
        ic_reset.setOnClickListener(this);
        ic_takeon.setOnClickListener(this);
        ic_takeoff.setOnClickListener(this);
        ic_zipai.setOnClickListener(this);
        ic_stop.setOnClickListener(this);
        trackspeed_layout.setOnClickListener(this);
    }

    /**
     * Sizes and places a view with FrameLayout params, truncating the doubles to whole pixels.
     * Only the left and top margins are set.
     */
    private void setFlayout(double l, double t, double w, double h, View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) w, (int) h);
        params.setMargins((int) l, (int) t, 0, 0);
        view.setLayoutParams(params);
    }

    private void initView() {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each design value is multiplied by the screen size before dividing. For example, a 2670
        // by 1500 screen gives this bar 2670*1065/1335 = 2130 by 1500*120/750 = 240 pixels.
        params.width = sWidth * 1065 / 1335;
        params.height = sHeight * 120 / 750;
        params.topMargin = sHeight * 20 / 750;
        params.leftMargin = sWidth * 220 / 1335;
        toplayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.width = sWidth * 120 / 1335;
        params1.height = sHeight * 120 / 750;
        params1.leftMargin = sWidth * 20 / 1335;
        params1.topMargin = sHeight * 20 / 750;
        ic_back.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.width = sWidth * 125 / 1335;
        params2.height = sHeight * 125 / 750;
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        ic_zipai.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.width = sWidth * 70 / 1335;
        params3.height = sHeight * 75 / 750;
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.topMargin = sHeight * 220 / 750;
        ic_takeon.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.width = sWidth * 70 / 1335;
        params4.height = sHeight * 75 / 750;
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params4.bottomMargin = sHeight * 220 / 750;
        ic_takeoff.setLayoutParams(params4);

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.width = sWidth * 170 / 1335;
        params5.height = sHeight * 100 / 750;
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params5.bottomMargin = sHeight * 25 / 750;
        ic_stop.setLayoutParams(params5);

        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params6.width = sWidth * 120 / 1335;
        params6.height = sHeight * 540 / 750;
        params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params6.rightMargin = sWidth * 20 / 1335;
        params6.bottomMargin = sHeight * 70 / 750;
        menulayout.setLayoutParams(params6);

        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params7.width = sWidth * 110 / 1335;
        params7.height = sHeight * 410 / 750;
        params7.topMargin = sHeight * 210 / 750;
        params7.leftMargin = sWidth * 30 / 1335;
        seekbar_left.setLayoutParams(params7);

        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params8.width = sWidth * 110 / 1335;
        params8.height = sHeight * 410 / 750;
        params8.topMargin = sHeight * 210 / 750;
        params8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params8.rightMargin = sWidth * 30 / 1335;
        seekbar_right.setLayoutParams(params8);


        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params9.leftMargin = sWidth * 120 / 1335;
        params9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params9.bottomMargin = sHeight * 30 / 750;
        seekbar01.setLayoutParams(params9);

        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params10.rightMargin = sWidth * 120 / 1335;
        params10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params10.bottomMargin = sHeight * 30 / 750;
        seekbar02.setLayoutParams(params10);


        // The two sliders split the screen: rock_02 covers the right half by way of a left margin
        // of half the width, and rock_01 covers the left half.
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(sWidth / 2, sHeight);
        params11.leftMargin = sWidth / 2;
        rock_02.setLayoutParams(params11);

        RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(sWidth / 2, sHeight);
        rock_01.setLayoutParams(params13);

        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params12.width = sWidth * 100 / 1335;
        params12.height = sHeight * 105 / 750;
        params12.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params12.bottomMargin = sHeight * 120 / 750;
        trackspeed_layout.setLayoutParams(params12);

        RelativeLayout.LayoutParams sensortips_leftparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sensortips_leftparams.width = (int) (sWidth / 2 * 0.7);
        sensortips_leftparams.height = sHeight * 150 / 750;
        sensortips_leftparams.addRule(RelativeLayout.CENTER_VERTICAL);
        sensortips_leftparams.leftMargin = sWidth * 130 / 1335;
        RelativeLayout.LayoutParams sensortips_rightparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sensortips_rightparams.width = (int) (sWidth / 2 * 0.75);
        sensortips_rightparams.height = sHeight * 150 / 750;
        sensortips_rightparams.addRule(RelativeLayout.CENTER_VERTICAL);
        sensortips_rightparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sensortips_rightparams.rightMargin = sWidth * 100 / 1335;


        // Both sliders report 0 to 256 on each axis. getDatas compares the stick bytes against
        // 0x80, the middle of this range.
        rock_01.setxVlRange(0, 256);
        rock_01.setyVlRange(0, 256);

        rock_02.setxVlRange(0, 256);
        rock_02.setyVlRange(0, 256);

        rock_01.setEnMg(new LgHraeSlider.lgb4(false, false, false, true));
        rock_02.setEnMg(new LgHraeSlider.lgb4(false, false, true, false));

        rock_01.setVirtual(new LgHraeSlider.lgf2(0.15f, 0.15f));
        rock_02.setVirtual(new LgHraeSlider.lgf2(0.15f, 0.15f));

        // In right mode, seekbar_left and the sensor tips sit on the left; otherwise seekbar_right
        // and the tips sit on the right.
        if (isRightMode) {
            seekbar_left.setVisibility(View.VISIBLE);
            sensortips.setLayoutParams(sensortips_leftparams);
        } else {
            seekbar_right.setVisibility(View.VISIBLE);
            sensortips.setLayoutParams(sensortips_rightparams);
        }

        gravitySensor = new GravitySensor(this);
    }


    /**
     * Keeps the screen on while this screen is shown. For the ijk link, playback restarts with the
     * initIjkPlay settings, because onStop either released the player or moved it to the
     * background. VR stretch is reapplied when VR mode is set.
     */
    @Override
    protected void onResume() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        if (LibID == 2) {
            ijkview.setRender(2);
            ijkview.setAspectRatio(3);
            ijkview.setVideoPath(mVideoPath);
            ijkview.start();
            if (ijkview.isVrMode()) {
                ijkview.setStretchVrMode(ijkview.isVrMode(), false);
            }
        }
    }

    /**
     * Ends any recording, then either releases the player or lets it carry on in the background,
     * depending on the view's background-play setting.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopVideo();
        if (!ijkview.isBackgroundPlayEnabled()) {
            ijkview.stopPlayback();
            ijkview.release(true);
            ijkview.stopBackgroundPlay();
        } else {
            ijkview.enterBackground();
        }
    }

    /**
     * Saves the trims under wifiName when auto save is on. It then shuts down only the link chosen
     * by LibID, clearing its Interface, and stops the send timer before the superclass runs.
     */
    @Override
    protected void onDestroy() {
        if (isAutoSave) {
            SPUtils.put(this, wifiName, data4 + "/" + data5 + "/" + data6);
        }
        if (LibID == 2) {
            if (updateManager != null)
                updateManager.closeUpDate();
            IjkMediaPlayer.native_profileEnd();
        } else if (LibID == 1) {

            logicLgPro.Interface = null;
            logicLgPro.DisConnect();
        } else {
            logicWiFi.StopPlay();
            logicWiFi.Interface = null;
        }

        stopSendDatas();
        Log.e("onDestroy", "onDestroy*******");
        super.onDestroy();
    }

    private void takePhoto() {

        String ptime = TimeUtils.formatDate(new Date());
        String path = FileManage.DCIM_PATH;
        // photoName is shared with onStreamCbk, which writes the next decoded lgPro frame to it
        // while isSaveBitMap is set.
        photoName = path + ptime + ".jpg";

        // On the ijk link the player writes the file, and onTookPicture confirms it with code 1.
        if (LibID == 2) {
            try {
                if (isInterpolation)
                    ijkview.takePicture(path, ptime, 1920, 1080, 1);
                else
                    ijkview.takePicture(path, ptime, 1280, 720, 1);
            } catch (IOException e) {

                Log.e("123456", "takePhoto: " + e.getMessage());
            }

            MyApplication.playSound(5, 0);

        } else if (LibID == 1) {

            // 0x05 is the state in which onCntStateCbk starts the stream, so capture is tried only
            // while streaming. SdCapture(1) also asks the board for its own photo.
            if (logicLgPro.CntState() == 0x05) {
                isSaveBitMap = true;
                logicLgPro.SdCapture(1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FreeFlyActivity.this, "Save successfully ...", Toast.LENGTH_SHORT).show();
                        startTakePhotoAnimatot();
                    }
                });
                MyApplication.playSound(5, 0);
            }
        } else {

            // On the LogicWiFi link, the size follows setImageChange. The board's SD card takes
            // its own photo only when it is online and not full.
            if (logicWiFi != null && logicWiFi.IsConnect() == 1) {

                if (setImageChange() == 2)
                    logicWiFi.CapturePhoto(photoName, 1920, 1080);
                else
                    logicWiFi.CapturePhoto(photoName, 1280, 720);

                if (!logicWiFi.SdIsFull() && logicWiFi.SdOnLine()) {
                    logicWiFi.SdCarGeneralPhoto(1);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FreeFlyActivity.this, "Save successfully ...", Toast.LENGTH_SHORT).show();
                        startTakePhotoAnimatot();
                    }
                });
            }
            MyApplication.playSound(5, 0);

        }

    }

    /**
     * Returns BoardID shifted right by 16 in two steps. For example, 0x20000 >> 10 is 0x80, and
     * 0x80 >> 6 is 2, which selects 1920 by 1080 in takePhoto and startVideo.
     */
    private int setImageChange() {
        mBoardId = logicWiFi.BoardID();
        mBoardId = mBoardId >> 10;
        mImageId = mBoardId >> 6;
        return mImageId;
    }

    /**
     * Shows iv_p and hides it again 100 ms later.
     */
    private void startTakePhotoAnimatot() {

        iv_p.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_p.setVisibility(View.GONE);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {

        // Back plays sound 1 and closes the screen; every other id plays sound 2 before its own
        // case.
        if (v.getId() == R.id.ic_back) {
            MyApplication.playSound(1, 0);
            finish();
        } else {
            MyApplication.playSound(2, 0);
            switch (v.getId()) {

                case R.id.ic_eyes:

                    // Showing the controls also drops the settings menu at once, without the
                    // closing animation.
                    if (!controlsHidden) {
                        closeEyes();
                    } else {
                        openEyes();
                        menulayout.setVisibility(View.GONE);
                        isMuneOpen = false;
                    }

                    break;
                case R.id.ic_rotscren:
                    rotatscreen();
                    break;
                case R.id.ic_gravity:

                    if (!isSensor) {
                        openGravity();
                    } else {
                        closeGravity();
                    }

                    break;

                // Command buttons set a bit in byte 5 and clear it 1000 ms later through mHandler.
                // The 40 ms send timer therefore repeats the bit in about 25 frames. Reset uses
                // bit 7, cleared with 0x7F.
                case R.id.ic_reset:
                    ic_reset.setImageResource(R.drawable.icon_reset_pre);
                    if (lgProBoardId == PROTACLTAG)
                        datas1[5] |= 0x1 << 7;
                    else datas[5] |= 0x1 << 7;

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lgProBoardId == PROTACLTAG)
                                datas1[5] &= 0x7F;
                            else datas[5] &= 0x7F;

                            ic_reset.setImageResource(R.drawable.icon_reset_nor);

                        }
                    }, 1000);

                    break;

                // Stop uses bit 2; 0xFB clears just that bit.
                case R.id.ic_stop:
                    ic_stop.setImageResource(R.drawable.ic_stop_pre);
                    if (lgProBoardId == PROTACLTAG)
                        datas1[5] |= 0x1 << 2;
                    else datas[5] |= 0x1 << 2;

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lgProBoardId == PROTACLTAG)
                                datas1[5] &= 0xFB;
                            else datas[5] &= 0xFB;
                            ic_stop.setImageResource(R.drawable.ic_stop_nor);
                        }
                    }, 1000);

                    break;

                // Take-on uses bit 0, cleared with 0xFE.
                case R.id.ic_takeon:
                    ic_takeon.setImageResource(R.drawable.takeup_pre);
                    if (lgProBoardId == PROTACLTAG)
                        datas1[5] |= 0x1;
                    else datas[5] |= 0x1;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lgProBoardId == PROTACLTAG)
                                datas1[5] &= 0xFE;
                            datas[5] &= 0xFE;
                            ic_takeon.setImageResource(R.drawable.takeup_nor);
                        }
                    }, 1000);

                    break;

                // Take-off uses bit 1; 0xFD clears just that bit.
                case R.id.ic_takeoff:
                    ic_takeoff.setImageResource(R.drawable.takedown_pre);
                    if (lgProBoardId == PROTACLTAG)
                        datas1[5] |= 0x1 << 1;
                    else datas[5] |= 0x1 << 1;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lgProBoardId == PROTACLTAG)
                                datas1[5] &= 0xFD;
                            else datas[5] &= 0xFD;

                            ic_takeoff.setImageResource(R.drawable.takedown_nor);
                        }
                    }, 1000);


                    break;

                // Cycles 0, 1, 2 and back to 0; the image level shows the current step.
                case R.id.ic_speed:

                    if (speed == 0)
                        speed = 1;
                    else if (speed == 1)
                        speed = 2;
                    else if (speed == 2)
                        speed = 0;

                    ic_speed.setImageLevel(speed);

                    break;
                // VR goes through the player on the ijk link and through lg_eyeview01 on the
                // others, the latter only while that link is connected.
                case R.id.ic_vr:
                    if (LibID == 2) {
                        ijkview.setVrMode(!isVr);
                    } else if (LibID == 1) {
                        if (logicLgPro.CntState() == 0x05) {
                            lg_eyeview01.setEnableVR(!isVr);
                        }
                    } else {
                        if (logicWiFi.IsConnect() == 1) {
                            lg_eyeview01.setEnableVR(!isVr);
                        }
                    }

                    isVr = !isVr;
                    break;
                case R.id.ic_takevideo:
                    takeVideo();
                    break;
                case R.id.ic_zipai:

                    // isOpenGuest changes only when the detector exists; the icon follows each
                    // press.
                    if (!isOpenGuest) {
                        if (logicGuest != null)
                            isOpenGuest = true;
                        ic_zipai.setImageResource(R.drawable.changecamera_pre);
                    } else {
                        if (logicGuest != null)
                            isOpenGuest = false;
                        ic_zipai.setImageResource(R.drawable.changecamear_nor);
                    }

                    break;

                case R.id.ic_takepic:

                    takePhoto();

                    break;
                case R.id.ic_track:

                    // Track mode swaps the direction stick for the path drawn on track_view.
                    if (!isTrack) {
                        isTrack = true;
                        openTrack();
                    } else {
                        isTrack = false;
                        closeTrack();
                    }

                    break;
                case R.id.ic_setting:

                    if (!isMuneOpen) {
                        openMune();
                    } else {
                        closeMune();
                    }
                    break;
                case R.id.ic_roll360:
                    if (!isRoll360) {
                        takeRoll360();
                    } else {
                        closeRoll360();
                    }

                    break;
                // Presses step the ratio 1 : 2, 1 : 3, 1 : 1 and round again. For example, the
                // first press makes trackSpeedTemp 1, so the label reads 1 : 2 and Translate_Time
                // becomes 6.
                case R.id.trackspeed_layout:
                    trackSpeedTemp += 1;

                    if (trackSpeedTemp % 3 == 0) {
                        tv_trackspeed.setText("1 : 1");
                        MyTarckView.Translate_Time = 3;
                    }
                    if (trackSpeedTemp % 3 == 1) {
                        tv_trackspeed.setText("1 : 2");
                        MyTarckView.Translate_Time = 6;
                    }
                    if (trackSpeedTemp % 3 == 2) {
                        tv_trackspeed.setText("1 : 3");
                        MyTarckView.Translate_Time = 9;
                    }
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Runs on a Timer thread when takeRoll360's timeout fires and on the main thread from
     * startRoll360, so the icon change is posted to the UI thread.
     */
    private void closeRoll360() {
        isRoll360 = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ic_roll360.setImageResource(R.drawable.ic_360_nor);
            }
        });
        // The masks clear exactly the bits takeRoll360 sets: 0xD7 clears bits 5 and 3 of
        // datas1[5], and 0xB7 clears bits 6 and 3 of datas[5].
        if (lgProBoardId == PROTACLTAG)
            datas1[5] &= 0xD7;
        else datas[5] &= 0xB7;


        if (roll360Timer != null) {
            roll360Timer.cancel();
            roll360Timer = null;
        }
    }

    /**
     * Ends roll mode after 4 s unless a stick push ends it first; closeRoll360 cancels and clears
     * it.
     */
    private Timer roll360Timer;

    /**
     * Sets the roll bits in byte 5 (0x28 for the 8-byte frame, 0x48 for the 10-byte frame) and
     * starts the 4 s timeout. The send timer then watches the direction-stick bytes and ends roll
     * mode once one passes its limit.
     */
    private void takeRoll360() {
        if (lgProBoardId == PROTACLTAG)
            datas1[5] |= 0x1 << 5 | 0x1 << 3;
        else datas[5] |= 0x1 << 6 | 0x1 << 3;
        isRoll360 = true;
        ic_roll360.setImageResource(R.drawable.ic_360_pre);
        roll360Timer = new Timer();
        roll360Timer.schedule(new TimerTask() {
            @Override
            public void run() {
                closeRoll360();
            }
        }, 4000);
    }

    /**
     * Ends roll mode 300 ms later on mHandler. While the stick stays past the limit, each 40 ms
     * tick can queue another call until isRoll360 turns false; repeated calls only clear the same
     * bits again and find the timer already null.
     */
    private void startRoll360() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeRoll360();
            }
        }, 300);
    }

    /**
     * Detaches tilt input from the direction stick: rock_01 in right mode and rock_02 otherwise,
     * the same slider getDatas reads for bytes 1 and 2.
     */
    private void closeGravity() {
        isSensor = false;
        if (isRightMode)
            gravitySensor.setEnableGravity(rock_01, isSensor);
        else
            gravitySensor.setEnableGravity(rock_02, isSensor);
        ic_gravity.setImageResource(R.drawable.ic_gravity_nor);
    }

    /**
     * Gravity and track mode are exclusive, so track is closed first. Hidden controls are shown,
     * which also starts the send timer.
     */
    private void openGravity() {
        if (isTrack)
            closeTrack();
        if (controlsHidden)
            openEyes();
        isSensor = true;
        if (isRightMode)
            gravitySensor.setEnableGravity(rock_01, isSensor);
        else
            gravitySensor.setEnableGravity(rock_02, isSensor);
        ic_gravity.setImageResource(R.drawable.ic_gravity_pre);
    }

    /**
     * Clears the drawn path, brings back the direction stick and its two trim seekbars on the
     * active side, and hides track_view and its speed button.
     */
    private void closeTrack() {
        track_view.cleanTrack();
        if (isRightMode) {
            seekbar_left.setVisibility(View.VISIBLE);
            seekbar01.setVisibility(View.VISIBLE);
            rock_01.setVisibility(View.VISIBLE);
        } else {

            seekbar_right.setVisibility(View.VISIBLE);
            seekbar02.setVisibility(View.VISIBLE);
            rock_02.setVisibility(View.VISIBLE);

        }
        track_view.setVisibility(View.GONE);
        trackspeed_layout.setVisibility(View.GONE);
    }

    /**
     * Turns off gravity and the menu and makes sure the controls and sending are on. It then hides
     * the direction-stick side and shows track_view, whose values replace bytes 1 and 2 in
     * getDatas.
     */
    private void openTrack() {
        if (isSensor)
            closeGravity();
        if (isMuneOpen)
            closeMune();
        if (controlsHidden)
            openEyes();
        if (isRightMode) {
            seekbar_left.setVisibility(View.GONE);
            seekbar01.setVisibility(View.GONE);
            rock_01.setVisibility(View.GONE);
        } else {
            seekbar_right.setVisibility(View.GONE);
            seekbar02.setVisibility(View.GONE);
            rock_02.setVisibility(View.GONE);
        }

        track_view.setVisibility(View.VISIBLE);
        trackspeed_layout.setVisibility(View.VISIBLE);
        track_view.cleanTrack();
    }

    /**
     * Shows the sticks, the action buttons and the trims, with only the side seekbar that belongs
     * to the current mode, then starts the send timer.
     */
    private void openEyes() {
        rock_01.setVisibility(View.VISIBLE);
        rock_02.setVisibility(View.VISIBLE);
        ic_takeon.setVisibility(View.VISIBLE);
        ic_takeoff.setVisibility(View.VISIBLE);
        ic_zipai.setVisibility(View.VISIBLE);
        seekbar01.setVisibility(View.VISIBLE);
        seekbar02.setVisibility(View.VISIBLE);
        ic_stop.setVisibility(View.VISIBLE);
        if (isRightMode)
            seekbar_left.setVisibility(View.VISIBLE);
        else seekbar_right.setVisibility(View.VISIBLE);
        controlsHidden = false;

        startSendData();
        // With the listener removed, taps on upview no longer toggle the top bar while the
        // controls are shown.
        upview.setOnTouchListener(null);
    }

    private void closeEyes() {
        // controlsHidden is set first so that the end of closeMune's animation does not make
        // seekbar_right visible again.
        controlsHidden = true;
        // closeTrack can make seekbars and a stick visible; the hiding below runs after it, so
        // they end up hidden.
        if (isTrack)
            closeTrack();
        if (isSensor)
            closeGravity();
        stopSendDatas();
        seekbar01.setVisibility(View.GONE);
        seekbar02.setVisibility(View.GONE);
        seekbar_left.setVisibility(View.GONE);
        seekbar_right.setVisibility(View.GONE);
        ic_stop.setVisibility(View.GONE);
        rock_01.setVisibility(View.GONE);
        rock_02.setVisibility(View.GONE);
        ic_takeon.setVisibility(View.GONE);
        ic_takeoff.setVisibility(View.GONE);
        ic_zipai.setVisibility(View.GONE);
        closeMune();
        isMuneOpen = false;

        upview.setOnTouchListener(upviewTouchListener);
    }

    /**
     * lgPro mirror value sent by rotatscreen; it alternates between 0 and 3.
     */
    int imageMirror = 0;

    /**
     * Turns the picture over by a different means on each link: rotation on the ijk view, a mirror
     * config on lgPro, and a mirror parameter on LogicWiFi.
     */
    private void rotatscreen() {
        if (LibID == 2) {
            ijkview.setRotation180(!isRotatScreen);
            isRotatScreen = !isRotatScreen;
        } else if (LibID == 1) {
            JSONObject jsonObject;
            try {

                // The new value is persisted only when SetCfg returns a positive result. onCfgCbk
                // later pushes the saved value back if the device reports a different one.
                if (imageMirror == 0) {
                    jsonObject = new JSONObject().put(lgPro.lgStrSet.keyMirror(), 3);
                    imageMirror = 3;
                } else {
                    jsonObject = new JSONObject().put(lgPro.lgStrSet.keyMirror(), 0);
                    imageMirror = 0;
                }
                int k = logicLgPro.SetCfg(lgPro.lgStrSet.getKId(), jsonObject.toString());
                if (k > 0) {
                    SPUtils.put(this, SAVEREV, imageMirror);
                    isSaveRev = (int) SPUtils.get(this, SAVEREV, imageMirror);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Sends one parameter with value 6 under the mirror key and keeps no local state, so
            // each press sends the same request.
            if (logicWiFi != null) {
                if (logicWiFi.IsConnect() == 1) {
                    ArrayList<LogicWiFi.lgRecvInFo> parArray = new ArrayList<LogicWiFi.lgRecvInFo>();
                    byte[] rotation = {6};
                    parArray.add(logicWiFi.new lgRecvInFo(logicWiFi.getStMirrorImgKId(), rotation));
                    logicWiFi.SetParameters(parArray);
                }
            }
        }
    }

    /**
     * Shrinks the menu vertically over 500 ms. At the end it becomes INVISIBLE, and seekbar_right
     * returns only when the controls are shown, right mode is off and track mode is off.
     * isMuneOpen stays true until then.
     */
    private void closeMune() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(menulayout, "scaleY", 1.f, 0.f);
        animator.setDuration(500);
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menulayout.setVisibility(View.INVISIBLE);

                if (!controlsHidden && !isRightMode && !isTrack)
                    seekbar_right.setVisibility(View.VISIBLE);

                isMuneOpen = false;
            }
        });

    }

    /**
     * Shows the menu and grows it over 500 ms. menulayout and seekbar_right are both aligned to
     * the right edge, so the seekbar is hidden while the menu is open.
     */
    private void openMune() {
        menulayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(menulayout, "scaleY", 0.f, 1.f);
        animator.setDuration(500);
        animator.start();
        isMuneOpen = true;
        seekbar_right.setVisibility(View.GONE);
    }

    /**
     * Set by takePhoto on the lgPro link; onStreamCbk saves the next decoded frame to photoName
     * and clears it.
     */
    private boolean isSaveBitMap;

    /**
     * Toggles recording. The ijk link keeps its state in isIjkRecord; the others ask lg_eyeview01,
     * where 0 means not recording, and toggle only while connected.
     */
    private void takeVideo() {
        if (LibID == 2) {
            if (isIjkRecord) {
                stopVideo();
            } else {
                startVideo();
            }
        } else if (LibID == 1) {
            if (logicLgPro.CntState() == 0x05) {
                if (lg_eyeview01.getRecState() == 0) {
                    startVideo();
                } else {
                    stopVideo();
                }
            }
        } else {
            if (logicWiFi != null) {
                if (logicWiFi.IsConnect() == 1) {

                    if (lg_eyeview01.getRecState() == 0) {
                        startVideo();
                    } else {
                        stopVideo();
                    }
                }
            }
        }

    }

    /**
     * Stops the active link's recorder, and only if it is recording. It resets the time label and
     * stops recTimer on the UI thread in every case, since it is also called from player and link
     * callbacks.
     */
    private void stopVideo() {
        if (LibID == 2) {
            if (isIjkRecord) {
                MyApplication.playSound(6, 0);
                ijkview.stopRecordVideo();
                isIjkRecord = false;
            }
        } else if (LibID == 1) {

            if (lg_eyeview01 != null) {

                if (lg_eyeview01.getRecState() != 0) {
                    lg_eyeview01.stopRecord();
                    logicLgPro.SdRecode(false);
                    MyApplication.playSound(6, 0);
                }
            }
        } else {
            if (logicWiFi != null) {
                if (logicWiFi.IsConnect() == 1) {
                    if (lg_eyeview01.getRecState() != 0) {
                        lg_eyeview01.stopRecord();
                        logicWiFi.StopSdCarRecord();
                        MyApplication.playSound(6, 0);
                    }
                }
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_rectime.setVisibility(View.GONE);
                tv_rectime.setText("00:00");
                StopTimerTask();
            }
        });

    }

    /**
     * Path of the current recording; lgHwEncoderSpsPps passes it to RecStart.
     */
    private String videoname;

    private void startVideo() {

        String time = TimeUtils.formatDate(new Date());
        String path = FileManage.VIDEO_PATH;
        videoname = path + time + ".mp4";
        int recordstatus = -1;
        String thum = path + time + ".jpg";// 生成缩略图

        // On the ijk link recordstatus stays -1, so onRecordVideo starts the label timer instead
        // of the block below. Without interpolation, the size of the latest received frame is
        // used.
        if (LibID == 2) {
            try {
                if (isInterpolation)
                    ijkview.startRecordVideo(path, time, 1920, 1080);
                else
                    ijkview.startRecordVideo(path, time, framewidth, frameheight);
            } catch (IOException e) {
                Log.e("123456", "startVideo: " + e.getMessage());
            }
            MyApplication.playSound(6, 0);
        } else if (LibID == 1) {

            if (logicLgPro.CntState() == 0x05) {

                // lgPro records at 1280 by 720, or at 3840 by 2160 for board 0x0101, and
                // SdRecode(true) also starts recording on the board.
                int w = 1280;
                int h = 720;
                if (lgProBoardId == PROTACLTAG) {
                    w = 3840;
                    h = 2160;
                }

                recordstatus = lg_eyeview01.startARecord(w, h, videoname);
                logicLgPro.SdRecode(true);
            }
        } else {
            if (logicWiFi != null) {
                if (logicWiFi.IsConnect() == 1) {

                    // The size follows setImageChange, and a thumbnail photo is captured next to
                    // the video. The SD card recording starts only when the card is online and not
                    // full.
                    if (setImageChange() == 2) {
                        recordstatus = lg_eyeview01.startARecord(1920, 1080, videoname);
                        logicWiFi.CapturePhoto(thum, 1920, 1080);
                    } else {
                        recordstatus = lg_eyeview01.startARecord(1280, 720, videoname);
                        logicWiFi.CapturePhoto(thum, 1280, 720);
                    }

                    if (!logicWiFi.SdIsFull() && logicWiFi.SdOnLine()) {
                        logicWiFi.StartSdCarRecord();
                    }

                }

            }
        }

        // A recordstatus of 0 means lg_eyeview01 accepted the recording.
        if (recordstatus == 0) {
            // The gesture countdown starts recording from its timer thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_rectime.setVisibility(View.VISIBLE);
                    StartTimerTask();
                }
            });
            MyApplication.playSound(6, 0);
        }

    }

    /**
     * Non-null while the elapsed-time label is updating; starting and stopping it also switches
     * the record icon.
     */
    private Timer recTimer;

    /**
     * Does nothing if already running, so repeated starts from onRecordVideo, startVideo and the
     * encoder callback do no harm. It ticks at once and then every 500 ms. The ijk link counts
     * wall time since the start; the others read the recorded time from lg_eyeview01. The text is
     * set on the UI thread.
     */
    private void StartTimerTask() {
        if (recTimer == null) {
            ic_takevideo.setImageResource(R.drawable.ic_video_pre);
            final long startMs = System.currentTimeMillis();
            recTimer = new Timer();
            recTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long time = 0;
                    if (LibID == 2) {
                        time = System.currentTimeMillis() - startMs;
                    } else if (LibID == 1) {
                        time = lg_eyeview01.getRecTimeMs();
                    } else {
                        time = lg_eyeview01.getRecTimeMs();
                    }
                    final long elapsedMs = time;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_rectime.setText(TimeUtils.formatTime(elapsedMs));
                        }
                    });

                }
            }, 0, 500);
        }

    }

    public void StopTimerTask() {
        if (recTimer != null) {
            recTimer.cancel();
            recTimer = null;
            ic_takevideo.setImageResource(R.drawable.ic_video_nor);
        }
    }

    private void startSendData() {
        // Saved trims are restored before the first frame goes out.
        if (isAutoSave)
            initSeekValue();
        if (logicWiFi != null) {
            if (logicWiFi.IsConnect() == 1) {
                logicWiFi.EnableSendData = true;
            }
        }
        // The header and trailer bytes are fixed here. For board 0x0101, bit 6 of byte 5 is also
        // set, and none of the clearing masks used in onClick or closeRoll360 touch it.
        if (lgProBoardId == PROTACLTAG) {
            datas1[0] = 0x66;
            datas1[7] = (byte) 0x99;
            datas1[5] |= 0x01 << 6;
        } else {
            datas[0] = 0x66;
            datas[9] = (byte) 0x99;
            datas[6] = 0;
        }

        // The null check keeps a second openEyes from starting another sender. The task runs every
        // 40 ms, 25 frames a second, on the Timer thread.
        if (sendDatasTimer == null) {
            sendDatasTimer = new Timer();
            sendDatasTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // This local datas is the static frame that getDatas returns, so the edits
                    // below stay in the shared array until the next rebuild.
                    byte[] datas = getDatas();

                    // Roll trigger: at speed 0 the limits are 0x80 ± 0x13, so a byte above 147
                    // becomes 0xFF and one below 109 becomes 0. Speed 2 widens this to above 185
                    // or below 71. Either case ends roll mode through startRoll360.
                    if (isRoll360) {

                        if ((datas[1] & 0xFF) > 0x80 + speed * 0x13 + 0x13) {
                            datas[1] = (byte) 0xFF;
                            startRoll360();
                        }
                        if ((datas[1] & 0xFF) < 0x80 - speed * 0x13 - 0x13) {
                            datas[1] = 0x00;
                            startRoll360();
                        }

                        if ((datas[2] & 0xFF) > 0x80 + speed * 0x13 + 0x13) {
                            datas[2] = (byte) 0xFF;
                            startRoll360();
                        }
                        if ((datas[2] & 0xFF) < 0x80 - speed * 0x13 - 0x13) {
                            datas[2] = 0x00;
                            startRoll360();
                        }

                    }
                    if (isFlyBack && !isTrack && !isSensor) {
                        datas[1] = 0;
                    }


                    // Checksum: the XOR of bytes 1 to 5 goes into byte 6 of the 8-byte frame, and
                    // the XOR of bytes 1 to 7 into byte 8 of the 10-byte frame. For example,
                    // sticks at 0x80, 0x80, 0x80, 0x80 with byte 5 at 0 give 0x00.
                    if (lgProBoardId == PROTACLTAG) {
                        datas[6] = (byte) ((datas[1] & 0xFF) ^ (datas[2] & 0xFF) ^ (datas[3] & 0xFF) ^ (datas[4] & 0xFF) ^ (datas[5] & 0xFF) & 0xFF);
                    } else
                        datas[8] = (byte) (datas[1] ^ datas[2] ^ datas[3] ^ datas[4] ^ datas[5] ^ datas[6] ^ datas[7]);


                    // The frame goes out over the active link: sendRtcpRrData for the ijk player,
                    // DataForward for lgPro and SendCtrlData for LogicWiFi.
                    if (LibID == 2) {
                        ijkview.sendRtcpRrData(datas);
                    } else if (LibID == 1) {
                        logicLgPro.DataForward(datas, 0);//发送摇杆数据
                    } else {
                        logicWiFi.SendCtrlData(datas, datas.length);
                    }
                }
            }, 0, 40);
        }
    }


    /**
     * Trim offsets in saved order: the side seekbar, then the two bottom seekbars. getDatas
     * refreshes them as seekbar value minus 0x20, and they are stored joined with slashes.
     */
    private int data4 = 32;
    private int data5 = 32;
    private int data6 = 32;

    /**
     * Reads the trim string stored for the current Wi-Fi name. It must hold three integers
     * separated by slashes, or parseInt or the array index throws. For example, "40/32/28" in
     * right mode sets seekbar_left to 40, seekbar02 to 32 and seekbar01 to 28. Without right mode,
     * seekbar_right gets 40, seekbar01 32 and seekbar02 28. With nothing stored, every trim
     * seekbar is set to 0.
     */
    private void initSeekValue() {
        wifiName = MainActivity.wifiStateReceiver.getlogicWifiName(this);
        String savedTrims = (String) SPUtils.get(this, wifiName, "");

        if (!savedTrims.isEmpty()) {
            String[] trims = savedTrims.split("/");
            int trim4 = Integer.parseInt(trims[0]);
            int trim5 = Integer.parseInt(trims[1]);
            int trim6 = Integer.parseInt(trims[2]);

            if (isRightMode) {
                seekbar_left.setSeekValue(trim4);
                seekbar02.setSeekValue(trim5);
                seekbar01.setSeekValue(trim6);
            } else {
                seekbar_right.setSeekValue(trim4);
                seekbar01.setSeekValue(trim5);
                seekbar02.setSeekValue(trim6);
            }
            data4 = trim4;
            data5 = trim5;
            data6 = trim6;
        } else {
            seekbar_left.setSeekValue(0);
            seekbar_right.setSeekValue(0);
            seekbar01.setSeekValue(0);
            seekbar02.setSeekValue(0);
        }

    }

    /**
     * Builds the control frame for the current board. When lgProBoardId is 0x101 the frame is the
     * 8-byte datas1, otherwise the 10-byte datas. Byte 0 and the final byte are fixed in
     * startSendData, bytes 1..4 are filled here, and byte 5 carries the button bits.
     */
    public byte[] getDatas() {

        // In right mode, rock_01 is the direction stick for bytes 1 and 2, trimmed by seekbar01
        // and seekbar_left. rock_02's x, trimmed by seekbar02, goes to byte 4 and its y goes
        // untrimmed to byte 3. Otherwise the sliders swap, and seekbar_right replaces
        // seekbar_left.
        if (isRightMode) {
            // Trim seekbars are centred on 0x20, so a value of 40 adds 8: a stick x of 200 gives
            // 208, 0xD0. Results of 0xFF or more are held at 0xFF.
            int d1 = Math.round(rock_01.xVl()) + (seekbar01.getSeekValue() - 0x20);
            int d2 = Math.round(rock_01.yVl()) + (seekbar_left.getSeekValue() - 0x20);
            int d4 = Math.round(rock_02.xVl()) + (seekbar02.getSeekValue() - 0x20);

            if (lgProBoardId == PROTACLTAG) {
                datas1[1] = (byte) (d1 >= 0xFF ? 0xFF : d1);
                datas1[2] = (byte) (d2 >= 0xFF ? 0xFF : d2);
                datas1[3] = (byte) Math.round(rock_02.yVl());
                datas1[4] = (byte) (d4 < 0xFF ? d4 : 0xFF);
            } else {
                datas[1] = (byte) (d1 >= 0xFF ? 0xFF : d1);
                datas[2] = (byte) (d2 >= 0xFF ? 0xFF : d2);
                datas[3] = (byte) Math.round(rock_02.yVl());
                datas[4] = (byte) (d4 < 0xFF ? d4 : 0xFF);
            }

            // The trims are kept as offsets so they can be saved and restored later.
            data4 = seekbar_left.getSeekValue() - 0x20;
            data5 = seekbar02.getSeekValue() - 0x20;
            data6 = seekbar01.getSeekValue() - 0x20;
        } else {

            int d1 = Math.round(rock_02.xVl()) + (seekbar02.getSeekValue() - 0x20);
            int d2 = Math.round(rock_02.yVl()) + (seekbar_right.getSeekValue() - 0x20);
            int d4 = Math.round(rock_01.xVl()) + (seekbar01.getSeekValue() - 0x20);
            if (lgProBoardId == PROTACLTAG) {
                datas1[1] = (byte) (d1 >= 0xFF ? 0xFF : d1);
                datas1[2] = (byte) (d2 >= 0xFF ? 0xFF : d2);
                datas1[3] = (byte) Math.round(rock_01.yVl());
                datas1[4] = (byte) (d4 < 0xFF ? d4 : 0xFF);
            } else {
                datas[1] = (byte) (d1 >= 0xFF ? 0xFF : d1);
                datas[2] = (byte) (d2 >= 0xFF ? 0xFF : d2);
                datas[3] = (byte) Math.round(rock_01.yVl());
                datas[4] = (byte) (d4 < 0xFF ? d4 : 0xFF);
            }

            data4 = seekbar_right.getSeekValue() - 0x20;
            data5 = seekbar01.getSeekValue() - 0x20;
            data6 = seekbar02.getSeekValue() - 0x20;

        }


        // When the trimmed byte is not exactly 0x80, bytes 1 and 2 are rebuilt from the raw stick
        // with the speed scale. Speed 0 maps 0 to 256 onto 90 to 166, speed 1 onto 63 to 189, and
        // speed 2 keeps the full range. The trim offset is then added. Since + binds tighter than
        // &, the whole sum is masked to 8 bits. For example, speed 0 with stick 128 gives 90 + 38
        // = 128.
        if (lgProBoardId == PROTACLTAG) {

            if ((datas1[1] & 0xFF) != 0x80) {
                float rock1 = rock_01.xVl();
                int seekV = seekbar01.getSeekValue() - 0x20;
                if (!isRightMode) {
                    rock1 = rock_02.xVl();
                    seekV = seekbar02.getSeekValue() - 0x20;
                }
                if (speed == 0) {
                    datas1[1] = (byte) (90 + Math.round(76 * rock1 / 256f) + seekV & 0xFF);
                } else if (speed == 1) {
                    datas1[1] = (byte) (63 + Math.round(126 * rock1 / 256f) + seekV & 0xFF);
                } else if (speed == 2) {
                    datas1[1] = (byte) (Math.round(256 * rock1 / 256f) + seekV & 0xFF);
                }
            }
            if ((datas1[2] & 0xFF) != 0x80) {
                float rock2 = rock_01.yVl();
                int seekV = seekbar_left.getSeekValue() - 0x20;
                if (!isRightMode) {
                    rock2 = rock_02.yVl();
                    seekV = seekbar_right.getSeekValue() - 0x20;
                }
                if (speed == 0) {
                    datas1[2] = (byte) (90 + Math.round(76 * rock2 / 256f) + seekV & 0xFF);
                } else if (speed == 1) {
                    datas1[2] = (byte) (63 + Math.round(126 * rock2 / 256f) + seekV & 0xFF);
                } else if (speed == 2) {
                    datas1[2] = (byte) (Math.round(256 * rock2 / 256f) + seekV & 0xFF);
                }
            }
        } else {
            // Same speed scaling for the 10-byte frame.
            if ((datas[1] & 0xFF) != 0x80) {
                float rock1 = rock_01.xVl();
                int seekV = seekbar01.getSeekValue() - 0x20;
                if (!isRightMode) {
                    rock1 = rock_02.xVl();
                    seekV = seekbar02.getSeekValue() - 0x20;
                }

                if (speed == 0) {
                    datas[1] = (byte) (90 + Math.round(76 * rock1 / 256f) + seekV & 0xFF);
                } else if (speed == 1) {
                    datas[1] = (byte) (63 + Math.round(126 * rock1 / 256f) + seekV & 0xFF);
                } else if (speed == 2) {
                    datas[1] = (byte) (Math.round(256 * rock1 / 256f) + seekV & 0xFF);
                }
            }
            if ((datas[2] & 0xFF) != 0x80) {
                float rock2 = rock_01.yVl();
                int seekV = seekbar_left.getSeekValue() - 0x20;
                if (!isRightMode) {
                    rock2 = rock_02.yVl();
                    seekV = seekbar_right.getSeekValue() - 0x20;
                }

                if (speed == 0) {
                    datas[2] = (byte) (90 + Math.round(76 * rock2 / 256f) + seekV & 0xFF);
                } else if (speed == 1) {
                    datas[2] = (byte) (63 + Math.round(126 * rock2 / 256f) + seekV & 0xFF);
                } else if (speed == 2) {
                    datas[2] = (byte) (Math.round(256 * rock2 / 256f) + seekV & 0xFF);
                }
            }

        }

        // Track mode overrides bytes 1 and 2 with the values from track_view, after all the
        // scaling above.
        if (isTrack) {
            if (lgProBoardId == PROTACLTAG) {
                datas1[1] = (byte) track_view.getTrackValueX();
                datas1[2] = (byte) track_view.getTrackValueY();
            } else {
                datas[1] = (byte) track_view.getTrackValueX();
                datas[2] = (byte) track_view.getTrackValueY();
            }
        }

        if (lgProBoardId == PROTACLTAG)
            return datas1;
        return datas;
    }

    /**
     * Can be called when nothing is sending: both steps check for null first.
     */
    private void stopSendDatas() {
        if (logicWiFi != null)
            logicWiFi.EnableSendData = false;

        if (sendDatasTimer != null) {
            sendDatasTimer.cancel();
            sendDatasTimer = null;
        }
    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * Non-null while a gesture countdown runs; startGuestTime ignores new detections until
     * closeTime clears it.
     */
    private Timer guestTimer;
    /**
     * Seconds left before the detected gesture acts, starting at 3.
     */
    int countdown = 3;
    /**
     * Written by each detection thread and read when the countdown ends, so the last detection
     * before that moment decides the action.
     */
    String gestureClassName;

    /**
     * The first tick comes 1 s after the start, then one every second. countdown goes 3, 2, 1, 0;
     * at 0, closeTime stops the timer and the class name picks the action: index 3 takes a photo,
     * 1 toggles recording, 2 sets isFlyBack for one second. The action runs on the Timer thread.
     */
    private void startGuestTime() {
        if (guestTimer == null) {
            guest_time.setVisibility(View.VISIBLE);
            MyApplication.playSound(4, 0);
            guestTimer = new Timer();
            guestTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    countdown--;
                    if (countdown < 1) {
                        closeTime();
                        if (gestureClassName.equals(lxGesture.lxBox.classNamestrs[3])) {
                            takePhoto();
                        } else if (gestureClassName.equals(lxGesture.lxBox.classNamestrs[1])) {
                            takeVideo();
                        } else if (gestureClassName.equals(lxGesture.lxBox.classNamestrs[2])) {
                            isFlyBack = true;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isFlyBack = false;
                                }
                            }, 1000);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            guest_time.setText(countdown + "");
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    /**
     * countdown is reset before the label update is posted, so the next countdown starts again
     * from 3.
     */
    private void closeTime() {
        countdown = 3;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                guest_time.setVisibility(View.GONE);
                guest_time.setText("3");
            }
        });
        if (guestTimer != null) {
            guestTimer.cancel();
            guestTimer = null;
        }
    }

    //==============================第二套========================================================

    private lxGesture logicGuest;
    /**
     * Assigned only by connect1, so it stays null on the other links; the encoder callbacks check
     * it for null.
     */
    private lgPro logicLgPro;

    /**
     * Stays 0 until onCntStateCbk computes it, so the ijk and LogicWiFi links use the 10-byte
     * frame.
     */
    int lgProBoardId;
    /**
     * Link selector read from WifiStateReceiver in onCreate: 2 is ijk, 1 is lgPro, any other value
     * is LogicWiFi.
     */
    private int LibID;

    /**
     * Message codes for mHandler, and the delay in milliseconds before an ijk restart.
     */
    static final private int DISCONNECT = 2;
    static final private int ISCONNECTED = 1;
    static final private int RECONNECT_INTERVAL = 500;

    /**
     * State 5 starts the stream, derives the board id and requests the device config with GetCfg.
     * State 0 shows the placeholder and posts DISCONNECT.
     */
    @Override
    public void onCntStateCbk(lgPro dev, int State) {
        if (State == 5) {
            int ret = dev.StPlay(0);
            int uid = logicLgPro.DevUid();
            // lgProBoardId is bits 10..19 of the device uid. For example, uid 0x40400 shifted
            // right by 10 is 0x101, and the & 1023 keeps those ten bits. The value 0x101 selects
            // the 8-byte frame and the larger recording and photo sizes everywhere else.
            int uidShifted = (uid >> 10) & 0xFFFF;
            lgProBoardId = (uidShifted & 1023) & 0xFFFF;
            int k = logicLgPro.GetCfg(lgPro.lgStrSet.getKId());
            Log.e("123456", "流打开: " + ret + " id " + uid + " ID " + uidShifted + " b2 " + lgProBoardId + " k  " + k);
            mHandler.obtainMessage(ISCONNECTED).sendToTarget();
        }
        if (State == 0) {
            if (!mainbg.isShown())
                mainbg.setVisibility(View.VISIBLE);
            mHandler.obtainMessage(DISCONNECT).sendToTarget();
        }
    }

    @Override
    public void onStreamCbk(lgPro dev, lgPro.lgFrameInFo frameInFo) {

        // Any frame hides the placeholder, and the frame size is kept for recording.
        if (dev != null && frameInFo != null) {

            if (mainbg.isShown())
                mainbg.setVisibility(View.GONE);

            framewidth = frameInFo.W;
            frameheight = frameInFo.H;
            // Type 1 frames are encoded images decoded with BitmapFactory; the other types are not
            // handled here.
            if (frameInFo.FrameType == 0) {

            } else if (frameInFo.FrameType == 1) {

                Bitmap bitmap = BitmapFactory.decodeByteArray(frameInFo.FrameBuf, 0, frameInFo.FrameBuf.length);
                lg_eyeview01.onDrawFrame(bitmap);
                // A pending photo is written from this frame, passing 2 to saveBitmap for board
                // 0x0101 and 1 otherwise.
                if (isSaveBitMap) {
                    if (lgProBoardId == PROTACLTAG) {
                        FileManage.saveBitmap(bitmap, photoName, 2);
                    } else
                        FileManage.saveBitmap(bitmap, photoName, 1);
                    isSaveBitMap = false;
                }

                // The bitmap's bytes are copied in native order and read back as ints, one per 4
                // bytes, then passed with type 1 and the frame number.
                if (isOpenGuest && isGestureDetect) {
                    isGestureDetect = false;
                    int bytes = bitmap.getByteCount();
                    ByteBuffer buf = ByteBuffer.allocate(bytes);
                    buf.order(ByteOrder.nativeOrder());
                    bitmap.copyPixelsToBuffer(buf);
                    buf.rewind();
                    IntBuffer ibuf = buf.asIntBuffer();
                    int[] pixels = new int[ibuf.remaining()];
                    ibuf.get(pixels);
                    onGestureDetect(new lxIntArray(pixels, 1), frameInFo.W, frameInFo.H, frameInFo.FrameNum);
                }

            } else if (frameInFo.FrameType == 2) {
            }
        }
    }

    /**
     * For Kid 131072, the reply's StMirrorImg is compared as text with isSaveRev. When they
     * differ, the saved value is sent back with SetCfg and imageMirror is set to match: 0 for 0, 3
     * for anything else. A reply without that key throws, and the exception is only printed.
     */
    @Override
    public void onCfgCbk(lgPro dev, int State, int Kid, String JSonStr) {
        try {

            if (Kid == 131072) {
                String str = new JSONObject(JSonStr).getString("StMirrorImg");

                if (!str.equals(isSaveRev + "")) {

                    if (isSaveRev == 0)
                        imageMirror = 0;
                    else imageMirror = 3;

                    JSONObject jsonObject = new JSONObject().put(lgPro.lgStrSet.keyMirror(), isSaveRev);
                    logicLgPro.SetCfg(lgPro.lgStrSet.getKId(), jsonObject.toString());

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSrlDataCbk(lgPro dev, byte[] Data) {

    }

    @Override
    public void onDevInFoCbk(lgPro dev, lgPro.lgDevInFo DevInFo) {

    }

    @Override
    public void onFileListCbk(lgPro dev, int State, int Pkgt, lgPro.lgFileItem[] FileList) {

    }

    @Override
    public void onDlStateCbk(lgPro dev, int State, lgPro.lgDlState DlState) {

    }

    @Override
    public void onHwInFoCbk(lgPro dev, lgPro.lgHwInFo HwInFo) {
        Log.e("onHwInFoCbk", "HwInFo " + HwInFo.toString());
    }

    /**
     * On the lgPro and LogicWiFi links, recording starts when the encoder emits SPS and PPS while
     * lg_eyeview01 reports state 1. With lgPro present, RecStart opens videoname; otherwise the
     * parameters go to LogicWiFi's recorder. The label timer starts on success, and the sound
     * plays in either case.
     */
    @Override
    public void lgHwEncoderSpsPps(byte[] sps, byte[] pps, int w, int h) {
        if (sps != null && pps != null) {
            if (logicLgPro != null && lg_eyeview01.getRecState() == 1) {
                int state = logicLgPro.RecStart(true, videoname);
                if (state == 0) {
                    logicLgPro.RecSpsPps(sps, pps);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_rectime.setVisibility(View.VISIBLE);
                            StartTimerTask();
                        }
                    });
                }
                MyApplication.playSound(6, 0);
            } else if (lg_eyeview01.getRecState() == 1) {
                int sta = logicWiFi.RecSpsPps(sps, pps);
                Log.e("123456", "lgHwEncoderSpsPps: " + sta);
                if (sta == 0) {
                    if (logicLgPro != null)
                        logicLgPro.RecSpsPps(sps, pps);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_rectime.setVisibility(View.VISIBLE);
                            StartTimerTask();
                        }
                    });
                }
                MyApplication.playSound(6, 0);
            }

        }
    }

    /**
     * Forwards each encoded frame to the active recorder: lgPro when RecMode is 2, and LogicWiFi
     * when GetAVRecModel is 1 and the frame is non-empty with a positive pts.
     */
    @Override
    public void lgHwEncoderH264(byte[] h264, long pts, int keyFrame) {
        if (h264 != null) {
            if (logicLgPro != null && logicLgPro.RecMode() == 2) {
                logicLgPro.RecH264(h264, pts, keyFrame);
            }
            if (logicWiFi != null && logicWiFi.GetAVRecModel() == 1) {
                if (h264.length > 0 && pts > 0) {
                    logicWiFi.RecH26(h264, pts, keyFrame);
                }
            }
        }
    }

    /**
     * Closes any recorder still open on either link once the encoder stops.
     */
    @Override
    public void lgHwEncoderStop() {
        if (logicLgPro != null && logicLgPro.RecMode() != 0) {
            int state = logicLgPro.RecStop();
            Log.e("lgHwEncoderStop", "停止录像:" + state);
        }
        if (logicWiFi != null && logicWiFi.GetAVRecModel() == 1) {
            logicWiFi.StopRecord();
        }
    }

    //======================第一套====================================================
    private LogicWiFi logicWiFi;
    /**
     * Full path of the last photo, set by takePhoto.
     */
    private String photoName;

    @Override
    public void CallbackH264Stream(LogicWiFi.lgH264StreamInFo InFo, byte[] Data) {


    }

    /**
     * Format 0 frames are drawn from raw bytes at their given size and may be passed to gesture
     * detection; format 1 frames are ignored.
     */
    @Override
    public void CallbackStream(LogicWiFi.lgFrameInFo InFo, byte[] FrameBuf) {

        if (mainbg.isShown())
            mainbg.setVisibility(View.GONE);

        if (InFo != null) {

            if (InFo.StreamFormat == 0) {
                lg_eyeview01.onDrawFrame(FrameBuf, InFo.Width, InFo.Height);

                if (isOpenGuest && isGestureDetect) {
                    isGestureDetect = false;
                    onGestureDetect(new lxByteArray(FrameBuf), InFo.Width, InFo.Height, 0);
                }


            } else if (InFo.StreamFormat == 1) {

            }
        }
    }

    @Override
    public void CallbackCapturePhoto(String path) {

    }

    @Override
    public void CallbackRecYuv(byte[] Data, int w, int h) {

    }

    @Override
    public void CallbackUpgrade(int Percent, int statie) {

    }

    @Override
    public void CallbackSdCarState(LogicWiFi.lgSdCarStatusInFo SCSInFo) {

    }

    @Override
    public void CallbackSdCarBasicInFo(LogicWiFi.lgSdCarBasicInFo InFo) {

    }

    @Override
    public void CallbackSdCarDlState(LogicWiFi.lgSdCarDlState ScdlStatus) {

    }

    @Override
    public void CallbackSdCarFileInFo(LogicWiFi.lgSdCarFileInFo FileNodeArray) {

    }

    @Override
    public void CallbackBroadcastInFo(LogicWiFi.lgBroadcastInFo bInFo) {

    }

    /**
     * Status 1 posts ISCONNECTED. Status 2 shows the placeholder and posts DISCONNECT, which saves
     * the trims and stops sending and recording.
     */
    @Override
    public void CallbackConnectState(int status) {

        if (status == 1) {
            mHandler.obtainMessage(ISCONNECTED).sendToTarget();
        } else if (status == 2) {
            if (!mainbg.isShown())
                mainbg.setVisibility(View.VISIBLE);
            mHandler.obtainMessage(DISCONNECT).sendToTarget();
        }
    }

    @Override
    public void CallbackParameters(LogicWiFi.lgRecvInFo[] RecvInFoArray) {

    }

    /**
     * Detection runs on a new thread per accepted frame. The class name of the first hit is kept
     * in gestureClassName and starts the countdown on the UI thread.
     */
    private void onGestureDetect(final lxNumber data, final int w, final int h, final int fnumber) {
        // Frames with no data, a zero size or no detector are dropped before any thread starts.
        // GestureFrameNum keeps the frame number, which is 0 for the ijk and LogicWiFi feeds.
        if (data != null && w > 0 && h > 0 && logicGuest != null) {

            GestureFrameNum = fnumber;


            Thread detectThread = new Thread(new Runnable() {

                @Override
                public void run() {


                    List<lxGesture.lxBox> boxes = null;
                    if (data instanceof lxIntArray) {
                        boxes = logicGuest.Detect(data.getInts(), w, h);
                    } else if (data instanceof lxByteArray) {
                        boxes = logicGuest.Detect(data.getBytes(), w, h);
                    }

                    if (boxes != null) {
                        if (boxes.size() > 0) {
                            gestureClassName = boxes.get(0).getClasName();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startGuestTime();
                                }
                            });
                        }
                    }
                    // isGestureDetect is reopened on the UI thread whatever the result, so the
                    // next frame from any link can be checked.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isGestureDetect = true;
                        }
                    });

                }
            });
            detectThread.start();


        }
    }

    private int GestureFrameNum = 0;
    private int GestureIdx = 0;
    /**
     * Three slots for recent gesture types. checkGestureType returns true only when all three
     * equal the given type, and cleanGestureList zeroes the slots and the index.
     */
    private int[] GestureList = new int[3];
    /**
     * Lets one frame at a time into detection: the frame callbacks clear it, and it is set again
     * when a detection thread finishes.
     */
    private boolean isGestureDetect = true;

    private void cleanGestureList() {
        GestureIdx = 0;
        for (int i = 0; i < GestureList.length; i++) {
            GestureList[i] = 0;
        }
    }

    private boolean checkGestureType(int type) {
        boolean ret = true;
        for (int i = 0; i < GestureList.length; i++) {
            if (GestureList[i] != type) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Carries either an int[] with a type or a byte[] with type -1, so onGestureDetect can call
     * the matching Detect overload; the subclasses mark which array is set.
     */
    static public class lxNumber {
        private int intstype = -1;
        private int[] mInts = null;
        private byte[] mBytes = null;

        public lxNumber() {

        }

        public lxNumber(byte[] mbyte) {
            this.mBytes = mbyte;
        }

        public lxNumber(int[] mint, int type) {
            this.mInts = mint;
            this.intstype = type;
        }

        public byte[] getBytes() {
            return mBytes;
        }

        public int[] getInts() {
            return mInts;
        }

        public int gettype() {
            return intstype;
        }

    }

    static public class lxIntArray extends lxNumber {
        public lxIntArray(int[] ints, int type) {
            super(ints, type);
        }
    }

    static public class lxByteArray extends lxNumber {
        public lxByteArray(byte[] bytes) {
            super(bytes);
        }
    }

    /**
     * Returning true claims the touch from ACTION_DOWN, which is needed for the ACTION_UP that
     * toggles the top bar and the back button to arrive here.
     */
    private View.OnTouchListener upviewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (toplayout.isShown()) {
                    toplayout.setVisibility(View.GONE);
                    ic_back.setVisibility(View.GONE);
                } else {
                    toplayout.setVisibility(View.VISIBLE);
                    ic_back.setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
    };
}
