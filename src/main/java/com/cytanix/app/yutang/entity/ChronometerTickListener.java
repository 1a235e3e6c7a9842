/*
 * Writes the elapsed time on every chronometer tick. While the fragment's act state is 0, it
 * switches the seat to its finished look once 30 minutes have passed, and hides that look before
 * then.
 */
package com.cytanix.app.yutang.entity;

import android.view.View;

import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.util.views.MyChronometer;

final class ChronometerTickListener implements com.cytanix.util.views.ChronometerTickListener {

	final ChronometerController outer;
	
	final long baseMillis;
	/**
	 * Counts ticks; each tick is added to baseMillis as one second.
	 */
	long chronometerMillis;
	
	ChronometerTickListener(ChronometerController outer, long baseMillis) {
		this.outer = outer;
		this.baseMillis = baseMillis;
		this.chronometerMillis = 0;
	}
	
	@Override
	public void onTick(MyChronometer chronometer) {
		chronometerMillis+=1;
		String s = TimeFormatter.formatDuration(baseMillis + chronometerMillis * 1000);
		if (chronometer != null) {
			chronometer.setText(s);
		}
		// 1800 * 1000 ms is 30 minutes; e.g. baseMillis 1,795,000 passes it on the sixth tick
		// (1,801,000), which stops the chronometer and starts the food animation.
		if (baseMillis + chronometerMillis * 1000 > 1800 * 1000 
				&& outer.adapter.fragment.getActState() == 0) {
			outer.stopChronometer();
			outer.layout.setVisibility(View.VISIBLE);
			outer.animImage.setVisibility(View.VISIBLE);
			FacenestImageHelper.getInstance(outer.adapter.activity).setImageFromPath(outer.animImage, "fish/anim/fn0/fn0.xml");
		} else {
			// For any other act state the layout and image keep whatever visibility they had.
			if (outer.adapter.fragment.getActState() == 0) {
				outer.layout.setVisibility(View.GONE);
				outer.animImage.setVisibility(View.GONE);
			}
		}
		
	}
}
