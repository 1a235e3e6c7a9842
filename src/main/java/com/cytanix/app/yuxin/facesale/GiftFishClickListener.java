/*
 * Confirm handler for kind 20 that hands the stored kind and item to sendCustomFish, where the
 * friend and weight checks run.
 */
package com.cytanix.app.yuxin.facesale;

import android.view.View;

import com.cytanix.util.chat.face.FaceItem;

final class GiftFishClickListener implements View.OnClickListener {
	
	final FaceSaleHelper helper;
	final int type;
	final FaceItem message;
	
	GiftFishClickListener(FaceSaleHelper helper, int type, FaceItem message) {
		this.helper = helper;
		this.type = type;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		helper.sendCustomFish(type, message);
	}
	
}
