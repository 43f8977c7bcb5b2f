/*
 * Help menu that leads to a free-flight guide and a custom-flight guide. onCreate reads the
 * "isEnglish" preference and lays out the back button, title and two tiles relative to the screen
 * size. Only when English is set does it change the title to "HELP" and the tiles to their English
 * images; otherwise the layout's own text and images stay. Taps play click sound 1, then close the
 * screen or open FreeHelpActivity or CusHelpActivity.
 */
package com.alritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevan.utils.SPUtils;
import com.alritro.R;

public class MainHelpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ic_back)
    ImageView ic_back;
    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.help_freefly)
    ImageView help_freefly;
    @BindView(R.id.help_cusfly)
    ImageView help_cusfly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainhelp);
        ButterKnife.bind(this);


        // A missing preference counts as Chinese here, while MainActivity treats it as English.
        boolean isEnglish = (boolean) SPUtils.get(MainHelpActivity.this, "isEnglish", false);
        initView();

        // Only the English case is set in code. For Chinese, the title and images are whatever the
        // layout defines.
        if (isEnglish){
            tv_help.setText("HELP");
            help_freefly.setImageResource(R.drawable.main_freefly_en);
            help_cusfly.setImageResource(R.drawable.main_cusfly_en);
        }

    }


    private void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = MyApplication.width * 120/1335;
        params.height = MyApplication.height * 120/750;
        params.leftMargin = MyApplication.width * 20/1335;
        params.topMargin = MyApplication.height * 20/750;
        ic_back.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title keeps its wrap-content size. Only its position is set: centred horizontally,
        // 20/750 of the height from the top.
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.topMargin = MyApplication.height * 20/750;
        tv_help.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both tiles are 370 x 170 design units and centred horizontally. The free-flight tile
        // sits 220/750 from the top and the custom tile 160/750 above the bottom, which is 316 and
        // 230 pixels on a 1080-tall screen.
        params2.width = MyApplication.width * 370/1335;
        params2.height = MyApplication.height * 170/750;
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.topMargin = MyApplication.height * 220/750;
        help_freefly.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.width = MyApplication.width * 370/1335;
        params3.height = MyApplication.height * 170/750;
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params3.bottomMargin = MyApplication.height * 160/750;
        help_cusfly.setLayoutParams(params3);

        ic_back.setOnClickListener(this);
        help_freefly.setOnClickListener(this);
        help_cusfly.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        MyApplication.playSound(1, 0);
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.help_freefly:
                startActivity(new Intent(this, FreeHelpActivity.class));
                break;
            case R.id.help_cusfly:
                startActivity(new Intent(this, CusHelpActivity.class));
                break;
            default:
                break;

        }
    }

}
