/*
 * Drives an LgHraeSlider from the accelerometer. setEnableGravity stores the slider and starts or
 * stops listening, and each reading is mapped onto the slider's value range. It must be called
 * with enable true before readings arrive, since onSensorChanged uses the stored slider.
 */
package com.alritro.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力感应操作  
 *
 */
public class GravitySensor implements SensorEventListener{
	private static final String TAG = "GravitySensor";

	private SensorManager mSensorManager;
	private Sensor mSensor;
	private LgHraeSlider rockerView ;

	public GravitySensor(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	
	/**
	 * 设置陀螺仪控制
	 * @param enable 是否可以用陀螺仪控制
	 * */
	public void setEnableGravity(LgHraeSlider rockerview, boolean enable) {
		rockerView = rockerview;
		if (enable) {
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		} else {
			// Disabling stops readings and resets the slider's value.
			mSensorManager.unregisterListener(this);
			rockerView.resetValue();
		}
		rockerView.EnableSensor = enable;
	}


	@Override
	public void onSensorChanged(SensorEvent e) {
		float[] values = e.values;
		int sensorType = e.sensor.getType();
		switch (sensorType) {
		case Sensor.TYPE_ACCELEROMETER://重力传感器
			float orientation_x = values[0];
			float orientation_y = values[1];
			// Maps -9.8 to 9.8 m/s² linearly onto the range: a y reading of 0 gives half of xMaxVl
			// plus xMinVl. The device's y axis drives the slider's x, and negated x drives its y.
			// Readings beyond ±9.8 fall outside the range, and the int cast truncates.
			float setXvl = (int) ((orientation_y + 9.8f) / 19.6f
					* rockerView.xMaxVl + rockerView.xMinVl);
			float setYvl = (int) ((-orientation_x + 9.8f) / 19.6f
					* rockerView.yMaxVl + rockerView.yMinVl);

			rockerView.setValue(setXvl, setYvl);
			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
}
