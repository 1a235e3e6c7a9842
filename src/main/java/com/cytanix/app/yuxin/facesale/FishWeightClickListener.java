/*
 * Confirm handler for kind 18 that passes its stored kind and item straight to sendFaceSale, which
 * sends without a cost prompt.
 */
package com.cytanix.app.yuxin.facesale;

import android.view.View;

import com.cytanix.util.chat.face.FaceItem;

final class FishWeightClickListener implements View.OnClickListener {
	
	final FaceSaleHelper helper;
	final int type;
	final FaceItem message;
	
	FishWeightClickListener(FaceSaleHelper helper, int type,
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
