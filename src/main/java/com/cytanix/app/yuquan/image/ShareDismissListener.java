package com.cytanix.app.yuquan.image;

import android.content.DialogInterface;

import com.cytanix.util.cache2.ItemInfo;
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
		ConfirmDialog confirm = (ConfirmDialog) dialog;
		// Runs on every dismiss; sharing happens only when the dialog was confirmed.
		if (confirm.confirmed) {
			final long ownerCode = activity.fieldCycle.ownerCode;
			// The current page index picks the code, so msgCodes must cover every page.
			final long messageCode = activity.msgCodes[activity.pageLayer.getCurrentItem()];
			ForwardMessage forwardMessage = CycleDatabase.getSubitemByMessage(activity.application, messageCode);
			ItemInfo itemInfo = new ItemInfo();
			// createTime and updateTime carry message codes here, not times: the cycle's code and
			// the current page's code.
			itemInfo.kind = 9;
			itemInfo.createTime = activity.fieldCycle.messageCode;
			itemInfo.updateTime = messageCode;
			itemInfo.extraCode = forwardMessage.extraCode;
			itemInfo.extraType = forwardMessage.extraType;
			itemInfo.recordKey = ownerCode;
			activity.shareMessage(2, itemInfo);
		}
	}
}
