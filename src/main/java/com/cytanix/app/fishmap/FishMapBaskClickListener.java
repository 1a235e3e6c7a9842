/*
 * Opens the speed-up dialog for a net row, passing the milliseconds left on that net's one-hour
 * countdown.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.app.fishmap.dialog.SpeedUpDialog;
import com.cytanix.util.struct.record2.LocalMap;
import com.cytanix.util.utils.DateUtils;

final class FishMapBaskClickListener implements View.OnClickListener{
	
	final FishMapPackAdapter adapter;
	
	FishMapBaskClickListener(FishMapPackAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		
		if (DateUtils.isDoubleClick()) return;
		
		LocalMap net = (LocalMap) v.getTag();
		// Remaining ms = 3600000 - elapsed*1000 - speedTime*1000, with elapsed seconds =
		// serverTime + (now - localTime) - createTime; server 1000, local 1000, now 1100, create
		// 400 and speed 100 give 2800000.
		long tick = 3600000L - (FishMapPackActivity.getServerTime(adapter.activity) - net.createTime + (int) (System.currentTimeMillis() / 1000) - FishMapPackActivity.getLocalTime(adapter.activity)) * 1000L - net.speedTime * 1000;
		SpeedUpDialog speedUpDialog = new SpeedUpDialog(adapter.activity, adapter.activity, net, tick);
		speedUpDialog.show();
	}
	
}
