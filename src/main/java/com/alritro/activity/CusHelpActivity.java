/*
 * Shows a four-page, vertically paged help screen, taking Chinese or English pictures from a
 * stored preference, with four indicator images that mark the current page. onCreate binds the
 * views and sets the shared pics array. initView then sizes the back button and the indicator
 * column, inflates one page per picture and registers this activity as the page listener. After
 * that, each page change reaches onVerticalPageSelected.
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

public class CusHelpActivity extends BaseActivity implements VerticalViewPager.OnVerticalPageChangeListener {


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
    @BindView(R.id.help_point04)
    ImageView help_point04;
    @BindView(R.id.point_layout)
    LinearLayout point_layout;

    /**
     * Static, so every instance shares it; onCreate reassigns it before initView reads it, so
     * initView must not run first.
     */
    private static int[] pics;

    /**
     * Both arrays hold four entries, matching the four indicator images and the four cases handled
     * in onVerticalPageSelected.
     */
    private static final int[] picsCh = new int[]{
            R.drawable.help3_1,
            R.drawable.help3_2,
            R.drawable.help3_3,
            R.drawable.help3_4
    };
    private static final int[] picsEn = new int[]{
            R.drawable.help3_1_en,
            R.drawable.help3_2_en,
            R.drawable.help3_3_en,
            R.drawable.help3_4_en
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcus);
        ButterKnife.bind(this);
        // A missing isEnglish key yields the default false, which selects the Chinese pictures.
        boolean isEnglish = (boolean) SPUtils.get(this, "isEnglish", false);
        if (isEnglish) {
            pics = picsEn;
        } else {
            pics = picsCh;
        }
        initView();
    }

    private void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes scale from a 1335 by 750 reference layout; with a screen width of 2670 the button
        // is 2670 * 120 / 1335 = 240 pixels wide. Multiplying before dividing keeps precision, and
        // the int result truncates any fraction.
        params.width = MyApplication.width * 120 / 1335;
        params.height = MyApplication.height * 120 / 750;
        params.leftMargin = MyApplication.width * 20 / 1335;
        params.topMargin = MyApplication.height * 20 / 750;
        ic_back.setLayoutParams(params);

        // Pins the indicator column to the right edge, centred vertically, scaled from the same
        // reference size as the back button.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = MyApplication.width * 40 / 1335;
        params1.height = MyApplication.height * 200 / 750;
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.rightMargin = MyApplication.width * 20 / 1335;
        point_layout.setLayoutParams(params1);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.playSound(1, 0);
                finish();

            }
        });


        List<View> views = new ArrayList<>();
        for (int i = 0; i < pics.length; i++) {
            // Inflating with a null root attaches nothing here; the view pager receives the
            // finished list through setViewList.
            View view = getLayoutInflater().inflate(R.layout.pager, null);
            ImageView img = view.findViewById(R.id.pager);
            img.setImageResource(pics[i]);
            views.add(view);
        }
        viewpage.setViewList(views);
        viewpage.setOnVerticalPageChangeListener(this);
    }


    @Override
    public void onVerticalPageSelected(int position) {
        // Every indicator is reset first, so exactly one is highlighted for positions 0 to 3 and
        // none for any other position.
        restePoint();
        switch (position) {

            case 0:
                help_point01.setImageResource(R.drawable.helppoint_pre);
                break;
            case 1:
                help_point02.setImageResource(R.drawable.helppoint_pre);
                break;
            case 2:
                help_point03.setImageResource(R.drawable.helppoint_pre);
                break;
            case 3:
                help_point04.setImageResource(R.drawable.helppoint_pre);
                break;
        }
    }

    private void restePoint() {
        help_point01.setImageResource(R.drawable.helppoint_nor);
        help_point02.setImageResource(R.drawable.helppoint_nor);
        help_point03.setImageResource(R.drawable.helppoint_nor);
        help_point04.setImageResource(R.drawable.helppoint_nor);
    }
}
