/*
 * Main menu screen with five tappable images that open the settings, free flight, custom flight,
 * file and help screens. It sizes the settings block and the bottom bar from the screen size, and
 * asks for all permissions on creation. On each onResume it checks camera and storage permissions.
 * With camera it creates a WiFi state receiver. With storage it makes the photo and video folders,
 * records the first launch, sets the language from the system on that first launch, and then swaps
 * the menu images and settings label to match.
 */
package com.alritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevan.utils.FileManage;
import com.zenvevan.utils.PermissionUtil;
import com.zenvevan.utils.SPUtils;
import com.zenvevan.utils.WifiStateReceiver;
import com.alritro.R;
import com.alritro.utils.Utils;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ic_mainsetting)
    ImageView ic_mainsetting;
    @BindView(R.id.tv_mainsetting)
    TextView tv_mainsetting;
    @BindView(R.id.main_freefly)
    ImageView main_freefly;
    @BindView(R.id.main_cusfly)
    ImageView main_cusfly;
    @BindView(R.id.main_file)
    ImageView main_file;
    @BindView(R.id.main_help)
    ImageView main_help;
    @BindView(R.id.main_settinglayout)
    RelativeLayout main_settinglayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    /**
     * Preference key whose value counts as true until creatFiles records the first launch.
     */
    private static final String FIRSTENTER = "firstEnter";
    /**
     * Public and static. It is replaced by a new instance on each onResume where requestCamera
     * returns true.
     */
    public static WifiStateReceiver wifiStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        initView();

        // Asks for every permission at creation. onResume repeats the camera and storage checks,
        // so the work needing them runs once they are granted and the screen resumes.
        PermissionUtil.getInstance().requestAll(MainActivity.this);



    }

    private void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The settings block is 120/1335 wide and 170/750 tall, pinned to the top right with
        // margins of 30/1335 and 20/750. On a 1920 x 1080 screen that is 172 x 244 pixels.
        params.width = MyApplication.width * 120/1335;
        params.height = MyApplication.height * 170/750;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = MyApplication.width * 30/1335;
        params.topMargin = MyApplication.height * 20/750;
        main_settinglayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom bar spans 1155/1335 of the width, 1661 pixels on a 1920-wide screen. It is
        // centred and sits 60/750 of the height above the bottom.
        params1.width = MyApplication.width * 1155/1335;
        params1.height = MyApplication.height * 120/750;
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.bottomMargin = MyApplication.height * 60/750;
        bottom_layout.setLayoutParams(params1);


        ic_mainsetting.setOnClickListener(this);
        main_freefly.setOnClickListener(this);
        main_cusfly.setOnClickListener(this);
        main_file.setOnClickListener(this);
        main_help.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Click sound 1 plays before routing, for each of the five registered views.
        MyApplication.playSound(1, 0);
        switch (v.getId()) {
            case R.id.ic_mainsetting:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            case R.id.main_freefly:
                startActivity(new Intent(MainActivity.this, FreeFlyActivity.class));
                break;
            case R.id.main_cusfly:
                startActivity(new Intent(MainActivity.this, CustomActivity.class));
                break;
            case R.id.main_file:
                startActivity(new Intent(MainActivity.this, MainFileActivity.class));
                break;
            case R.id.main_help:
                startActivity(new Intent(MainActivity.this, MainHelpActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // These checks run on every resume, not only at creation. Permissions granted after the
        // first request therefore take effect on the next return to this screen, and the stored
        // language is reapplied each time.
        if (PermissionUtil.getInstance().requestCamera(this)) {
            initWiFi();
        }
        if (PermissionUtil.getInstance().requestSD(this)) {
            creatFiles();
        }
    }

    private void initWiFi(){
        wifiStateReceiver = new WifiStateReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void creatFiles() {
        //创建照片和视频保存的文件夹
        File photofolder = new File(FileManage.DCIM_PATH);
        File videofolder = new File(FileManage.VIDEO_PATH);
        if (!photofolder.exists()) {
            // mkdirs also creates any missing parent folders.
            photofolder.mkdirs();
        }
        if (!videofolder.exists()) {
            videofolder.mkdirs();
        }
        //保存开机启动页状态
        String languageStr = Utils.getSystemLanguage(MainActivity.this);
        // A missing key counts as a first launch.
        isFirst = (boolean) SPUtils.get(this, FIRSTENTER, true);
        if (isFirst) {
            isFirst = false;
            // Writing false means the language detection below runs only on the first launch.
            // After that, the stored value decides.
            SPUtils.put(this, FIRSTENTER, isFirst);
            isFirst = (boolean) SPUtils.get(this, FIRSTENTER, false);

            // Only "zh" and "en" store a value. For any other system language nothing is written,
            // and the read below falls back to true, which gives the English images.
            if (languageStr.equals("zh")) {
                SPUtils.put(this,"isEnglish",false);
            } else if (languageStr.equals("en")) {
                SPUtils.put(this,"isEnglish",true);
            }
        }

        // The default here is true, while the help screens default to false when the key is
        // missing.
        boolean isEnglish = (boolean) SPUtils.get(MainActivity.this, "isEnglish", true);
        changeEnglishStates(isEnglish);

    }
    /**
     * First-launch flag used by creatFiles, which leaves it false after it runs.
     */
    boolean isFirst = true;

    private void changeEnglishStates(boolean isEnglish){
        // English selects the _en images and the label "SET UP". Otherwise the plain images and
        // the Chinese label are set.
        if (isEnglish){
            //change pic to english
            main_freefly.setImageResource(R.drawable.main_freefly_en);
            main_cusfly.setImageResource(R.drawable.main_cusfly_en);
            main_file.setImageResource(R.drawable.main_file_en);
            main_help.setImageResource(R.drawable.main_help_en);
            tv_mainsetting.setText("SET UP");
        }else {
            main_freefly.setImageResource(R.drawable.main_freefly);
            main_cusfly.setImageResource(R.drawable.main_cusfly);
            main_file.setImageResource(R.drawable.main_file);
            main_help.setImageResource(R.drawable.main_help);
            tv_mainsetting.setText("设置");
        }
    }
}
