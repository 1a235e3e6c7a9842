/*
 * Confirm handler for kind 17 that calls sendFaceSale, where empty people and time fields fall
 * back to the group-size and 24-hour defaults.
 */
package com.cytanix.app.yuxin.facesale;

import android.view.View;

import com.cytanix.util.chat.face.FaceItem;

final class JoinCountClickListener implements View.OnClickListener {
	
	final FaceSaleHelper helper;
	final int type;
	final FaceItem message;
	
	JoinCountClickListener(FaceSaleHelper helper, int type,
			FaceItem message) {
		this.helper = helper;
		this.type = type;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		helper.sendFaceSale(type, message);
	}
	
}
