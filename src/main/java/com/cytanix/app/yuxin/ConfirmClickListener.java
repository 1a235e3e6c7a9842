/*
 * Click handler that passes the amount and face item fixed at construction to the activity's
 * sendFaceSaleMessage, and holds no other state.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.chat.face.FaceItem;

final class ConfirmClickListener implements View.OnClickListener {
	
	final GroupChatsActivity activity;
	final int amount;
	final FaceItem message;
	
	ConfirmClickListener(GroupChatsActivity activity, int amount, FaceItem message) {
		this.activity = activity;
		this.amount = amount;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		activity.sendFaceSaleMessage(amount, message);
	}
	
}
