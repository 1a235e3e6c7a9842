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
		
		activity.transmitInfo.comment = activity.sendDialog.getInputText();
		activity.receiverParams.obj = activity.transmitInfo.linkUrl + "<###>" + activity.transmitInfo.linkTitle + "<###>" + activity.transmitInfo.linkDescription
				+ "<###>" + activity.transmitInfo.linkImage + "<###>" + activity.transmitInfo.linkSource + "<###>" + activity.transmitInfo.comment
				+ "<###>" + activity.transmitInfo.linkExtra;
		
		activity.setTransmitInfo(activity.receiverParams);
	}

}
