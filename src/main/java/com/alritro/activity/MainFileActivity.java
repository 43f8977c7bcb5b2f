/*
 * File menu with a back button and two tiles, one for photos and one for videos. initView sizes
 * the three views from the screen size and wires them to onClick. onClick plays click sound 1,
 * then either closes the screen or opens PhoneFileActivity. That activity gets an "isPhoto" extra:
 * true from the photo tile, false from the video tile.
 */
package com.alritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritro.R;

public class MainFileActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.file_photo)
    ImageView file_photo;
    @BindView(R.id.file_video)
    ImageView file_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainfile);
        ButterKnife.bind(this);

        initView();


    }

    private void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same back-button box as the other screens: 120/1335 by 120/750, inset 20/1335 from the
        // left and 20/750 from the top.
        params.width = MyApplication.width * 120/1335;
        params.height = MyApplication.height * 120/750;
        params.leftMargin = MyApplication.width * 20/1335;
        params.topMargin = MyApplication.height * 20/750;
        back.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The photo tile sits 280/1335 of the width in from the left, and the video tile the same
        // distance in from the right. Both are centred vertically. The video tile is the larger
        // one, 440 x 450 design units against 350 x 355.
        params1.width = MyApplication.width * 350/1335;
        params1.height = MyApplication.height * 355/750;
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.leftMargin = MyApplication.width * 280/1335;
        file_photo.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.width = MyApplication.width * 440/1335;
        params2.height = MyApplication.height * 450/750;
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.rightMargin = MyApplication.width * 280/1335;
        file_video.setLayoutParams(params2);

        back.setOnClickListener(this);
        file_photo.setOnClickListener(this);
        file_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The sound plays before the id check, so the back button clicks too.
        MyApplication.playSound(1, 0);

        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.file_photo:
                Intent intent  = new Intent(this,PhoneFileActivity.class);
                // This boolean extra is the only thing that differs between the photo and video
                // branches.
                intent.putExtra("isPhoto",true);
                startActivity(intent);
                break;
            case R.id.file_video:
                Intent intent1  = new Intent(this,PhoneFileActivity.class);
                intent1.putExtra("isPhoto",false);
                startActivity(intent1);
                break;
            default:
                break;
        }

    }


}
