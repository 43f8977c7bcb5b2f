/*
 * Steps a value between -32 and 31 with add and subtract buttons sized to the screen. The text
 * view holds the only lasting copy of the value. Each click plays one sound when the value lands
 * on zero and another otherwise. getSeekValue returns the value shifted to 0..63.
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

public class Seekbar_Left extends RelativeLayout implements
		android.view.View.OnClickListener {
	private ImageView slidersubl;
	private ImageView slideraddl;
	private ImageView sliderbg;
	private TextView slidertextl;
	private int pro;

	public Seekbar_Left(Context context) {
		super(context);
	}

	public Seekbar_Left(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_seekbar_left, this);
		
		slideraddl = this.findViewById(R.id.slideraddl);
		slidersubl = this.findViewById(R.id.slidersubl);
		sliderbg = this.findViewById(R.id.sliderbg);
		slidertextl = this.findViewById(R.id.slidertextl);
		slideraddl.setOnClickListener(this);
		slidersubl.setOnClickListener(this);
		initView();
	}

	private void initView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Sizes scale from a 1335 by 750 layout, so at width 1335 the buttons are 50 px wide.
		lp.width = MyApplication.width * 50 / 1335;
		lp.height = MyApplication.height * 60 / 750;

		slideraddl.setLayoutParams(lp);
		slidersubl.setLayoutParams(lp);

		sliderbg.getLayoutParams().width = MyApplication.width * 15 / 1335;
		sliderbg.getLayoutParams().height = MyApplication.height * 275 / 750;

	}
	@Override
	public void onClick(View v) {
		// The value is re-read from the text on each click. At 31, an add makes pro 32, the text
		// stays 31, and the non-zero sound still plays.
		pro = Integer.parseInt(slidertextl.getText().toString());
		switch (v.getId()) {
		case R.id.slideraddl:
			pro += 1;
			if (pro < 32) {
				slidertextl.setText(pro + "");
			}
			break;
		case R.id.slidersubl:
			pro -= 1;
			if (pro > -33) {
				slidertextl.setText(pro + "");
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
		return Integer.parseInt(slidertextl.getText().toString()) + 32;
	}

	public void setRestValue() {
		slidertextl.setText(0 + "");
		// The next click re-reads pro from the text, so this 32 is replaced before it is used.
		pro = 32;
		MyApplication.playSound(3, 0);

	}

	public void setSeekValue(int value) {
		slidertextl.setText(value + "");
		pro = value;
	}
}
