/*
 * Shows a three-page vertical picture guide for free flight, with a column of three dots on the
 * right edge that marks the current page. The page images are in English or Chinese, depending on
 * the stored "isEnglish" preference. onCreate picks the image set before initView builds one pager
 * page per image and registers this activity for page changes. Each selected page then lights its
 * matching dot. The back button plays click sound 1 and closes the screen.
 */
package com.alritro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevan.utils.SPUtils;
import com.alritro.R;
import com.alritro.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class FreeHelpActivity extends BaseActivity implements VerticalViewPager.OnVerticalPageChangeListener{
    @BindView(R.id.viewpage)
    VerticalViewPager viewpage;
    @BindView(R.id.ic_back)
    ImageView ic_back;
    @BindView(R.id.help_point01)
    ImageView help_point01;
    @BindView(R.id.help_point02)
    ImageView help_point02;
    @BindView(R.id.help_point03)
    ImageView help_point03;
    @BindView(R.id.point_layout)
    LinearLayout point_layout;
    /**
     * Both image arrays hold three entries in the same order, one per indicator dot. A new page
     * needs a new dot and a new switch case as well.
     */
    private static final int[] picsCh = {R.drawable.help2_1, R.drawable.help2_2, R.drawable.help2_3};
    private static final int[] picsEn = {R.drawable.help2_1_en,R.drawable.help2_2_en,R.drawable.help2_3_en};
    /**
     * Assigned in onCreate and read by initView, so it must be set before initView runs.
     */
    private static int[]pics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpfree);
        ButterKnife.bind(this);

        // When the preference is missing it counts as false, so the Chinese pictures show until a
        // language has been stored.
        boolean isEnglish = (boolean) SPUtils.get(FreeHelpActivity.this,"isEnglish",false);
        if (isEnglish){
            pics = picsEn;
        }else {
            pics =  picsCh;
        }

        initView();
    }

    private void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes scale from a 1335 x 750 design. On a 1920 x 1080 screen the back button is
        // 1920*120/1335 = 172 by 1080*120/750 = 172 pixels. Multiplying before dividing means the
        // integer division truncates only once.
        params.width = MyApplication.width * 120/1335;
        params.height = MyApplication.height * 120/750;
        params.leftMargin = MyApplication.width * 20/1335;
        params.topMargin = MyApplication.height * 20/750;
        ic_back.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dot column is a narrow strip, 40/1335 of the width and 155/750 of the height. It is
        // pinned to the right edge and centred vertically.
        params1.width = MyApplication.width * 40/1335;
        params1.height = MyApplication.height * 155/750;
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.rightMargin = MyApplication.width *20/1335;
        point_layout.setLayoutParams(params1);

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.playSound(1,0);
                FreeHelpActivity.this.finish();
            }
        });
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < pics.length; i++) {
            // Each page inflates its own copy of the pager layout, because one View can have only
            // one parent.
            View view = getLayoutInflater().inflate(R.layout.pager, null);
            ImageView img = view.findViewById(R.id.pager);
            img.setImageResource(pics[i]);
            views.add(view);//添加页图
        }
        viewpage.setViewList(views);
        viewpage.setOnVerticalPageChangeListener(this);
    }

    @Override
    public void onVerticalPageSelected(int position) {
        // All dots are reset first so that only the selected one stays highlighted. A position
        // outside 0 to 2 leaves every dot in the normal state.
        restePoint();
        switch (position){
            case 0:
                help_point01.setImageResource(R.drawable.helppoint_pre);
                break;
            case 1:
                help_point02.setImageResource(R.drawable.helppoint_pre);
                break;
            case 2:
                help_point03.setImageResource(R.drawable.helppoint_pre);
                break;
            default:
                break;
        }
    }

    private void restePoint() {
        help_point01.setImageResource(R.drawable.helppoint_nor);
        help_point02.setImageResource(R.drawable.helppoint_nor);
        help_point03.setImageResource(R.drawable.helppoint_nor);
    }
}
