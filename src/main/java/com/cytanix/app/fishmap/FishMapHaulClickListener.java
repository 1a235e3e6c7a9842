/*
 * Passes the LocalMap tagged on a row's haul button to the activity's refreshItem when tapped.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.util.struct.record2.LocalMap;

final class FishMapHaulClickListener implements View.OnClickListener {
	
	final FishMapPackAdapter adapter;
	
	FishMapHaulClickListener(FishMapPackAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		LocalMap net = (LocalMap) v.getTag();
		adapter.activity.refreshItem(net);
	}

}
