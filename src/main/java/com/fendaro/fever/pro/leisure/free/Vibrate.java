package com.fendaro.fever.pro.leisure.free;

import android.os.Vibrator;
import android.util.Log;

public class Vibrate {
	private Vibrator mVibrator;
	
	protected void Init(Vibrator v)
	{
		mVibrator = v;
	}
	public void Vibrate(long milliseconds)
	{					
		// Calls made before Init are silently ignored.
		if(mVibrator == null) return;
		mVibrator.vibrate(milliseconds);		
	}
	
	// pattern alternates off/on durations in ms, e.g. [ 0, 100, 200, 300 ]; repeat is the index to loop from, -1 for none
	public void VibratePattern(long[] pattern,int repeat)
	{
		if(mVibrator == null) return;
		// Android throws if repeat is past the end of the pattern; the error is only logged, so
		// nothing vibrates.
		try{
			mVibrator.vibrate(pattern,repeat);
		}catch(Exception e){
			Log.d("","VibratePattern err.");
		}		
	}
	
	public void Cancel()
	{
		if(mVibrator == null) return;
		mVibrator.cancel();
	}
}
