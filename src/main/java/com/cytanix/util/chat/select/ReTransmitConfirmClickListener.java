/*
 * On confirm, closes the send dialog and stores its text as the remark. It then packs the transmit
 * fields into one delimited string and starts group creation and sending.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class ReTransmitConfirmClickListener implements View.OnClickListener {

	final SelectReTransmitByUrlActivity activity;
	
	ReTransmitConfirmClickListener(SelectReTransmitByUrlActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.sendDialog.dismiss();
		
		// The remark must be set before packing so that it is part of the string.
		activity.transmitInfo.remark = activity.sendDialog.getInputText();
		// Fields are joined with <###> in a fixed order: url, savePath, title, description,
		// timestamp, remark, code.
		activity.receiverParams.obj = activity.transmitInfo.url + "<###>" + activity.transmitInfo.savePath + "<###>" + activity.transmitInfo.title
				+ "<###>" + activity.transmitInfo.description + "<###>" + activity.transmitInfo.timestamp + "<###>" + activity.transmitInfo.remark
				+ "<###>" + activity.transmitInfo.code;
		
		activity.newGroupAndSendMsg(activity.receiverParams);
	}

}
