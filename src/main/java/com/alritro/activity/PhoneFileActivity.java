/*
 * Shows the phone's photos or videos, chosen by the isPhoto intent extra, in a three-column grid
 * and acts on them in two modes. Outside selection mode, a tap opens a photo in the zoomable
 * PhotoView overlay or hands a video path to MyVideoActivity. Inside it, taps add or remove paths
 * in select_files, which is passed to the adapter to mark the chosen items. With files chosen, the
 * add-album button asks the media scanner to index them, and the delete button removes them after
 * confirmation. Back closes an open photo before it leaves the screen.
 */
package com.alritro.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvevan.utils.FileManage;
import com.zenvevan.utils.SPUtils;
import uk.co.senab.photoview.PhotoView;
import com.alritro.R;
import com.alritro.adapter.RecyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneFileActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.OnItemClickListener {

    @BindView(R.id.ic_back)
    ImageView ic_back;
    @BindView(R.id.ic_addalbum)
    ImageView ic_addalbum;
    @BindView(R.id.ic_delete)
    ImageView ic_delete;
    @BindView(R.id.ic_selector)
    ImageView ic_selector;
    @BindView(R.id.ic_icon)
    ImageView ic_icon;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.photoview)
    PhotoView photoview;

    /**
     * Set once in onCreate from the isPhoto extra; it decides both the source folder and what a
     * tapped item opens.
     */
    private boolean isPhoto;

    private List<String> phone_files;

    private RecyclerAdapter recyclerAdapter;

    /**
     * True while selection mode is on. The selector button flips it, and refreshGrally and the
     * delete dialog clear it.
     */
    private boolean isChose;

    /**
     * Paths currently chosen. The same list instance is passed to the adapter through setClickItem
     * after changes.
     */
    private ArrayList<String> select_files;

    /**
     * Read from shared preferences; when true, the selector, delete and add-album buttons use the
     * _en drawables.
     */
    private boolean isEnglish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);

        isPhoto = getIntent().getBooleanExtra("isPhoto", false);
        if (isPhoto) {
            phone_files = FileManage.getPhone_Photos(FileManage.DCIM_PATH);
            ic_icon.setImageResource(R.drawable.ic_photo_nor);
        } else {
            phone_files = FileManage.getPhone_Videos(FileManage.VIDEO_PATH);
            ic_icon.setImageResource(R.drawable.ic_video_nor);
        }

        // phone_files must already be loaded here, because initRecyclerView hands that list to the
        // adapter.
        initView();
        // Also creates select_files, which onClick and onItemClick depend on being non-null.
        initRecyclerView();

        isEnglish = (boolean) SPUtils.get(this, "isEnglish", false);
        if(isEnglish){
            ic_selector.setImageResource(R.drawable.sel_selector_en);
            ic_delete.setImageResource(R.drawable.sel_delete_en);
            ic_addalbum.setImageResource(R.drawable.sel_addalbum_en);
        }
    }

    private void initRecyclerView() {
        recyclerAdapter = new RecyclerAdapter(this, phone_files);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview.setAdapter(recyclerAdapter);
        select_files = new ArrayList<>();

        recyclerAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Sizes and margins are scaled from a 1335 x 750 reference layout to MyApplication's
        // screen size, and integer division truncates. On a 2670 x 1500 screen, ic_back becomes
        // 240 x 240 px with 40 px top and left margins.
        params1.width = MyApplication.width * 120 / 1335;
        params1.height = MyApplication.height * 120 / 750;
        params1.topMargin = MyApplication.height * 20 / 750;
        params1.leftMargin = MyApplication.width * 20 / 1335;
        ic_back.setLayoutParams(params1);

        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.width = MyApplication.width * 125 / 1335;
        params2.height = MyApplication.height * 125 / 750;
        // The right-aligned buttons line up leftward by their right margins: ic_icon at 50, delete
        // at 200, selector at 380 and add-album at 560 reference units.
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.rightMargin = MyApplication.width * 50 / 1335;
        params2.topMargin = MyApplication.height * 40 / 750;
        ic_icon.setLayoutParams(params2);

        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params3.width = MyApplication.width * 145 / 1335;
        params3.height = MyApplication.height * 100 / 750;
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.rightMargin = MyApplication.width * 200 / 1335;
        params3.topMargin = MyApplication.height * 50 / 750;
        ic_delete.setLayoutParams(params3);

        LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params4.width = MyApplication.width * 145 / 1335;
        params4.height = MyApplication.height * 100 / 750;
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params4.rightMargin = MyApplication.width * 380 / 1335;
        params4.topMargin = MyApplication.height * 50 / 750;
        ic_selector.setLayoutParams(params4);

        LayoutParams params5 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params5.width = MyApplication.width * 200 / 1335;
        params5.height = MyApplication.height * 100 / 750;
        params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params5.topMargin = MyApplication.height * 48 / 750;
        params5.rightMargin = MyApplication.width * 560 / 1335;
        ic_addalbum.setLayoutParams(params5);

        LayoutParams params6 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The grid takes 985 x 510 reference units, centred horizontally and 60 units above the
        // bottom.
        params6.width = MyApplication.width * 985 / 1335;
        params6.height = MyApplication.height * 510 / 750;
        params6.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params6.bottomMargin = MyApplication.height * 60 / 750;
        recyclerview.setLayoutParams(params6);

        ic_back.setOnClickListener(this);
        ic_delete.setOnClickListener(this);
        ic_selector.setOnClickListener(this);
        ic_addalbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The sound plays for every click, before the button is identified.
        MyApplication.playSound(1, 0);
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_addalbum:
                // Both file actions need a non-empty selection; otherwise the toast and early
                // return skip them.
                if (select_files.size() == 0) {
                    Toast.makeText(this, "Select the target file first!", Toast.LENGTH_SHORT).show();
                    return;
                }
                refreshGrally();
                break;
            case R.id.ic_delete:
                if (select_files.size() == 0) {
                    Toast.makeText(this, "Select the target file first!", Toast.LENGTH_SHORT).show();
                    return;
                }
                deleteFiles();
                break;
            case R.id.ic_selector:
                // Turning selection on only changes the icon. Turning it off also drops any chosen
                // files through changeChoseItem.
                isChose = !isChose;
                if (isChose) {
                    if(isEnglish){
                        ic_selector.setImageResource(R.drawable.ic_selector_pre_en);
                    }else {
                        ic_selector.setImageResource(R.drawable.ic_selector_pre);
                    }
                } else {
                    if(isEnglish){
                        ic_selector.setImageResource(R.drawable.ic_selector_nor_en);
                    }else {
                        ic_selector.setImageResource(R.drawable.ic_selector_nor);
                    }
                    changeChoseItem();
                }
                break;
        }
    }

    /**
     * 刷新相册
     */
    private void refreshGrally() {
        // Each chosen file gets its own scan broadcast with a file URI, asking the media scanner
        // to add it to the gallery. The file itself is not copied or moved here.
        for (int i = 0; i < select_files.size(); i++) {
            String fileName = select_files.get(i);
            //通知媒体库更新文件夹
            Uri localUri = Uri.fromFile(new File(fileName));
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            sendBroadcast(localIntent);
        }

        // One second later, on the main thread, a toast confirms and selection mode ends. isChose
        // is reset here because changeChoseItem does not touch it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PhoneFileActivity.this, "Download Finished!", Toast.LENGTH_SHORT).show();
                changeChoseItem();
                isChose = false;
            }
        }, 1000);
    }


    /**
     * 取消选中状态
     */
    private void changeChoseItem() {
        // Resets the icon and the selection only; callers set isChose themselves. Clearing before
        // setClickItem leaves the adapter with no item marked.
        if(isEnglish){
            ic_selector.setImageResource(R.drawable.ic_selector_nor_en);
        }else {
            ic_selector.setImageResource(R.drawable.ic_selector_nor);
        }
        select_files.clear();
        recyclerAdapter.setClickItem(select_files);
    }


    /**
     * 删除文件
     */
    private void deleteFiles() {

        AlertDialog.Builder tips = new AlertDialog.Builder(this)
                .setTitle("Tips");
        tips.setPositiveButton("delect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The rows are removed from the adapter while select_files still holds the paths;
                // the list is cleared only after the loop.
                recyclerAdapter.remove(select_files);

                for (int i = 0; i < select_files.size(); i++) {
                    File file = new File(select_files.get(i));
                    //通知媒体库更新文件夹
                    Uri localUri = Uri.fromFile(file);
                    // A video's thumbnail has the same path with .mp4 replaced by .jpg (for
                    // example v1.mp4 and v1.jpg), and it is deleted with the video when it exists.
                    if(select_files.get(i).endsWith(".mp4")){
                        File thumbFile = new File(select_files.get(i).replace(".mp4", ".jpg"));
                        if(thumbFile.exists()){
                            thumbFile.delete();
                        }
                    }
                    if(file.exists()){
                        file.delete();
                    }
                    // The scan is broadcast after the deletion, so the scanner sees the path as it
                    // is once the file is gone.
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    sendBroadcast(localIntent);
                }
                select_files.clear();
                if(isEnglish){
                    ic_selector.setImageResource(R.drawable.ic_selector_nor_en);
                }else {
                    ic_selector.setImageResource(R.drawable.ic_selector_nor);
                }
                isChose = false;
            }
        });
        // A null listener means cancel only dismisses the dialog and keeps the selection.
        tips.setNegativeButton("cancel", null);
        tips.create().show();
    }


    @Override
    public void onItemClick(View view, String path, int postion) {
        // In selection mode a tap toggles the path's membership. contains and remove compare
        // strings by equality, so a path is held at most once.
        if (isChose) {
            if (select_files.contains(path))
                select_files.remove(path);
            else
                select_files.add(path);
            recyclerAdapter.setClickItem(select_files);
        } else {
            if (isPhoto) {
                // Glide loads the image into the overlay, which openPhoto makes visible and scales
                // in.
                Glide.with(this).load(path).into(photoview);
                photoview.setZoomable(true);
                openPhoto();
            } else {
                // The path travels through MyVideoActivity's static field rather than intent
                // extras. The intent carries no videoId, so the player takes its path branch.
                MyVideoActivity.path = path;
                Log.e("123456", "onItemClick: " + path );
                Intent intent = new Intent(this, MyVideoActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 打开动画
     */
    private void openPhoto() {
        // The overlay is made visible before scaling so that the 0 to 1 growth over 500 ms is
        // drawn; X and Y scale together.
        photoview.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(photoview, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(photoview, "scaleY", 0f, 1f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    /**
     * 关闭动画
     */
    private void closePhoto() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(photoview, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(photoview, "scaleY", 1f, 0f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();

        // Although it is added after start, the listener still receives the end, which comes 500
        // ms later. Only then is the overlay set to GONE.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                photoview.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // isShown is true while the overlay and all its ancestors are visible, so back closes an
        // open photo instead of leaving the screen.
        if (photoview.isShown()) {
            closePhoto();
        } else {
            super.onBackPressed();
        }
    }
}
