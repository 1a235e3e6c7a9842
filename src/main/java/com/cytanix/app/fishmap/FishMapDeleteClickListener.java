/*
 * Forwards a delete tap to the activity, using the Long mapCode the adapter stored as the button's
 * tag.
 */
package com.cytanix.app.fishmap;

import android.view.View;

final class FishMapDeleteClickListener implements View.OnClickListener {
	
	final FishMapPackAdapter adapter;
	
	FishMapDeleteClickListener(FishMapPackAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		long netCode = (Long) v.getTag();
		adapter.activity.loadItemByCode(netCode);
	}

}
