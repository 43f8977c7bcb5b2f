/*
 * Steps a value between -32 and 31 with screen-sized add and subtract buttons, keeping it in the
 * text view. Each click plays a zero or non-zero sound. getSeekValue returns the value shifted to
 * 0..63, and reset sets the text to 0 without a sound.
 */
package com.alritro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritro.R;
import com.alritro.activity.MyApplication;

public class Seekbar_Right extends RelativeLayout implements
		android.view.View.OnClickListener {
	private ImageView slidersub;
	private ImageView slideradd;
	private ImageView sliderbg;
	private TextView slidertext;
	private int pro;
	private String seekValue;

	public Seekbar_Right(Context context) {
		super(context);
	}

	public Seekbar_Right(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_seekbar_right, this);
		slideradd = this.findViewById(R.id.slideradd);
		slidersub = this.findViewById(R.id.slidersub);
		sliderbg = this.findViewById(R.id.sliderbg);
		slidertext = this.findViewById(R.id.slidertext);
		slideradd.setOnClickListener(this);
		slidersub.setOnClickListener(this);
		initView();
	}

	private void initView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Button and track sizes scale from a 1335 by 750 layout.
		lp.width = MyApplication.width * 50 / 1335;
		lp.height = MyApplication.height * 60 / 750;
		slideradd.setLayoutParams(lp);
		slidersub.setLayoutParams(lp);

		sliderbg.getLayoutParams().width = MyApplication.width * 15 / 1335;
		sliderbg.getLayoutParams().height = MyApplication.height * 275 / 750;
	}
	@Override
	public void onClick(View v) {
		// The text is the source of the value. Beyond 31 or below -32 the text is left unchanged,
		// but the sound still plays for the out-of-range pro.
		pro = Integer.parseInt(slidertext.getText().toString());
		switch (v.getId()) {
		case R.id.slideradd:
			pro += 1;
			if (pro < 32) {
				slidertext.setText(pro + "");
			}
			break;
		case R.id.slidersub:
			pro -= 1;
			if (pro > -33) {
				slidertext.setText(pro + "");
			}
			break;
		default:

			break;
		}
		if(pro==0){
			MyApplication.playSound(3, 0); 
		}else{
			MyApplication.playSound(2, 0);
		}
	}

	public int getSeekValue() {
		// A shown -32 returns 0 and 31 returns 63.
		return Integer.parseInt(slidertext.getText().toString()) + 32;
	}

	public void setRestValue() {
		slidertext.setText(0 + "");
		// pro is re-parsed from the text on the next click, so this 32 is replaced before it is
		// used.
		pro = 32;

	}

	public void setSeekValue(int value) {
		slidertext.setText(value + "");
		pro = value;
	}
}
