/*
 * Lets the user build a row of flight actions, play it back as a timed scrolling animation, and
 * stream a control packet every 40 ms over one of three links chosen by LibID. Tapping action
 * buttons appends CustomItemLatout entries to both itemlist and customLayout. Start walks the list
 * with one ObjectAnimator per item, and each step's start posts STARTFLY so initMsgData swaps the
 * shared static datas array for that action's bytes. A Timer thread reads datas, lets the rocker
 * override it, adds an XOR check byte and sends it. onResume connects, a connect callback starts
 * sending through mhandler, and onStop, a disconnect or onDestroy stops it; sequences are saved to
 * and loaded from six slots as comma-separated index strings through SPUtils.
 */
package com.alritro.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixviVan.MyLgPro;
import com.ixviVan.lgPro;
import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.utils.SPUtils;
import com.zenvevan.utils.WifiStateReceiver;
import com.alritro.R;
import com.alritro.bean.CustomFlyDatas;
import com.alritro.widget.CustomItemLatout;
import com.alritro.widget.NewRockerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.IjkMpOptions;
import tv.danmaku.ijk.media.widget.IjkVideoView;

/**
 * 自定义动作activity
 */
public class CustomActivity extends BaseActivity implements View.OnClickListener
        , CustomItemLatout.itemImgClickListener, LogicWiFi.LogicWiFiInterface,lgPro.Callback {
    /**
     * Set and used only when LibID is neither 1 nor 2; the other links leave it null.
     */
    private LogicWiFi logicWiFi;
    private static final String TAG = "123456";
    /**
     * True while layout_menu (slots and demos) is shown; menuOpen sets it and menuClose clears it.
     */
    private boolean isMenuOpen;
    /**
     * 开始飞行消息
     */
    private static final int STARTFLY = 1000;
    /**
     * True while trickmenulayout is shown. While it is set, action, slot and demo taps in onClick
     * add nothing, and the back button closes this panel before anything else.
     */
    private boolean istrickOpen;

    /**
     * Shows the video stream and, when LibID is 2, also carries the control packets through
     * sendRtcpRrData.
     */
    @BindView(R.id.ijkview)
    IjkVideoView ijkview;
    @BindView(R.id.ic_cusback)
    ImageView icCusback;
    @BindView(R.id.ic_cusmenu)
    ImageView icCusmenu;
    @BindView(R.id.tv_actiondesign)
    TextView mTvActiondesign;
    @BindView(R.id.ic_cusmenuopen)
    ImageView icCusmenuopen;
    @BindView(R.id.ic_cussave)
    ImageView icCussave;
    @BindView(R.id.ic_cusstart)
    ImageView icCusstart;
    @BindView(R.id.ic_cusstop)
    ImageView icCusstop;
    @BindView(R.id.ic_updown)
    ImageView icUpdown;
    @BindView(R.id.ic_luoxuan)
    ImageView icLuoxuan;
    @BindView(R.id.ic_sup)
    ImageView icSup;
    @BindView(R.id.ic_cus360)
    ImageView icCus360;
    @BindView(R.id.ic_qianhoujump)
    ImageView icQianhoujump;
    @BindView(R.id.ic_leftrightjump)
    ImageView icLeftrightjump;
    @BindView(R.id.ic_qianhoufly)
    ImageView icQianhoufly;
    @BindView(R.id.ic_leftrightcefei)
    ImageView icLeftrightcefei;
    @BindView(R.id.ic_leftrightzhuanwan)
    ImageView icLeftrightzhuanwan;
    @BindView(R.id.ic_rightfly)
    ImageView icRightfly;
    @BindView(R.id.ic_leftfly)
    ImageView icLeftfly;
    @BindView(R.id.ic_swing)
    ImageView icSwing;
    @BindView(R.id.ic_vacillateleftright)
    ImageView icVacillateleftright;
    @BindView(R.id.ic_vacillateqianhou)
    ImageView icVacillateqianhou;
    @BindView(R.id.ic_vacillatez)
    ImageView icVacillatez;
    /**
     * Scrolls the action row; startAnimator makes it swallow every touch while a run plays and
     * hands touches back when the run ends.
     */
    @BindView(R.id.cus_scrollview)
    HorizontalScrollView scrollview;
    /**
     * Holds the same CustomItemLatout views as itemlist, in the same order; addView, removeItem,
     * the demos and showSavedView keep the two in step, and addView caps it at 16 children.
     */
    @BindView(R.id.custom_layout)
    LinearLayout customLayout;
    @BindView(R.id.custom_flag)
    ImageView customFlag;
    /**
     * The view that startAnimator shifts left through translationX while a sequence plays.
     */
    @BindView(R.id.itemlist_layout)
    RelativeLayout itemlistLayout;
    /**
     * The sending timer polls its mRockerSure flag and getX/getY values; openTrickMenu and
     * closeTrickMenu move it between rockparmars2 and rockparmars1.
     */
    @BindView(R.id.newrockview)
    NewRockerView newrockview;
    /**
     * Slot and demo menu, shown by menuOpen and hidden by menuClose.
     */
    @BindView(R.id.layout_menu)
    RelativeLayout layout_menu;
    @BindView(R.id.tv_cus01)
    TextView tvCus01;
    @BindView(R.id.tv_cus02)
    TextView tvCus02;
    @BindView(R.id.tv_cus03)
    TextView tvCus03;
    @BindView(R.id.tv_cus04)
    TextView tvCus04;
    @BindView(R.id.tv_cus05)
    TextView tvCus05;
    @BindView(R.id.tv_cus06)
    TextView tvCus06;
    @BindView(R.id.iv_show01)
    ImageView tvShow01;
    @BindView(R.id.iv_show02)
    ImageView tvShow02;
    @BindView(R.id.iv_show03)
    ImageView tvShow03;
    /**
     * Row of labelled actions inside the trick panel; initLayout gives each child an equal share
     * of its width.
     */
    @BindView(R.id.tricklayout)
    LinearLayout tricklayout;
    @BindView(R.id.trick_scroll)
    HorizontalScrollView trick_scroll;
    @BindView(R.id.trickmenulayout)
    LinearLayout trickmenulayout;
    @BindView(R.id.tv01)
    TextView mTv01;
    @BindView(R.id.tv02)
    TextView mTv02;
    @BindView(R.id.tv03)
    TextView mTv03;
    @BindView(R.id.tv04)
    TextView mTv04;
    @BindView(R.id.tv05)
    TextView mTv05;
    @BindView(R.id.tv06)
    TextView mTv06;
    @BindView(R.id.tv07)
    TextView mTv07;
    @BindView(R.id.tv08)
    TextView mTv08;
    @BindView(R.id.tv09)
    TextView mTv09;
    @BindView(R.id.tv10)
    TextView mTv10;
    @BindView(R.id.tv11)
    TextView mTv11;
    @BindView(R.id.tv12)
    TextView mTv12;
    @BindView(R.id.tv13)
    TextView mTv13;
    @BindView(R.id.tv14)
    TextView mTv14;
    @BindView(R.id.tv15)
    TextView mTv15;
    /**
     * Ordered actions to play. Items whose index is 0 cannot be removed by tapping, so the start
     * item added in initView, by a demo or by a reload stays at the front.
     */
    List<CustomItemLatout> itemlist = new ArrayList<>();

    /**
     * Screen size read once when the activity is built; initLayout scales every size from a 1335
     * by 750 design grid with these.
     */
    private int sWidth = MyApplication.width;
    private int sHeight = MyApplication.height;
    /**
     * Static and shared by the UI thread, mhandler and the Timer thread. It is swapped between
     * arrays from CustomFlyDatas, and at each tick the timer sends whichever array it points to
     * then, after overwriting byte 8 with a check byte.
     */
    private static byte[] datas = CustomFlyDatas.getDatas();
    /**
     * Passed to the ijk player when LibID is 2, both at first start and in the restart after an
     * error.
     */
    private String mVideoPath = "rtsp://192.168.199.1:6060/logic_28";

    /**
     * Two rocker positions kept as fields so the panel toggles can swap them without rebuilding:
     * rockparmars1 is bottom-left, rockparmars2 bottom-right.
     */
    private RelativeLayout.LayoutParams rockparmars1;
    private RelativeLayout.LayoutParams rockparmars2;
    /**
     * True from the first startAnimator step until its finishing branch. While true the timer
     * keeps the action array initMsgData chose instead of resetting datas each tick, and addView
     * and the stop button leave start and save disabled.
     */
    private boolean isStart;
    private List<ObjectAnimator> animatorList = new ArrayList<>();
    /**
     * The animator of the action now playing; stopAnimator cancels it, and the timer pauses and
     * resumes it around rocker input.
     */
    private ObjectAnimator animator;
    /**
     * Set by the save button so the next slot tap stores instead of loads; menuClose clears it, so
     * closing the menu by any path drops the pending save.
     */
    private boolean isSave;
    private boolean isEnglish;
    /**
     * Last sequence string written to a slot, as built by getStringId.
     */
    private String ids;
    /**
     * SPUtils key under which startSendData looks up the saved trim string.
     */
    private String wifiName;
    /**
     * Non-null only while packets are being sent; startSendData creates it at most once and
     * stopSendData cancels and clears it.
     */
    private Timer timer;
    private lgPro logicLgPro;
    /**
     * Link selector re-read in onResume: 2 sends through the ijk player, 1 through lgPro, any
     * other value through LogicWiFi.
     */
    private int LibID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding has to come before initLayout and initView, since both use the ButterKnife
        // fields. The connection is made in onResume, not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        ButterKnife.bind(this);
        initLayout();
        initView();

    }

    /**
     * Each width is sWidth*n/1335 and each height sHeight*n/750, multiplied before dividing so
     * integer division truncates only once. On a 1920 by 1080 screen a 120 by 120 button becomes
     * 1920*120/1335 = 172 wide and 1080*120/750 = 172 high.
     */
    private void initLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = sWidth*25/1335;
        params.height = sHeight*200/750;
        params.topMargin = sHeight*160/750;
        customFlag.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = sWidth*120/1335;
        params1.height = sHeight*120/750;
        params1.topMargin = sHeight*20/750;
        params1.leftMargin = sHeight*20/750;
        icCusback.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.width = sWidth*120/1335;
        params2.height = sHeight*120/750;
        params2.topMargin =sHeight*20/750;
        params2.leftMargin = sHeight*20/750;
        icCusmenu.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.height = sHeight*80/750;
        params3.topMargin = sHeight*30/750;
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTvActiondesign.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.width = sWidth*120/1335;
        params4.height= sHeight*120/750;
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params4.bottomMargin = sHeight*20/750;
        params4.leftMargin = sHeight*20/750;
        icCusmenuopen.setLayoutParams(params4);

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.width = sWidth*120/1335;
        params5.height= sHeight*120/750;
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params5.bottomMargin = sHeight*105/750;
        params5.rightMargin = sWidth*15/1335;
        icCussave.setLayoutParams(params5);

        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params6.width = sWidth*120/1335;
        params6.height= sHeight*120/750;
        params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params6.bottomMargin = sHeight*25/750;
        params6.rightMargin = sWidth*125/1335;
        icCusstop.setLayoutParams(params6);

        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params7.width = sWidth*120/1335;
        params7.height= sHeight*120/750;
        params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params7.bottomMargin = sHeight*175/750;
        params7.rightMargin = sWidth*125/1335;
        icCusstart.setLayoutParams(params7);

        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params8.width = sWidth*840/1335;
        params8.height= sHeight*120/750;
        params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params8.leftMargin = sWidth*190/1335;
        params8.bottomMargin = sHeight*10/750;
        trick_scroll.setLayoutParams(params8);

        FrameLayout.LayoutParams params9 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params9.height =sHeight*100/750;
        // 1950/1335 makes this row about 1.46 screen widths, e.g. 1920*1950/1335 = 2804 px on a
        // 1920 px screen, so it runs past the screen edge.
        params9.width = sWidth*1950/1335;
        params9.gravity = Gravity.CENTER_VERTICAL;
        params9.leftMargin = sWidth*15/1335;
        params9.rightMargin = sWidth*25/1335;
        tricklayout.setLayoutParams(params9);

        // One params object is shared by every child of tricklayout, so any later change to it
        // affects all of them at once.
        LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // With a width of 0 and a weight of 1, the children share the row's width equally.
        params10.width = 0;
        params10.weight = 1.0f;
        params10.rightMargin = sWidth*15/1335;
        for (int i=0;i<tricklayout.getChildCount();i++){
            tricklayout.getChildAt(i).setLayoutParams(params10);
        }

        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params11.height= sHeight*200/750;
        params11.topMargin = sHeight*160/750;
        params11.leftMargin = sWidth*10/1335;
        scrollview.setLayoutParams(params11);

        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params12.width  = sWidth*120/1335;
        params12.height =sHeight*120/750;
        params12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params12.topMargin = sHeight*20/750;
        params12.rightMargin= sHeight*20/750;
        // This second setLayoutParams on icCusmenu replaces params2 set earlier, placing the
        // button at the top right.
        icCusmenu.setLayoutParams(params12);

        RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params13.width = sWidth*975/1335;
        params13.height=sHeight*585/750;
        params13.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params13.bottomMargin = sHeight*40/750;
        trickmenulayout.setLayoutParams(params13);

        RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params14.width  = sWidth*510/1335;
        params14.height =sHeight*640/750;
        params14.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params14.topMargin = sHeight*100/750;
        params14.rightMargin= sWidth*85/1335;
        layout_menu.setLayoutParams(params14);

        RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params15.width =  sWidth*200/1335;
        params15.height = sHeight*60/750;
        params15.leftMargin = sWidth*47/1335;
        params15.topMargin = sHeight*77/750;
        tvCus01.setLayoutParams(params15);


        RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params16.width =  sWidth*200/1335;
        params16.height = sHeight*60/750;
        params16.leftMargin = sWidth*47/1335;
        params16.topMargin = sHeight*162/750;
        tvCus02.setLayoutParams(params16);

        RelativeLayout.LayoutParams params17 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params17.width =  sWidth*200/1335;
        params17.height = sHeight*60/750;
        params17.leftMargin = sWidth*47/1335;
        params17.topMargin = sHeight*255/750;
        tvCus03.setLayoutParams(params17);

        RelativeLayout.LayoutParams params18 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params18.width =  sWidth*200/1335;
        params18.height = sHeight*60/750;
        params18.leftMargin = sWidth*47/1335;
        params18.topMargin = sHeight*345/750;
        tvCus04.setLayoutParams(params18);

        RelativeLayout.LayoutParams params19 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params19.width =  sWidth*200/1335;
        params19.height = sHeight*60/750;
        params19.leftMargin = sWidth*47/1335;
        params19.topMargin = sHeight*435/750;
        tvCus05.setLayoutParams(params19);

        RelativeLayout.LayoutParams params20 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params20.width =  sWidth*200/1335;
        params20.height = sHeight*60/750;
        params20.leftMargin = sWidth*47/1335;
        params20.topMargin = sHeight*524/750;
        tvCus06.setLayoutParams(params20);

        RelativeLayout.LayoutParams params21 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params21.width =  sWidth*213/1335;
        params21.height = sHeight*138/750;
        params21.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params21.topMargin = sHeight*60/750;
        tvShow01.setLayoutParams(params21);

        RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params22.width =  sWidth*213/1335;
        params22.height = sHeight*138/750;
        params22.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params22.topMargin = sHeight*204/750;
        tvShow02.setLayoutParams(params22);

        RelativeLayout.LayoutParams params23 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params23.width =  sWidth*213/1335;
        params23.height = sHeight*138/750;
        params23.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params23.topMargin = sHeight*347/750;
        tvShow03.setLayoutParams(params23);


        // rockparmars1 is the rocker's normal spot and is applied now; rockparmars2 is only
        // applied when openTrickMenu runs.
        rockparmars1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rockparmars1.width = sWidth*235/1335;
        rockparmars1.height = sHeight*235/750;
        rockparmars1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rockparmars1.bottomMargin = sHeight*143/750;
        rockparmars1.leftMargin = sWidth*78/1335;
        newrockview.setLayoutParams(rockparmars1);

        rockparmars2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rockparmars2.width = sWidth*235/1335;
        rockparmars2.height = sHeight*235/750;
        rockparmars2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rockparmars2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rockparmars2.bottomMargin = sHeight*105/750;
        rockparmars2.rightMargin = sWidth*95/1335;
    }

    /**
     * Runs on every onResume. For LibID 2 the player starts and sending begins when the stream is
     * prepared; for 1 and for the LogicWiFi default, sending begins when the connect callback
     * posts CONNECTED to mhandler.
     */
    private void initWifi() {
        Log.e(TAG, "initWifi: "+LibID);
        if( LibID==2) {
            // native_profileBegin here is paired with native_profileEnd in onDestroy for the same
            // LibID.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            initIjkPlay();
        }else if(LibID==1){
            logicLgPro = MyLgPro.getLogicInstance();
            logicLgPro.SetMid(0);
            logicLgPro.UidsInit(new int [] { 0 });
            int ret = logicLgPro.setACpt(true);
            Log.e(TAG, "initWifi: "+ret);
            logicLgPro.Connect(0);
            logicLgPro.Interface = this;
        }else{
            logicWiFi = LogicWiFi.getInstance();
            logicWiFi.Interface = this;
            logicWiFi.StartPlay(0, 0);
        }
    }

    /**
     * Sets render and aspect ratio, registers listeners, then applies the options before start().
     * onPrepared starts the sending timer, errors go to a full restart, and completion releases
     * the player.
     */
    private void initIjkPlay() {
        ijkview.setRender(2);
        ijkview.setAspectRatio(3);
        ijkview.setVideoPath(mVideoPath);

        ijkview.setOnPreparedListener(new IjkVideoView.IVideoView.OnPreparedListener() {
            @Override
            public void onPrepared(IjkVideoView videoView) {
                Log.e(TAG, "onPrepared: ");
                 // With LibID 2, sending is tied to the stream: no packet goes out until the
                 // stream is prepared.
                 startSendData();

            }
        });
        ijkview.setOnErrorListener(new IjkVideoView.IVideoView.OnErrorListener() {
            @Override
            public boolean onError(IjkVideoView videoView, int what, int extra) {
                // Returns true to mark the error as handled; recovery is a full stop followed by a
                // delayed restart.
                stopAndRestartPlayback();
                return true;
            }

        });

        ijkview.setOnCompletionListener(new IjkVideoView.IVideoView.OnCompletionListener() {
            @Override
            public void onCompletion(IjkVideoView videoView) {
                //播放完毕置空
                ijkview.stopPlayback();
                ijkview.release(true);
                ijkview.stopBackgroundPlay();
            }
        });
        applyOptionsToVideoView(ijkview);
        ijkview.start();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Because onResume calls initWifi every time, a player released here, and the sending
        // stopped here, are set up again by the connect when the activity returns.
        stopSendData();
        // With background play off the player is stopped and released; otherwise it is handed to
        // background mode and keeps running.
        if (!ijkview.isBackgroundPlayEnabled()) {
            ijkview.stopPlayback();
            ijkview.release(true);
            ijkview.stopBackgroundPlay();
        } else {
            ijkview.enterBackground();
        }
    }

    /**
     * 播放器中的参数设置
     *
     * @param videoView
     */
    private void applyOptionsToVideoView(IjkVideoView videoView) {
        IjkMpOptions options = IjkMpOptions.defaultOptions();
        options.setPlayerOption("mediacodec", 0L);//解码
        options.setPlayerOption("rtp-jpeg-parse-packet-method", 2L); //rtp-jpeg扫描模式
        options.setPlayerOption("readtimeout", 5000000L);//设置超时时长
        options.setPlayerOption("preferred-image-type", 0L);//首选图像类型
        options.setPlayerOption("image-quality-min", 2L);//mjpeg图像最小质量
        options.setPlayerOption("image-quality-max", 20L);//mjpeg图像最大质量
        options.setPlayerOption("preferred-video-type", 2L);//设置编解码格式
        options.setPlayerOption("video-need-transcoding", 1L);//设置是否需要转码编码
        //-----------------下面是mjpeg转码到h264的设置-----------
        options.setPlayerOption("mjpeg-pix-fmt", 1L);

        //-----------mjpeg转码为h264图像质量上下限-----
        options.setPlayerOption("video-quality-min", 2L);
        options.setPlayerOption("video-quality-max", 20L);
        //-------------h264各种设置----
        options.setPlayerOption("x264-option-preset", 0L); //编码速度相关
        options.setPlayerOption("x264-option-tune", 5L); //降低缓冲时间
        options.setPlayerOption("x264-option-profile", 1L);//限制生成的 H.264 比特流以符合特定描述

        options.setPlayerOption("x264-params", "crf=20"); //x264 恒定质量因子
        // The options take effect only through this call; the restart in stopAndRestartPlayback
        // sets path and render again but does not call this method.
        videoView.setOptions(options);
    }

    /**
     * 停止并重新开始播放
     */
    private void stopAndRestartPlayback() {

        // Teardown is posted to the view's queue and the restart 500 ms later, so the new
        // setVideoPath and start run after the old player has been released.
        ijkview.post(new Runnable() {
            @Override
            public void run() {
                //播放错误情况下停止播放
                ijkview.stopPlayback();
                ijkview.release(true);
                ijkview.stopBackgroundPlay();
                Log.d(TAG, "断开");
            }
        });

        ijkview.postDelayed(new Runnable() {
            @Override
            public void run() {
                ijkview.setRender(2);
                ijkview.setAspectRatio(3);
                ijkview.setVideoPath(mVideoPath);
                ijkview.start();
                Log.d(TAG, "mVideoView.start();");
            }
        }, 500);
    }

    private void initView() {
        // Each control below uses this activity as its click listener, so onClick switches on the
        // view id.
        icCusback.setOnClickListener(this);
        icCusmenu.setOnClickListener(this);
        icCusmenuopen.setOnClickListener(this);
        icCussave.setOnClickListener(this);
        icCusstart.setOnClickListener(this);
        icCusstop.setOnClickListener(this);
        icUpdown.setOnClickListener(this);
        icLuoxuan.setOnClickListener(this);
        icSup.setOnClickListener(this);
        icCus360.setOnClickListener(this);
        icQianhoujump.setOnClickListener(this);
        icLeftrightjump.setOnClickListener(this);
        icQianhoufly.setOnClickListener(this);
        icLeftrightcefei.setOnClickListener(this);
        icLeftrightzhuanwan.setOnClickListener(this);
        icRightfly.setOnClickListener(this);
        icLeftfly.setOnClickListener(this);
        icSwing.setOnClickListener(this);
        icVacillateleftright.setOnClickListener(this);
        icVacillateqianhou.setOnClickListener(this);
        icVacillatez.setOnClickListener(this);
        tvCus01.setOnClickListener(this);
        tvCus02.setOnClickListener(this);
        tvCus03.setOnClickListener(this);
        tvCus04.setOnClickListener(this);
        tvCus05.setOnClickListener(this);
        tvCus06.setOnClickListener(this);
        tvShow01.setOnClickListener(this);
        tvShow02.setOnClickListener(this);
        tvShow03.setOnClickListener(this);
        //在开始的时候就加上 starFly
        CustomItemLatout startFly = new CustomItemLatout(this, R.drawable.ic_startfly, 100, 0,5000L);
        // With a single item, addView leaves start and save unclickable until a second action is
        // added.
        addView(startFly);
        // The stored flag picks English labels and images; without it the layout's own texts stay.
        isEnglish = (Boolean) SPUtils.get(this, "isEnglish", false);
        if (isEnglish) {
            mTvActiondesign.setText("CHOREOGRAPHY");
            mTvActiondesign.setTextSize(20);
            tvCus01.setText("Custom1");
            tvCus02.setText("Custom2");
            tvCus03.setText("Custom3");
            tvCus04.setText("Custom4");
            tvCus05.setText("Custom5");
            tvCus06.setText("Custom6");
            tvShow01.setImageResource(R.drawable.sel_yanshi01_en);
            tvShow02.setImageResource(R.drawable.sel_yanshi02_en);
            tvShow03.setImageResource(R.drawable.sel_yanshi03_en);
            mTv01.setText("Ascending/Landing");
            mTv02.setText("Spiral");
            mTv03.setText("\"S\"route up and down");
            mTv04.setText("360 degreerolling");
            mTv05.setText("Jump forwward and backWard");
            mTv06.setText("Jump left and right");
            mTv07.setText("Forward and backward");
            mTv08.setText("Flight left and right");
            mTv09.setText("Turn left and right");
            mTv10.setText("Right line flight");
            mTv11.setText("Lift line flight");
            mTv12.setText("Swing left/right");
            mTv13.setText("Swing Left/Right");
            mTv14.setText("Swinging forward/backward");
            mTv15.setText("\"Z\"route forward/backward fight");
            mTv01.setSelected(true);
            mTv02.setSelected(true);
            mTv03.setSelected(true);
            mTv04.setSelected(true);
            mTv05.setSelected(true);
            mTv06.setSelected(true);
            mTv07.setSelected(true);
            mTv08.setSelected(true);
            mTv09.setSelected(true);
            mTv10.setSelected(true);
            mTv11.setSelected(true);
            mTv12.setSelected(true);
            mTv13.setSelected(true);
            mTv14.setSelected(true);
            mTv15.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {

        // Back closes the trick panel first, then the slot menu, and finishes the activity only
        // when neither is open. Other taps play a different sound and go through two switches.
        if (v.getId() == R.id.ic_cusback) {
            MyApplication.playSound(1,0);
            if (istrickOpen) {
                closeTrickMenu();
            } else if (isMenuOpen) {
                menuClose();
            } else {
                finish();
            }
        } else {
            MyApplication.playSound(2,0);
            CustomItemLatout item = null;
            switch (v.getId()) {
                case R.id.ic_cusmenu:// 右上角菜单开关
                    if (!isMenuOpen) {
                        menuOpen();
                    } else {
                        menuClose();
                    }
                    break;
                case R.id.ic_cusmenuopen:
                    if (!istrickOpen) {
                        openTrickMenu();
                    } else {
                        closeTrickMenu();
                    }
                    break;
                // The menu opens in save mode: the next slot tap in the second switch writes the
                // current sequence instead of loading one.
                case R.id.ic_cussave:
                    menuOpen();
                    isSave = true;
                    break;
                // Start disables itself and save until startAnimator's finishing branch re-enables
                // them, so a second run can't begin on top of the first.
                case R.id.ic_cusstart:
                    MyApplication.playMp3();
                    startMove();
                    icCusstart.setImageResource(R.drawable.ic_cusstart_pre);
                    icCusstart.setClickable(false);
                    icCussave.setClickable(false);
                    break;
                // Cancelling also ends the run through onAnimationCancel and onAnimationEnd. Start
                // and save are re-enabled here only when more than one item exists and no run is
                // still ending; otherwise startAnimator's finishing branch enables them.
                case R.id.ic_cusstop:
                    MyApplication.stopPlayMp3();
                    stopAnimator();
                    if (itemlist.size()>1 && !isStart){
                        icCussave.setImageResource(R.drawable.ic_cussave_nor);
                        icCusstart.setClickable(true);
                        icCussave.setClickable(true);
                    }
                    break;

            }

            if (!istrickOpen) {
                /**
                 * 每个动作执行的时间都不同，所以要预留各自的动作时间。
                 */
                switch (v.getId()) {
                    // Each item gets an action index, which initMsgData and showSavedView map to
                    // fly data, and a duration in ms that becomes its animation time; the jump
                    // actions, for example, play for 9000 ms.
                    case R.id.ic_cus360:
                        item = new CustomItemLatout(this, R.drawable.ic_cus360_nor, 10, 4,5000L);
                        break;
                    case R.id.ic_leftfly:
                        item = new CustomItemLatout(this, R.drawable.ic_leftfly_nor, 200, 11,5000L);
                        break;
                    case R.id.ic_leftrightcefei:
                        item = new CustomItemLatout(this, R.drawable.ic_leftrightcrabbing_nor, 120, 8,5000L);
                        break;
                    case R.id.ic_leftrightjump:
                        item = new CustomItemLatout(this, R.drawable.ic_leftrightjump_nor, 200, 6,9000L);
                        break;
                    case R.id.ic_leftrightzhuanwan:
                        item = new CustomItemLatout(this, R.drawable.ic_turnleftright_nor, 200, 9,5000L);
                        break;
                    case R.id.ic_luoxuan:
                        item = new CustomItemLatout(this, R.drawable.ic_luoxuan_nor, 200, 2,6000L);
                        break;
                    case R.id.ic_qianhoufly:
                        item = new CustomItemLatout(this, R.drawable.ic_qianhou_nor, 120, 7,5000L);
                        break;
                    case R.id.ic_qianhoujump:
                        item = new CustomItemLatout(this, R.drawable.ic_qianhoujump_nor, 200, 5,9000L);
                        break;
                    case R.id.ic_rightfly:
                        item = new CustomItemLatout(this, R.drawable.ic_rightfly_nor, 200, 10,5000L);
                        break;
                    case R.id.ic_sup:
                        item = new CustomItemLatout(this, R.drawable.ic_sup_nor, 160, 3,6000L);
                        break;
                    case R.id.ic_swing:
                        item = new CustomItemLatout(this, R.drawable.ic_swing_nor, 10, 12,4000L);
                        break;
                    case R.id.ic_updown:
                        item = new CustomItemLatout(this, R.drawable.ic_updawn_nor, 50, 1,5000L);
                        break;
                    case R.id.ic_vacillateleftright:
                        item = new CustomItemLatout(this, R.drawable.ic_vacillateleftright_nor, 10, 13,4000L);
                        break;
                    case R.id.ic_vacillateqianhou:
                        item = new CustomItemLatout(this, R.drawable.ic_vacillateqianhou_nor, 10, 14,4000L);
                        break;
                    case R.id.ic_vacillatez:
                        item = new CustomItemLatout(this, R.drawable.ic_vacillatez_nor, 200, 15,6000L);
                        break;
                    // In save mode this stores getStringId() under cusTv06; otherwise it loads
                    // that key with "" as the default, and an empty value leaves the current row
                    // unchanged.
                    case R.id.tv_cus06:
                        if (isSave) {
                            if (!isEnglish) {
                                Toast.makeText(this, "保存到自定义六", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Save Design Action 6", Toast.LENGTH_SHORT).show();
                            }
                            isSave = false;
                            ids = getStringId();
                            SPUtils.put(this, "cusTv06", ids);
                        } else {
                            showSavedView((String) SPUtils.get(this, "cusTv06", ""));
                        }
                        menuClose();
                        break;
                       //演示动作一
                    case R.id.iv_show01:
                        // Each demo replaces the row, clearing itemlist and customLayout together
                        // so they stay in step, and begins with an index-0 item.
                        itemlist.clear();
                        customLayout.removeAllViews();
                        addView(new CustomItemLatout(this, R.drawable.ic_startfly, 200, 0,6000L));
                        addView(new CustomItemLatout(this, R.drawable.ic_vacillateqianhou_nor, 10, 14,4000L));
                        addView(new CustomItemLatout(this, R.drawable.ic_vacillateleftright_nor, 10, 13,4000L));
                        addView(new CustomItemLatout(this, R.drawable.ic_qianhou_nor, 120, 7,5000L));
                        menuClose();
                        break;

                    case R.id.iv_show02:
                        //演示动作二
                        itemlist.clear();
                        customLayout.removeAllViews();
                        addView(new CustomItemLatout(this, R.drawable.ic_startfly, 200, 0,6000L));
                        addView(new CustomItemLatout(this, R.drawable.ic_rightfly_nor, 200, 10,5000L));
                        addView(new CustomItemLatout(this, R.drawable.ic_leftfly_nor, 200, 11,5000L));
                        addView(new CustomItemLatout(this, R.drawable.ic_vacillatez_nor, 200, 15,6000L));
                        menuClose();
                        break;
                    case R.id.iv_show03:
                        itemlist.clear();
                        customLayout.removeAllViews();
                        addView(new CustomItemLatout(this, R.drawable.ic_startfly, 200, 0,6000L));
                        addView(new CustomItemLatout(this, R.drawable.ic_qianhoujump_nor, 200, 5,9000L));
                        addView(new CustomItemLatout(this, R.drawable.ic_leftrightjump_nor, 200, 6,9000L));
                        addView(new CustomItemLatout(this, R.drawable.ic_cus360_nor, 10, 4,5000L));
                        menuClose();
                        break;

                    // Slots 1 to 5 follow the same save-or-load pattern as slot 6, each under its
                    // own cusTv key.
                    case R.id.tv_cus01:
                        if (isSave) {
                            if (!isEnglish) {
                                Toast.makeText(this, "保存到自定义一", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Save Design Action 1", Toast.LENGTH_SHORT).show();
                            }
                            isSave = false;
                            ids = getStringId();
                            SPUtils.put(this, "cusTv01", ids);
                        } else {
                            showSavedView((String) SPUtils.get(this, "cusTv01", ""));
                        }
                        menuClose();
                        break;
                    case R.id.tv_cus02:
                        if (isSave) {
                            if (!isEnglish) {
                                Toast.makeText(this, "保存到自定义二", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Save Design Action 2", Toast.LENGTH_SHORT).show();
                            }
                            isSave = false;
                            ids = getStringId();
                            SPUtils.put(this, "cusTv02", ids);
                        } else {
                            showSavedView((String) SPUtils.get(this, "cusTv02", ""));
                        }
                        menuClose();
                        break;
                    case R.id.tv_cus03:
                        if (isSave) {
                            if (!isEnglish) {
                                Toast.makeText(this, "保存到自定义三", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Save Design Action 3", Toast.LENGTH_SHORT).show();
                            }
                            isSave = false;
                            ids = getStringId();
                            SPUtils.put(this, "cusTv03", ids);
                        } else {
                            showSavedView((String) SPUtils.get(this, "cusTv03", ""));
                        }
                        menuClose();
                        break;
                    case R.id.tv_cus04:
                        if (isSave) {
                            if (!isEnglish) {
                                Toast.makeText(this, "保存到自定义四", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Save Design Action 4", Toast.LENGTH_SHORT).show();
                            }
                            isSave = false;
                            ids = getStringId();
                            SPUtils.put(this, "cusTv04", ids);
                        } else {
                            showSavedView((String) SPUtils.get(this, "cusTv04", ""));
                        }
                        menuClose();
                        break;
                    case R.id.tv_cus05:
                        if (isSave) {
                            if (!isEnglish) {
                                Toast.makeText(this, "保存到自定义五", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Save Design Action 5", Toast.LENGTH_SHORT).show();
                            }
                            isSave = false;
                            ids = getStringId();
                            SPUtils.put(this, "cusTv05", ids);
                        } else {
                            showSavedView((String) SPUtils.get(this, "cusTv05", ""));
                        }
                        menuClose();
                        break;
                }
                // Reached by every tap in this branch; ids that built no item leave it null, and
                // addView ignores null.
                addView(item);
            }
        }
    }

    /**
     * 展示保存的动作（在布局中再动态的添加所有的动作）
     * @param ids
     */

    private void showSavedView(String ids) {
        // Rebuilds the row from a string such as "0,4,7,": split drops the trailing empty piece,
        // leaving 0, 4 and 7, and each number picks the same drawable and duration as its button.
        // An empty string returns at once and keeps the current row; a non-numeric piece makes
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(ids)) {
            String[] id = ids.split(",");
            CustomItemLatout item = null;
            // Both lists are cleared before the loop so itemlist and customLayout end in the same
            // order.
            itemlist.clear();
            customLayout.removeAllViews();
            for (int i = 0; i < id.length; i++) {
                switch (Integer.parseInt(id[i])) {
                    case 0:
                        // A saved index 0 is rebuilt with 200 and 6000L, the same values the demos
                        // use.
                        item = new CustomItemLatout(this, R.drawable.ic_startfly, 200, 0,6000L);
                        break;
                    case 1:
                        item = new CustomItemLatout(this, R.drawable.ic_updawn_nor, 50, 1,5000L);
                        break;

                    case 2:
                        item = new CustomItemLatout(this, R.drawable.ic_luoxuan_nor, 200, 2,6000L);
                        break;
                    case 3:
                        item = new CustomItemLatout(this, R.drawable.ic_sup_nor, 160, 3,6000L);
                        break;
                    case 4:
                        item = new CustomItemLatout(this, R.drawable.ic_cus360_nor, 10, 4,5000L);
                        break;
                    case 5:
                        item = new CustomItemLatout(this, R.drawable.ic_qianhoujump_nor, 200, 5,9000L);
                        break;
                    case 6:
                        item = new CustomItemLatout(this, R.drawable.ic_leftrightjump_nor, 200, 6,9000L);
                        break;
                    case 7:
                        item = new CustomItemLatout(this, R.drawable.ic_qianhou_nor, 120, 7,5000L);
                        break;
                    case 8:
                        item = new CustomItemLatout(this, R.drawable.ic_leftrightcrabbing_nor, 120, 8,5000L);
                        break;
                    case 9:
                        item = new CustomItemLatout(this, R.drawable.ic_turnleftright_nor, 200, 9,5000L);
                        break;
                    case 10:
                        item = new CustomItemLatout(this, R.drawable.ic_rightfly_nor, 200, 10,5000L);
                        break;
                    case 11:
                        item = new CustomItemLatout(this, R.drawable.ic_leftfly_nor, 200, 11,5000L);
                        break;
                    case 12:
                        item = new CustomItemLatout(this, R.drawable.ic_swing_nor, 10, 12,4000L);
                        break;
                        case 13:
                        item = new CustomItemLatout(this, R.drawable.ic_vacillateleftright_nor, 10, 13,4000L);
                        break;
                    case 14:
                        item = new CustomItemLatout(this, R.drawable.ic_vacillateqianhou_nor, 10, 14,4000L);
                        break;
                    case 15:
                        item = new CustomItemLatout(this, R.drawable.ic_vacillatez_nor, 200, 15,6000L);
                        break;
                }
                addView(item);
            }
        }
    }

//    右上角菜单关闭，
    private void menuClose() {
        // Clears isSave as well, so any path that closes the menu cancels a pending save; restores
        // each control that menuOpen hides.
        isMenuOpen = false;
        isSave = false;
        layout_menu.setVisibility(View.GONE);
        customFlag.setVisibility(View.VISIBLE);
        newrockview.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.VISIBLE);
        trick_scroll.setVisibility(View.VISIBLE);
        icCusmenuopen.setVisibility(View.VISIBLE);
        icCussave.setVisibility(View.VISIBLE);
        icCusstop.setVisibility(View.VISIBLE);
        icCusstart.setVisibility(View.VISIBLE);

    }

    //    右上角菜单开启
    private void menuOpen() {
        // Hides the action row, rocker and play controls so only layout_menu takes taps; the save
        // button also calls this before setting isSave.
        isMenuOpen = true;
        layout_menu.setVisibility(View.VISIBLE);
        newrockview.setVisibility(View.GONE);
        customFlag.setVisibility(View.GONE);
        scrollview.setVisibility(View.GONE);
        trick_scroll.setVisibility(View.GONE);
        icCusmenuopen.setVisibility(View.GONE);
        icCussave.setVisibility(View.GONE);
        icCusstop.setVisibility(View.GONE);
        icCusstart.setVisibility(View.GONE);
    }

    /**
     * Undoes openTrickMenu and moves the rocker back to rockparmars1; the rocker stays visible in
     * both states.
     */
    private void closeTrickMenu() {
        trickmenulayout.setVisibility(View.GONE);
        customFlag.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.VISIBLE);
        trick_scroll.setVisibility(View.VISIBLE);
        icCusmenu.setVisibility(View.VISIBLE);
        icCussave.setVisibility(View.VISIBLE);
        icCusstop.setVisibility(View.VISIBLE);
        icCusstart.setVisibility(View.VISIBLE);
        newrockview.setLayoutParams(rockparmars1);
        istrickOpen = false;
    }

    /**
     * Shows the action panel, moves the rocker to the right through rockparmars2, and hides
     * icCusmenu so the slot menu can't open on top of it.
     */
    private void openTrickMenu() {
        trickmenulayout.setVisibility(View.VISIBLE);
        newrockview.setLayoutParams(rockparmars2);
        customFlag.setVisibility(View.GONE);
        scrollview.setVisibility(View.GONE);
        trick_scroll.setVisibility(View.GONE);

        icCusmenu.setVisibility(View.GONE);
        icCussave.setVisibility(View.GONE);
        icCusstop.setVisibility(View.GONE);
        icCusstart.setVisibility(View.GONE);
        istrickOpen = true;
    }

    /**
     * Called by the stop button and by stopSendData. It sets bit 0x02 of datas[5] in
     * CustomFlyDatas.datas, clears it 1000 ms later, and cancels the running animation.
     */
    private void stopAnimator() {
        datas = CustomFlyDatas.datas;
        datas[5] = (byte) (datas[5] | 0x02);
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                datas[5] = (byte) (datas[5] & 0xFD);
            }
        }, 1000);
        // Cancelling fires onAnimationCancel and then onAnimationEnd, so the end handler still
        // posts a next step 500 ms later.
        if (animator != null) {
            animator.cancel();
        }
        // Stopping between two actions finds the animator already ended, so the pending next
        // step must take startAnimator's finishing branch, as after onAnimationCancel.
        currentItemIndex = 100;
    }

    /**
     * 项目布局循环，左滑动
     */
    int currentItemIndex = 0;
    /**
     * Resets playback to the first item: scroll back to 0, index 0 and tempWidth 0, then
     * startAnimator plays the chain one step at a time.
     */
    private void startMove() {
        float totalWidth = scrollview.getLeft();
        for (int i = 0; i < itemlist.size(); i++) {
            totalWidth += itemlist.get(i).getMeasuredWidth();
        }
        scrollview.scrollTo(0,0);
        currentItemIndex=0;
        tempWidth=0;
        startAnimator();
    }

    /**
     * Pixels already covered by finished steps; each step starts its translation at -tempWidth so
     * the row continues from where the last step stopped.
     */
    int tempWidth = 0;

    /**
     * One listener shared by every step; currentItemIndex tells it which item is current.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener(){
        @Override
        public void onAnimationStart(Animator animation) {
            // Posts the item's index to mhandler, which runs initMsgData on the main thread to
            // switch datas to that action's bytes.
            mhandler.obtainMessage(STARTFLY, itemlist.get(currentItemIndex).getIndex()).sendToTarget();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Resets datas to the default array between actions, so during the 500 ms gap the
            // timer sends the defaults.
            datas = CustomFlyDatas.getDatas();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "onAnimationEnd: 当前动作完成 准备进入下一个动作");
                    // currentItemIndex advances only in this delayed step. After a cancel it goes
                    // from 100 to 101, beyond the 16-item cap in addView, so startAnimator takes
                    // its finishing branch.
                    currentItemIndex++;
                    startAnimator();
                }
            }, 500);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            Log.e(TAG, "onAnimationCancel: 停止动作");
            // 100 exceeds any list size addView allows, so the pending next step ends the run
            // instead of playing another item.
            currentItemIndex = 100;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };


    /**
     * 执行动画
     */
    private void startAnimator() {

        // Each call plays one item or ends the run. With item widths 100 and 120, step one
        // animates translationX from 0 to -100 and sets tempWidth to 100; step two goes from -100
        // to -220; the third call finds index 2 not below size 2 and finishes.
        if(currentItemIndex < itemlist.size()) {
            Log.e(TAG, "startAnimator: 当前动作时间 "+itemlist.get(currentItemIndex).getTime());
            int  itemWidth = itemlist.get(currentItemIndex).getMeasuredWidth();
            long time = itemlist.get(currentItemIndex).getTime();
            // Negative values move the row left by exactly the current item's measured width, at a
            // constant speed over the item's duration.
            animator = ObjectAnimator.ofFloat(itemlistLayout, "translationX", -tempWidth, -itemWidth + -tempWidth);

            animator.setDuration(time);
            tempWidth = tempWidth + itemWidth;
            // The shared listener drives the chain: its end callback schedules the next call.
            animator.addListener(animatorListener);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();

            // isStart stays true across the 500 ms gaps between steps, because only the finishing
            // branch clears it.
            isStart = true;
            // A touch listener that returns true consumes every touch, so the row can't be
            // scrolled by hand during a run.
            scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            Log.e(TAG, "startAnimator: " + isStart);
        }else{
            Log.e(TAG, "startAnimator: 所有动作结束");
            // The end of a run sends the same 0x02 pulse in datas[5] for 1000 ms as stopAnimator.
            datas= CustomFlyDatas.datas;
            datas[5] = (byte) (datas[5] | 0x02);
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    datas[5] = (byte) (datas[5] & 0xFD);
                }
            }, 1000);
            MyApplication.stopPlayMp3();
            // Animating translationX from 0 to 0 puts itemlistLayout straight back at its start
            // position.
            ObjectAnimator animatorEnd = ObjectAnimator.ofFloat(itemlistLayout, "translationX", 0, 0);
            animatorEnd.setDuration(1000);
            animatorEnd.setInterpolator(new LinearInterpolator());
            animatorEnd.start();
            isStart = false;
            // Returning false lets the scroll view handle touches again.
            scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            Log.e(TAG, "startAnimator: " + isStart);
            // Restoring start and save here is what the start button's disabling waits for.
            icCusstart.setImageResource(R.drawable.ic_cusstart_nor);
            icCusstart.setClickable(true);
            icCussave.setClickable(true);
        }
    }


//    添加动作 item 到列表中
    private void addView(CustomItemLatout item) {
        // Adds to itemlist and customLayout together; null items, and any item once the row holds
        // 16 children, are ignored.
        if (item != null && customLayout.getChildCount() < 16) {
            scrollview.scrollTo(0,0);
            itemlist.add(item);
            customLayout.addView(item);
            item.setOnItemImgClickListener(this);
            // getWidth reflects the last layout pass, so the new item is not yet counted. For a
            // wider-than-screen row the second scrollTo replaces the first; e.g. a 2000 px row on
            // a 1920 px screen scrolls to 2000 - 1920*0.4 = 1232.
            if (customLayout.getWidth() > MyApplication.width) {
                scrollview.scrollTo(customLayout.getWidth() -itemlist.get(itemlist.size()-1).getWidth(),0);
                scrollview.scrollTo((int) (customLayout.getWidth() - MyApplication.width*0.8 * 0.5),0);
                Log.e(TAG, "addView: customLayout.getWidth()"+customLayout.getWidth()+"  MyAppliction.width"+MyApplication.width );
                Log.e(TAG, "addView: "+customLayout.getWidth() );
            }
            // Start and save become usable only once something besides the first item exists, and
            // not while a run is going. A lone item also saves as "".
            if (customLayout.getChildCount()>1 && !isStart){
                icCusstart.setClickable(true);
                icCussave.setClickable(true);
            }
        }
    }

    /**
     * 移除水平滑动布局中被点击的view及其后面的view
     *
     * @param removeIdnex
     */
    private void removeItem(int removeIdnex) {
        // Drops entries from the end of itemlist until its size equals removeIdnex, then rebuilds
        // customLayout from what remains. With five items and removeIdnex 2, entries 4, 3 and 2 go
        // and two stay.
        boolean startRemove = true;
        while (startRemove) {
            if (removeIdnex < itemlist.size() && removeIdnex != itemlist.size()) {
                Log.e(TAG, "onClick: remove");
                itemlist.remove(itemlist.size() - 1);
            } else {
                startRemove = false;
                customLayout.removeAllViews();
                for (int i = 0; i < itemlist.size(); i++) {
                    customLayout.addView(itemlist.get(i));
                }
                Log.e(TAG, "onClick: getChildCount  " + customLayout.getChildCount());
            }
        }
    }


    @Override
    public void onClick(CustomItemLatout customItem) {
        // A tapped item is removed along with everything after it. The loop keeps the last
        // position whose entry equals the tapped item, and removeIdnex stays 0 if none matches.
        if (customItem.getIndex() != 0) {//第一帧动作不能删除
            MyApplication.playSound(2,0);
            int removeIdnex = 0;
            for (int i = 0; i < itemlist.size(); i++) {
                if (customItem.equals(itemlist.get(i))) {
                    removeIdnex = i;
                }
            }
            Log.e(TAG, "onClick: removeIdnex " + removeIdnex);
            removeItem(removeIdnex);
        }
    }



    /**
     * 停止发送数据
     */
    private void stopSendData() {
        // Stops any animation before cancelling the timer; clearing the field lets a later
        // startSendData create a fresh timer.
        stopAnimator();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开始发送数据
     */
    private void startSendData() {
        // Trims are stored under wifiName as three '/'-separated integers; "40/32/32" gives
        // offsets 8, 0 and 0 after subtracting 0x20. A value with fewer than three parts throws
        // when trims[1] or trims[2] is read.
        String savedTrims = (String) SPUtils.get(this, wifiName, "");
        if (!savedTrims.isEmpty()) {
            String[] trims = savedTrims.split("/");
            Log.e(TAG, "startSendData: " + trims[0] + " " + trims[1] + " " + trims[2]);
            trimOffset1 = Integer.parseInt(trims[0]) - 0x20;
            trimOffset2 = Integer.parseInt(trims[1]) - 0x20;
            trimOffset3 = Integer.parseInt(trims[2]) - 0x20;
        }
        // LogicWiFi's EnableSendData is set here only when LibID is exactly 0.
        if (LibID==0){
            logicWiFi.EnableSendData = true;
    }
        // The null check keeps repeated CONNECTED messages or stream prepares from starting a
        // second timer.
        if (timer == null) {
            timer = new Timer();
            // Runs on the Timer's own thread every 40 ms, 25 packets a second, starting at once.
            timer.schedule(new TimerTask() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    // While the rocker is held its values replace bytes 1 to 4 and the action
                    // animation is paused, so the sequence's timing halts until release.
                    if (newrockview.mRockerSure) { //摇杆操作优先
                        if (animator != null) {
                            if (!animator.isPaused())
                                animator.pause();
                        }
                        datas[1] = (byte)newrockview.getX();
                        datas[2] = (byte)(newrockview.getY());
                        datas[3] = (byte) 0x80;
                        datas[4] = (byte) 0x80;
                    }
                    else {
                        // After release a paused animator is resumed through runOnUiThread, which
                        // also resets datas to the defaults.
                        if (animator != null) {
                            if (animator.isPaused()) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        animator.resume();
                                        datas = CustomFlyDatas.getDatas();
                                    }
                                });

                            }
                        }
                        // With no run going, each tick sends the default array; during a run datas
                        // keeps the action array initMsgData chose.
                        if (!isStart)
                            datas = CustomFlyDatas.getDatas();
                    }
                    // Byte 8 is the XOR of bytes 1 to 7, masked to 8 bits; byte 0 is left out.
                    // E.g. bytes 1 to 4 at 0x80 and 5 to 7 at 0 give 0x00, since the four 0x80
                    // values cancel in pairs.
                    datas[8] = (byte) ((datas[1] ^ datas[2] ^ datas[3] ^ datas[4] ^ datas[5] ^ datas[6] ^ datas[7]) & 0xFF);
                    // The same array goes out over whichever link LibID chose in onResume.
                    if (LibID==2){
                        ijkview.sendRtcpRrData(datas);
                    }else if (LibID==1){
                        logicLgPro.DataForward(datas,0);
                    }else {
                        logicWiFi.SendCtrlData(datas, datas.length);}
                    Log.e(TAG, "run: " + (datas[0] & 0xff) + " " + (datas[1] & 0xff) + " " + (datas[2] & 0xff) + " " + (datas[3] & 0xff) + " " + (datas[4] & 0xff) + " " + (datas[5] & 0xff) + " " + (datas[6] & 0xff) + " " + (datas[7] & 0xff));
                }
            }, 0, 40);
        }

    }


    @Override
    protected void onResume() {
        // LibID is read before super.onResume and initWifi, so each return to the activity
        // reconnects over the link chosen at that moment.
        LibID = WifiStateReceiver.getLibId(this);
        super.onResume();
        initWifi();
    }

    @Override
    protected void onDestroy() {
        // Stops sending first, then tears down the link LibID chose: profile end for the ijk
        // player, Interface cleared and DisConnect for lgPro, StopPlay and Interface cleared for
        // LogicWiFi.
        stopSendData();
        if (LibID==2)
            IjkMediaPlayer.native_profileEnd();
        else if (LibID==1){
            logicLgPro.Interface=null;
            logicLgPro.DisConnect();
        }else{
            logicWiFi.StopPlay();
            logicWiFi.Interface = null;
        }
        super.onDestroy();
    }

    /**
     * Required by LogicWiFiInterface; this screen ignores the SD card, broadcast, parameter,
     * stream, photo and upgrade callbacks.
     */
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
     * CONNECTED and DISCONNECT differ from STARTFLY, so mhandler's one switch can tell the three
     * messages apart.
     */
    private final static int CONNECTED = 1;
    private final static int DISCONNECT = 2;
    @Override
    public void CallbackConnectState(int status) {
        // Status 1 and 2 are turned into messages so startSendData and stopSendData run on
        // mhandler's thread; other statuses are ignored.
        if (status == 1)
            mhandler.obtainMessage(CONNECTED).sendToTarget();
        else if (status == 2)
            mhandler.obtainMessage(DISCONNECT).sendToTarget();
    }


    @Override
    public void CallbackParameters(LogicWiFi.lgRecvInFo[] RecvInFoArray) {

    }

    @Override
    public void CallbackStream(LogicWiFi.lgFrameInFo InFo, byte[] FrameBuf) {

    }

    @Override
    public void CallbackCapturePhoto(String path) {

    }

    @Override
    public void CallbackH264Stream(LogicWiFi.lgH264StreamInFo InFo, byte[] Data) {

    }

    @Override
    public void CallbackRecYuv(byte[] Data, int w, int h) {

    }

    @Override
    public void CallbackUpgrade(int Percent, int statie) {

    }
    
    @Override
    public void onCntStateCbk(lgPro dev, int State) {
        // State 5 maps to CONNECTED and 0 to DISCONNECT; other states are ignored.
        if (State == 5) {
            mhandler.obtainMessage(CONNECTED).sendToTarget();
        } else if (State == 0) {
            mhandler.obtainMessage(DISCONNECT).sendToTarget();
        }
    }

    /**
     * The remaining lgPro callbacks are not used by this screen.
     */
    @Override
    public void onStreamCbk(lgPro dev, lgPro.lgFrameInFo FrameInFo) {

    }
    @Override
    public void onCfgCbk(lgPro dev, int ErrNo, int Kid, String JsonStr) {

    }

    @Override
    public void onSrlDataCbk(lgPro dev, byte[] Data) {

    }

    @Override
    public void onDevInFoCbk(lgPro dev, lgPro.lgDevInFo DevInFo) {

    }

    @Override
    public void onFileListCbk(lgPro dev, int Fst, int Fid, lgPro.lgFileItem[] FileList) {

    }

    @Override
    public void onDlStateCbk(lgPro dev, int Fid, lgPro.lgDlState DlStat) {

    }

    @Override
    public void onHwInFoCbk(lgPro dev, lgPro.lgHwInFo HwInFo) {

    }

    /**
     * Created while the activity is built on the main thread, so connect, disconnect and
     * action-start events all run there, in order with UI work.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECTED://已连接
                    startSendData();
                    break;
                case DISCONNECT://断开连接
                    stopSendData();
                    break;
                case STARTFLY:
                    initMsgData((Integer) msg.obj);
                    break;
            }

        }
    };
    /**
     * Offsets parsed in startSendData as saved value minus 0x20; they stay 0 when nothing is
     * saved.
     */
    int trimOffset1 = 0;
    int trimOffset2 = 0;
    int trimOffset3 = 0;



    /**
     * 根据handle传递过来的index
     * 处理不同的动作
     *
     * @param index
     */
    private void initMsgData(int index) {
        // Starts from the default array; index 0 pulses bit 0x01 of datas[5] for 1000 ms, indices
        // 1 to 15 swap in that action's array from CustomFlyDatas, and any other index keeps the
        // defaults.
        datas = CustomFlyDatas.getDatas();
        switch (index) {
            case 0:
                datas[5] = (byte) (datas[5] | 0x01);
                // This new Handler binds to the main thread, since initMsgData is called only from
                // mhandler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        datas[5] = (byte) (datas[5] & 0xFE);
                    }
                }, 1000);
                break;
            case 1:
                datas = CustomFlyDatas.getDatasUpDownFly();
                break;
            case 2:
                datas = CustomFlyDatas.getDatasScrewUpDown();
                break;
            case 3:
                datas = CustomFlyDatas.getDatasSUpDown();
                break;
            case 4:
                datas = CustomFlyDatas.getDatasCus360();
                break;
            case 5:
                datas = CustomFlyDatas.getDatasFirstEndJump();
                break;
            case 6:
                datas = CustomFlyDatas.getDatasLeftRightJump();
                break;
            case 7:
                datas = CustomFlyDatas.getDatasFirstEnd();
                break;
            case 8:
                datas = CustomFlyDatas.getDatasLeftRight();
                break;
            case 9:
                datas = CustomFlyDatas.getDatasTurnLeftRight();
                break;
            case 10:
                datas = CustomFlyDatas.getDatasRightFly();
                break;
            case 11:
                datas = CustomFlyDatas.getDatasLeftFly();
                break;
            case 12:
                datas = CustomFlyDatas.getDatasLeftRightSwing();
                break;
            case 13:
                datas = CustomFlyDatas.getDatasLeftRightVacillate();
                break;
            case 14:
                datas = CustomFlyDatas.getDatasBackForthSwing();
                break;
            case 15:
                datas = CustomFlyDatas.getDatasZFly();
                break;

        }

    }


    /**
     * Joins each item's index with a trailing comma, e.g. indices 0, 4 and 7 give "0,4,7,". A list
     * of one item or none returns "", so loading that slot later leaves the row as it is.
     */
    public String getStringId() {
        String stringId = "";
        if (itemlist.size() > 1) {
            for (int i = 0; i < itemlist.size(); i++) {
                stringId += itemlist.get(i).getIndex() + ",";
            }
        }
        Log.e(TAG, "getStringId: "+stringId );
        return stringId;
    }
}
