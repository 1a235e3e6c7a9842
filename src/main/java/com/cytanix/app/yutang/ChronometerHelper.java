/*
 * Drives a MyChronometer that shows the time passed since baseSeconds. It lines the device clock
 * up with the adapter's serverTime and baseTime, then hands the ticking to a
 * ChronometerTickListener.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.views.MyChronometer;

/**
 * 为MyChronometer提供辅助工作
 *
 */
class ChronometerHelper {
	
	final YutangItemAdapter owner;
	
	private MyChronometer chronometer;
	private int baseSeconds;
	
	public ChronometerHelper(YutangItemAdapter owner, MyChronometer chronometer, int time) {
		this.owner = owner;
		this.chronometer = chronometer;
		this.baseSeconds = time;
	}
	
	// 开始计时
	public void startTimer(){
		if(chronometer != null){
			long now = System.currentTimeMillis();
			// Server time now, in seconds, is serverTime plus the seconds passed on the device
			// since baseTime. For example, serverTime 1000, baseTime 500, device time 520 s and
			// baseSeconds 990 give 1000 + 20 - 990 = 30.
			int interval = owner.serverTime + ((int)(now/1000) - owner.baseTime) - baseSeconds;
			long base = interval * 1000L;
			// A baseSeconds later than server time gives a negative offset, which is shown as zero
			// instead.
			if(base < 0){
				base = 0;
			}
			chronometer.setFormat("");
			chronometer.setBase(0);
			chronometer.setVisibility(View.VISIBLE);
			chronometer.setOnChronometerTickListener(new ChronometerTickListener(this, base));
			chronometer.start();
		}
	}
	
	// 停止计时
	public void stopTimer(){
		chronometer.stop();
		chronometer.setText("");
		chronometer.setVisibility(View.GONE);
	}
}
