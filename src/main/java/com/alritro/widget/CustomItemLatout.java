/*
 * A row view holding an icon and a second image, each sized from MyApplication's width and height
 * as a share of 1335 by 750. The short constructor inflates the layout, finds both images, wires
 * clicks on the icon and sizes them. The longer constructor runs it first, then stores the
 * resource, width, index and time and shows the resource. A click on the icon is passed on as this
 * whole item to the listener given to setOnItemImgClickListener, if one is set.
 */
package com.alritro.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritro.R;
import com.alritro.activity.MyApplication;

public class CustomItemLatout extends LinearLayout implements View.OnClickListener{
	private ImageView ic_img,ic_c;
	private int resId,width,index;
	private long time;
	public float view_w ,view_h;
    public itemImgClickListener listener;

	public CustomItemLatout(Context context) {
		super(context);
		inflate(context, R.layout.view_customitem, this);
		
		ic_img = findViewById(R.id.ic_img);
		ic_c = findViewById(R.id.ic_c);
		
		ic_img.setOnClickListener(this);
		initLayout();
		
	}
	
	private void initLayout() {
		LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Multiply before dividing: on a 1920-wide screen, 70 * 1920 / 1335 gives 100 in integer
		// arithmetic, while 70 / 1335 alone would be 0.
		iconParams.width = 70 *MyApplication.width/ 1335;
		iconParams.height = 70 *MyApplication.height/750;
		iconParams.leftMargin = 20 * MyApplication.width / 1335;
		ic_img.setLayoutParams(iconParams);
		
		LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lineParams.width = 150 *MyApplication.width/ 1335;
		lineParams.height = 55 *MyApplication.height/ 750;
		lineParams.leftMargin = 20 * MyApplication.width / 1335;
		lineParams.rightMargin = 20 * MyApplication.width / 1335;
		ic_c.setLayoutParams(lineParams);
	}

	public CustomItemLatout(Context context,int res,int width,int index,long time) {
		// Must run first, because it finds ic_img, which setImageResource below needs.
		this(context);
		
		this.resId = res;
		this.width = width;
		this.index = index;
		this.time = time;
		ic_img.setImageResource(res);
	}
	
	public void setImg(int resId){
		ic_img.setImageResource(resId);
	}
	public ImageView getImg(){
		return ic_img;
	}
	public int getIndex(){
		return index;
	}

	public long getTime() {
		return time;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are dropped.
		if (listener!=null) {
			listener.onClick(this);
		}
	}
	  public interface itemImgClickListener {
	        void onClick(CustomItemLatout item);
	    }

	    public void setOnItemImgClickListener(itemImgClickListener listener) {
	        this.listener = listener;
	    }
	    
	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        // Records the sizes the parent offered, not the measured result; these can be 0 when
	        // the spec is unspecified.
	        view_w = MeasureSpec.getSize(widthMeasureSpec);
	        view_h = MeasureSpec.getSize(heightMeasureSpec);
	    }
}
