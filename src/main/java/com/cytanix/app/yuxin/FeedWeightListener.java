/*
 * Checks the gram amount typed into the feed prompt and passes it to the activity's adoption
 * request, together with the clicked message's userCode and time.
 */
package com.cytanix.app.yuxin;

import android.view.View;

/**
 * 确认喂养的条件监听器
 * 
 */
final class FeedWeightListener implements View.OnClickListener {
	
	final MessageItemClickListener parent;
	
	FeedWeightListener(MessageItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		String weightString = parent.dialog.getInputText();
		
		int length = weightString.length();
		if(length == 0) {
			parent.adapter.activity.toastNow("请输入喂养的克数");
			return;
		}
		// The prompt is dismissed only after the empty check, so an empty entry leaves it open for
		// retyping.
		parent.dialog.dismiss();
		
		// At most nine digits keeps the value inside int range: 999999999 parses, and a ten-digit
		// entry never reaches parseInt.
		if(length > 9) {
			parent.adapter.activity.toastNow("喂养的克数过大");
			return;
		}
		
		int fWeight = Integer.parseInt(weightString);
		if(fWeight == 0) {
			parent.adapter.activity.toastNow("喂养克数需要大于0");
			return;
		}
		
		parent.adapter.activity.sendAdoptionRequest(parent.message.userCode, parent.message.time, fWeight);
	}

}
