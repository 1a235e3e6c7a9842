/*
 * Click handler shared by every message row's action button. It finds the row from the position in
 * the button's tag. Type 6 sends an adoption request directly, and type 10 uses one numeric prompt
 * whose confirm button FeedWeightListener checks.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 点击消息条目操作职责
 */
final class MessageItemClickListener implements View.OnClickListener {
	
	final MessageAdapter adapter;
	
	/**
	 * Last clicked row; FeedWeightListener reads it when the prompt is confirmed.
	 */
	ProfileRecord message;
	
	PromptDialog dialog;
	
	public MessageItemClickListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		int position = (Integer) v.getTag();
		message = adapter.items.get(position);
		if(message.endTime == 6) {
			// count is narrowed to a byte, so only values from -128 to 127 pass through unchanged.
			adapter.activity.requestAdoption(message.userCode, message.time, (byte)message.count, message.data);
		} else if(message.endTime == 10) {
			// The prompt is built once and reused for later rows, and message is updated on every
			// click before it is used.
			if(dialog == null) {
				dialog = new PromptDialog(adapter.activity, 3);
				dialog.setTitleText("喂养鱼数");
				dialog.setInputHint("请输入喂养克数");
				dialog.setWarningText("(单位:g)");
				dialog.setNumericInput(100000000, true, "喂养的克数过大");
				
				dialog.setConfirmListener(new FeedWeightListener(MessageItemClickListener.this));
			} else {
				if(!dialog.isShowing()) {
					dialog.show();
				}
			}
		}
	}
}
