/*
 * Drops one recipient from the info screen: clears its flag, redraws the list, removes the first
 * matching id from selectedIds and calls refreshAvatars.
 */
package com.cytanix.app.yuxin.award;

import android.view.View;

import java.util.Iterator;

final class InfoRemoveClickListener implements View.OnClickListener {
	
	final AwarderInfoFragment fragment;
	final long fishId;
	
	InfoRemoveClickListener(AwarderInfoFragment fragment, long fishId) {
		this.fragment = fragment;
		this.fishId = fishId;
	}

	@Override
	public void onClick(View v) {
		fragment.infoAdapter.setSelected(fishId, false);
		fragment.infoAdapter.notifyDataSetChanged();
		
		Iterator<Long> iterator = fragment.selectedIds.iterator();
		while (iterator.hasNext()) {
			// fishId is a primitive long, so the Long unboxes and compares by value.
			if (iterator.next() == fishId) {
				iterator.remove();
				break;
			}
		}
		
		fragment.refreshAvatars();
	}
	
}
