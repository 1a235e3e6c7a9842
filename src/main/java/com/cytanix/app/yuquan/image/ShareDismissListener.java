/*
 * Runs when a ConfirmDialog closes and acts only if its confirmed flag is set. It builds an
 * ImageInfo for the picture on the current page. photoCode is that page's message code, and
 * photoKey and albumKey come from its ForwardMessage in CycleDatabase. messageCode and ownerCode
 * come from the cycle. The info goes to startQuickOperation with 2.
 */
package com.cytanix.app.yuquan.image;

import android.content.DialogInterface;

import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.ForwardMessage;

/**
 * 分享确认
 */
final class ShareDismissListener implements DialogInterface.OnDismissListener {
	final YuquanImageActivity activity;

	ShareDismissListener(YuquanImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The cast needs this listener to be attached to a ConfirmDialog; any other dialog type
		// throws ClassCastException.
		ConfirmDialog confirm = (ConfirmDialog) dialog;
		if (confirm.confirmed) {
			final long ownerCode = activity.fieldCycle.ownerCode;
			final long messageCode = activity.msgCodes[activity.pageLayer.getCurrentItem()];
			ForwardMessage forwardMessage = CycleDatabase.getSubitemByMessage(activity.application, messageCode);
			ImageInfo itemInfo = new ImageInfo();
			// Action 9 deletes the current page's picture from the cycle.
			itemInfo.action = 9;
			itemInfo.messageCode = activity.fieldCycle.code;
			itemInfo.photoCode = messageCode;
			itemInfo.photoKey = forwardMessage.messageClass;
			itemInfo.albumKey = forwardMessage.messageIndex;
			itemInfo.ownerCode = ownerCode;
			YuquanImageActivity.startQuickOperation(activity, 2, itemInfo);
		}
	}
}
