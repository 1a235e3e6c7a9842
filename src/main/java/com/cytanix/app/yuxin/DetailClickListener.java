/*
 * Opens the order-detail screen for the code given at construction after clearing the bits in mask
 * 0x3fff80000, the mask WalkRoomDialog also applies to its image path.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class DetailClickListener implements View.OnClickListener {
	
	final WalkRoomDialog dialog;
	final long code;
	
	DetailClickListener(WalkRoomDialog dialog, long code) {
		this.dialog = dialog;
		this.code = code;
	}

	@Override
	public final void onClick(View v) {
		YuyouNavigator.startYuzaiOrderDetail(dialog.activity, code & ~0x3fff80000L);
	}

}
