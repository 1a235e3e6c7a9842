/*
 * Sets the chronometer text on each tick to baseMillis plus one second for every tick counted so
 * far.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.util.views.MyChronometer;

class ChronometerTickListener implements com.cytanix.util.views.ChronometerTickListener{

	final ChronometerHelper holder;
	final long baseMillis;
	
	long elapsed;
	
	ChronometerTickListener(ChronometerHelper holder, long baseMillis){
		this.holder = holder;
		this.baseMillis = baseMillis;
		this.elapsed = 0;
	}
	
	@Override
	public void onTick(MyChronometer chronometer) {
		// elapsed starts at zero, so with baseMillis 30000 the third tick formats 33000 ms.
		elapsed++;
		String text = TimeFormatter.formatDuration(baseMillis + elapsed * 1000);
		if(chronometer != null)
			chronometer.setText(text);
	}
	
}
