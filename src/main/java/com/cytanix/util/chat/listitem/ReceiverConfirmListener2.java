/*
 * Confirm handler for the forward prompt built in ImageChatLayout.onSelectionConfirm. It packs the
 * chosen receivers, group flags and the image path from currentImagePath into a ReceiverParams
 * with operation type 1. That is either sent directly or handed off by broadcast. Both paths close
 * the prompt and finish the hosting activity.
 */
package com.cytanix.util.chat.listitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytanix.util.StringRes;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.List;

final class ReceiverConfirmListener2 implements View.OnClickListener {
	final ImageChatLayout imageChatLayout;
	final boolean isGroup;
	final boolean newGroup;
	final List receivers;
	final PromptDialog dialog;
	final Context context;
	
	ReceiverConfirmListener2(ImageChatLayout imageChatLayout, boolean isGroup, boolean newGroup, 
			List receivers, PromptDialog dialog, Context context) {
		this.imageChatLayout = imageChatLayout;
		this.isGroup = isGroup;
		this.newGroup = newGroup;
		this.receivers = receivers;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		final ReceiverParams params = new ReceiverParams();
		params.isGroup = isGroup;
		params.newGroup = newGroup;
		params.receivers = receivers;
		params.optType = 1;
		// This is the path ForwardClickListener3 stored before the receiver-selection screen
		// opened.
		params.obj = imageChatLayout.currentImagePath;
		// A new group is sent through the host callback right away with a confirmation toast.
		// Other targets are broadcast for a receiver of that action to start the chat.
		if (newGroup) {
			imageChatLayout.callback.sendToReceivers(params);
			dialog.dismiss();
			Toast.makeText(context, StringRes.retransmit_done, Toast.LENGTH_SHORT).show();
			((Activity) context).finish();
		} else  {
			// The context is cast to Activity on both paths, so this listener must be created with
			// an Activity context.
			Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
			intent.putExtra("ReceiverParams", params);
			context.sendBroadcast(intent);
			dialog.dismiss();
			((Activity) context).finish();
		}
	}
}
