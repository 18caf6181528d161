/*
 * Keeps a smoothed three-axis reading from sensor events, mapped to screen axes using the
 * orientation and rotation fixed at construction. Each event blends the new values into gyro with
 * a weight that grows with the time since the previous event, so the array holds a low-pass
 * filtered value. onResume clears the timer, so the first event after it counts as zero elapsed
 * time and leaves gyro unchanged.
 */
package com.daldavel.wrapper;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;

public class GyroManager implements SensorEventListener {

	private long g_preTime = 0;
	private long g_curTime = 0;
	/**
	 * getGyro returns this array itself, so callers see it change as later events arrive.
	 */
	private float[] gyro;
    
	private int mRotation = 0;
	private int  mOrientation = 0;
    /**
     * Defaults to portrait with no rotation.
     */
    public GyroManager()
    {
		this(Configuration.ORIENTATION_PORTRAIT);
    }
    
    public GyroManager(int _orientation)
    {
    	this(_orientation, Surface.ROTATION_0);
    }	    
    public GyroManager(int _orientation, int _rotation)
    {   	
    	gyro = new float[3];
    	
    	mOrientation = _orientation;
    	mRotation = _rotation;
    }
    
    public void onResume()
    {
    	g_curTime = 0 ;
    }
    
    public float[] getGyro()
    {
    	return gyro;
    }
    
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {	
		// ROTATION_90 and ROTATION_270 are quarter turns and use the other axis mapping. Any other
		// orientation or rotation leaves gyro unchanged.
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			switch (mRotation) {
				case Surface.ROTATION_0:
				case Surface.ROTATION_180:
					PortraitSensor(event);
					break;
					
				case Surface.ROTATION_90:
				case Surface.ROTATION_270:					
					LandscapeSensor(event);
					break;
			}
		} else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE){
			switch (mRotation) {
				case Surface.ROTATION_0:
				case Surface.ROTATION_180:
					LandscapeSensor(event);
					break;
					
				case Surface.ROTATION_90:
				case Surface.ROTATION_270:					
					PortraitSensor(event);
					break;
			}	
		}
	}
	
	private void PortraitSensor(SensorEvent event)
	{
		float[] value = event.values;
		if (g_curTime == 0)
			g_curTime = System.currentTimeMillis();
		g_preTime = g_curTime;
		g_curTime = System.currentTimeMillis();
		// The weight is 0.007 per elapsed millisecond, capped at 1. A 20 ms gap gives t of 0.14,
		// keeping 86% of the old value; a gap of 143 ms or more replaces the reading outright.
		float t = (g_curTime-g_preTime)*0.007f;
		t = Math.min(t, 1f);		
		
		gyro[0] = gyro[0]*(1f-t) + (t * value[0]);			
		gyro[1] = gyro[1]*(1f-t) + t * value[1];
		gyro[2] = gyro[2]*(1f-t) + t * value[2];
	}
	
	private void LandscapeSensor(SensorEvent event)
	{
		float[] value = event.values;
		if (g_curTime == 0)
			g_curTime = System.currentTimeMillis();
		g_preTime = g_curTime;
		g_curTime = System.currentTimeMillis();
		float t = (g_curTime-g_preTime)*0.007f;
		t = Math.min(t, 1f);		
		
		// The raw second axis becomes the first, the negated raw first axis becomes the second,
		// and the third axis passes through unchanged.
		gyro[0] = gyro[0]*(1f-t) + t * value[1];			
		gyro[1] = gyro[1]*(1f-t) - t * value[0];
		gyro[2] = gyro[2]*(1f-t) + t * value[2];		
	}
}
