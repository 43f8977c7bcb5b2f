/*
 * Shows a settings screen with four on/off switches, each paired with a label image, and keeps
 * each switch's state in shared preferences under its own key. onCreate binds the views, places
 * them by screen proportion and attaches the listeners, then loads the stored flags into the
 * switches. Every later toggle goes through onCheckedChanged, which writes the new value straight
 * back to preferences. The language flag also swaps the four label images between two drawable
 * sets, so the labels follow that switch at once.
 */
package com.alritro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevan.utils.SPUtils;
import com.alritro.R;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ic_back)
    ImageView ic_back;
    @BindView(R.id.ic_rightmode)
    ImageView ic_rightmode;
    @BindView(R.id.ic_language)
    ImageView ic_language;
    @BindView(R.id.ic_save)
    ImageView ic_save;
    @BindView(R.id.ic_volume)
    ImageView ic_volume;
    @BindView(R.id.sw_rightmode)
    Switch sw_rightmode;
    @BindView(R.id.sw_langauge)
    Switch sw_langauge;
    @BindView(R.id.sw_save)
    Switch sw_save;
    @BindView(R.id.sw_volume)
    Switch sw_volume;

    /**
     * Screen size is read once, when the activity object is created. Every position and size in
     * initView is a fraction of these values measured against a 1335 by 750 reference layout.
     */
    private int sWidth = MyApplication.width;
    private int sHeight = MyApplication.height;
    /**
     * Cached copies of the four stored flags. Each is written together with its preference key, so
     * the two stay equal while the screen is open.
     */
    private boolean isRight;
    private boolean isEnglish;
    private boolean isAutoSave;
    private boolean isVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this);
        // Listeners are attached in here, before the switches are set below. So setChecked on a
        // switch whose state differs from the loaded value calls onCheckedChanged, which writes
        // that same value back.
        initView();
        // Missing keys fall back to these defaults: right mode off; language, auto-save and volume
        // on.
        isRight = (boolean) SPUtils.get(this, "isRight", false);
        isEnglish = (boolean) SPUtils.get(this, "isEnglish", true);
        isAutoSave = (boolean) SPUtils.get(this, "isAutoSave", true);
        isVolume = (boolean) SPUtils.get(this, "isVolume", true);

        sw_rightmode.setChecked(isRight);
        sw_langauge.setChecked(isEnglish);
        sw_save.setChecked(isAutoSave);
        sw_volume.setChecked(isVolume);
        // Called directly because the language listener fires only on a state change. If the
        // switch already matched isEnglish, the label images would otherwise never be set.
        changeLangauge();
    }

    private void initView() {
        // Each params object goes to one view, and integer division truncates. On a 1920 by 1080
        // screen this label is 1920*260/1335 = 373 px wide and 1080*80/750 = 115 px tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = sWidth * 260 / 1335;
        params.height = sHeight * 80 / 750;
        params.leftMargin = sWidth * 185 / 1335;
        params.topMargin = sHeight * 225 / 750;
        ic_rightmode.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.width = sWidth * 260 / 1335;
        params1.height = sHeight * 60 / 750;
        params1.leftMargin = sWidth * 185 / 1335;
        params1.topMargin = sHeight * 415 / 750;
        ic_save.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.width = sWidth * 260 / 1335;
        params2.height = sHeight * 60 / 750;
        params2.leftMargin = sWidth * 705 / 1335;
        params2.topMargin = sHeight * 240 / 750;
        ic_language.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.width = sWidth * 260 / 1335;
        params3.height = sHeight * 60 / 750;
        params3.leftMargin = sWidth * 705 / 1335;
        params3.topMargin = sHeight * 413 / 750;
        ic_volume.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.width = sWidth * 120 / 1335;
        params4.height = sHeight * 120 / 750;
        params4.leftMargin = sWidth * 20 / 1335;
        params4.topMargin = sHeight * 20 / 750;
        ic_back.setLayoutParams(params4);

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Switches keep their natural height. They get only a left and top offset, plus a minimum
        // track width of 160/1335 of the screen width.
        params5.leftMargin = sWidth * 470 / 1335;
        params5.topMargin = sHeight * 235 / 750;
        sw_rightmode.setLayoutParams(params5);
        sw_rightmode.setSwitchMinWidth(sWidth * 160 / 1335);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params6.leftMargin = sWidth * 470 / 1335;
        params6.topMargin = sHeight * 410 / 750;
        sw_save.setLayoutParams(params6);
        sw_save.setSwitchMinWidth(sWidth * 160 / 1335);

        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params7.leftMargin = sWidth * 1005 / 1335;
        params7.topMargin = sHeight * 235 / 750;
        sw_langauge.setLayoutParams(params7);
        sw_langauge.setSwitchMinWidth(sWidth * 160 / 1335);

        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params8.leftMargin = sWidth * 1005 / 1335;
        params8.topMargin = sHeight * 410 / 750;
        sw_volume.setLayoutParams(params8);
        sw_volume.setSwitchMinWidth(sWidth * 160 / 1335);

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved on leaving, because each toggle was already stored in
                // onCheckedChanged.
                MyApplication.playSound(1, 0);
                SettingActivity.this.finish();
            }
        });

        sw_rightmode.setOnCheckedChangeListener(this);
        sw_langauge.setOnCheckedChangeListener(this);
        sw_save.setOnCheckedChangeListener(this);
        sw_volume.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves all four switches, so it dispatches on the view id. Any other id
        // falls through with no effect.
        switch (buttonView.getId()) {
            case R.id.sw_rightmode:
                isRight = isChecked;
                SPUtils.put(SettingActivity.this, "isRight", isRight);
                break;
            case R.id.sw_langauge:
                isEnglish = isChecked;
                SPUtils.put(SettingActivity.this, "isEnglish", isEnglish);
                // Must follow the field update, since changeLangauge reads only isEnglish.
                changeLangauge();
                break;
            case R.id.sw_save:
                isAutoSave = isChecked;
                SPUtils.put(SettingActivity.this, "isAutoSave", isAutoSave);
                break;
            case R.id.sw_volume:
                isVolume = isChecked;
                SPUtils.put(SettingActivity.this, "isVolume", isVolume);
                break;
        }
    }

    private void changeLangauge() {
        // True selects the English drawable set; false selects the other set.
        if (isEnglish) {
            ic_rightmode.setImageResource(R.drawable.ic_rightmode_en);
            ic_language.setImageResource(R.drawable.ic_language_en);
            ic_save.setImageResource(R.drawable.ic_save_en);
            ic_volume.setImageResource(R.drawable.ic_volume_en);
        } else {
            ic_rightmode.setImageResource(R.drawable.ic_rightmode);
            ic_language.setImageResource(R.drawable.ic_language);
            ic_save.setImageResource(R.drawable.ic_save);
            ic_volume.setImageResource(R.drawable.ic_volume);
        }
    }
}
