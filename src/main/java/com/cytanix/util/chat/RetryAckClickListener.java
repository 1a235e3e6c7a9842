/*
 * Retries the acknowledgement of one row when clicked. It removes the row's _id from ackingIds so
 * the ack can be requested again. It then shows the retrying string at 0.8 of the text size, and
 * for type 3 also stores isAck 5 on the message's row. Finally it asks the adapter for an
 * immediate ack request.
 */
package com.cytanix.util.chat;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.common.widget.adapter.CytanixMap;
import com.cytanix.util.StringRes;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.utils.ExpressionSpanHelper;

final class RetryAckClickListener implements View.OnClickListener {
	
	final ChatAdapter controller;
	final int position;
	final TextView textView;
	final float textSize;
	final int type;
	
	RetryAckClickListener(ChatAdapter controller, int position, TextView textView, float textSize, int type) {
		this.controller = controller;
		this.position = position;
		this.textView = textView;
		this.textSize = textSize;
		this.type = type;
	}
	
	@Override
	public final void onClick(View v) {
		int id = Integer.parseInt(controller.getItemValue(position, "_id"));
		// The int is boxed for indexOf, and remove then takes the found position, so only the
		// first matching entry goes; -1 removes nothing.
		int index = controller.ackingIds.indexOf(id);
		if (index >= 0 && index < controller.ackingIds.size()) {
			controller.ackingIds.remove(index);
		}
		
		String waiting = controller.context.getResources().getString(StringRes.retrying);
		SpannableCache.getInstance(controller.host.getHostActivity().hashCode());
		ExpressionSpanHelper.setTextSizeScaled(textView, waiting, textSize * 0.8f, SpannableCache.getScale());
		
		if (type == 3) {
			// 标记为正在重试
			Context context = controller.context;
			ChatParams params = controller.chatParams;
			long messageCode = Long.parseLong(controller.getItemValue(position, "messageCode"));
			String traceInfo = "updateAckChatMsgAckRetry, messageCode:" + messageCode;
			ContentValues values = new ContentValues();
			values.put("isAck", Integer.valueOf(5));
			// The table URI comes from the session type and chat type, and rows are matched by
			// messageCode.
			String traceInfo2 = "updateAckChatMsgAckRetry, count:" + context.getContentResolver()
					.update(ChatParams.getUri(context, params.sSession, params.chatType), values,
							"messageCode=" + messageCode, null);
		}
		
		CytanixMap item = (CytanixMap) controller.getData().getItems().get(position);
		// A delay of 0 requests the ack straight away.
		ChatAdapter.requestAckLater(controller, item, 0L);
	}
}
