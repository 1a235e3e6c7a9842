/*
 * Friend picker for sending a name card: it narrows the friend list to the account's action query
 * minus the card's sender, and on confirm it hands the card and the chosen codes to the confirm
 * screen.
 */
package com.cytanix.app.yuyou.select;

import android.content.Intent;

import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.ReTransmitFragment;

import java.util.ArrayList;

public final class CardReceiverFragment extends ReTransmitFragment {

	
	/**
	 * The typed card-setting host, kept apart from the base class's own activity field, which is
	 * reached through super.activity.
	 */
	final YuyouSetCardActivity activity;

	@Override
	protected String getKeyword(){
		// Appends lCode!=senderCode to the account query, e.g. sender 42 gives "... and
		// lCode!=42", so the card's sender is never offered as a receiver.
		StringBuffer buffer = new StringBuffer();
		buffer.append(StringHelper.buildActionQuery(super.activity.application.getAccountCode()))
		.append(" and lCode")
		.append("!=")
		.append(activity.cardParams.senderCode);
		
		return buffer.toString();
	}
	
	@Override
	protected void onConfirm(ArrayList<Long> selectedCodeList) {
		// An empty selection only shows a toast and opens nothing.
		if (selectedCodeList.size() == 0) {
			activity.toastNow("请选择接收名片的好友");
			return;
		}
		
		Intent intent = new Intent(super.activity,YuyouSetCardConfirmActivity.class);
		intent.putExtra("NameCardParams", activity.cardParams);
		intent.putExtra("info", selectedCodeList);
		// Uses request code 805 on the base activity, so the answer comes back to that activity.
		super.activity.startActivityForResult(intent, 805);
	}
	
	/**
	 * The transmit hook moves on to the group page, as on the retransmit screens.
	 */
	@Override
	protected void onTransmit(){
		activity.showRoomSendFragment();
	}
	
	private CardReceiverFragment(YuyouSetCardActivity activity) {
		super();
		this.activity = activity;
	}

	CardReceiverFragment(YuyouSetCardActivity activity, byte b) {
		this(activity);
	}
}
