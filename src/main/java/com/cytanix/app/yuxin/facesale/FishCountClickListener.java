/*
 * Confirm handler for the count dialog of kinds 3 and 4 that screens the typed count before
 * calling sendFaceSale.
 */
package com.cytanix.app.yuxin.facesale;

import android.view.View;

import com.cytanix.util.chat.face.FaceItem;

final class FishCountClickListener implements View.OnClickListener {
	
	final FaceSaleHelper helper;
	final int type;
	final FaceItem message;
	
	FishCountClickListener(FaceSaleHelper helper, int type, FaceItem message) {
		this.helper = helper;
		this.type = type;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		// Blank counts and counts below 1 are rejected here. The group-size checks follow in sendFaceSale.
		String text = helper.dialog.getHint03Text().trim();
		if (text.length() == 0) {
			helper.showToast("请输入条数");
		} else if (isZeroOrLess(text)) {
			helper.showToast("输入的条数应大于0");
		} else {
			helper.sendFaceSale(type, message);
		}
	}
	
	/**
	 * Non-numeric text returns false, so it passes here and sendFaceSale's stricter parse rejects
	 * it with the input hint; "0" and "-2" return true.
	 */
	private static boolean isZeroOrLess(String text) {
		try {
			return Integer.parseInt(text) <= 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
}
