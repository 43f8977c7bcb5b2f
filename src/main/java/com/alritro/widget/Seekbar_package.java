/*
 * A stepper control whose plus and minus buttons move an integer shown in a text view, play a
 * sound on each press, and report that integer offset by 32. The displayed text holds the value:
 * each click parses it, steps it, and writes it back only if the result stays within -32 to 31.
 * Button and track sizes scale from MyApplication's screen dimensions.
 */
package com.alritro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritro.R;
import com.alritro.activity.MyApplication;

public class Seekbar_package extends RelativeLayout implements View.OnClickListener {
	private ImageView slideradd, slidersub, sliderbg;
	private TextView slidertext;
	private LayoutInflater inflater;
	RelativeLayout.LayoutParams params, params1;
	int change;
	float currentX;
	private int a, b, c, d, e, f;
	public static int elev, aile, rudd;
	private ImageView mSeekBarBg, mSub, mAdd;
	public int setmode = 1;
	private int pro;
	private RelativeLayout click_layout;
	RelativeLayout layout;

	public Seekbar_package(Context context) {
		super(context);

	}

	/**
	 * Only this constructor inflates the layout and finds the views that initView and onClick
	 * depend on.
	 */
	public Seekbar_package(final Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.view_seekbar, this);
		slideradd = findViewById(R.id.slideradd);
		slidersub = findViewById(R.id.slidersub);
		slidertext = findViewById(R.id.slidertext);
		sliderbg=findViewById(R.id.sliderbg);
		slideradd.setOnClickListener(this);
		slidersub.setOnClickListener(this);
		initView();


	}


	private void initView() {
		// sizes are scaled from a 1335x750 reference screen
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                 LayoutParams.WRAP_CONTENT);
		// On a 1335-wide screen each button is 60 wide; on a 2670-wide screen it is 120.
		params.width = MyApplication.width* 60 / 1335;
		params.height = MyApplication.height*50 / 750;
		slideradd.setLayoutParams(params);
		slidersub.setLayoutParams(params);
		sliderbg.getLayoutParams().width = MyApplication.width*275/1335;
		sliderbg.getLayoutParams().height =MyApplication.height*15/750;

	}

	@Override
	public void onClick(View v) {
		// The value is re-read from the text on every click, so any earlier value of pro is
		// replaced.
		pro = Integer.parseInt(slidertext.getText().toString());
		switch (v.getId()) {
		case R.id.slideradd:

			pro = pro + 1;
			// At 31 a press computes 32, fails this check, and the text stays 31, though a sound
			// still plays.
			if (pro < 32) {
				slidertext.setText(pro + "");
			}

			break;
		case R.id.slidersub:
			pro = pro - 1;
			if (pro > -33) {
				slidertext.setText(pro + "");
			}

			break;

		default:
			break;
		}
		// Landing on zero plays sound 3; any other result plays sound 2.
		if (pro == 0) {
			MyApplication.playSound(3, 0);
		} else {
			MyApplication.playSound(2, 0);
		}

	}

	// displayed value is centred on 0; the returned value is offset by 32
	public int getSeekValue() {
		// Shown -32 returns 0; shown 31 returns 63.
		return Integer.parseInt(slidertext.getText().toString()) + 32;
	}

	public void setRestValue() {
		slidertext.setText("0");
		pro = 32;
		MyApplication.playSound(3, 0);

	}

	public void setSeekValue(int value) {
		// value is shown as it is, so getSeekValue then returns value + 32.
		slidertext.setText(value + "");
		pro = value;

	}

}
