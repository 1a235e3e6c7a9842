/*
 * Acts as the confirm button for sending the name card to the selected receivers. It packs the
 * receivers, group flags, type 2 and the layout's current card into ReceiverParams. For a new
 * group the host sends directly and a short toast confirms it; otherwise the params go out in a
 * broadcast with the start-chat action. Either way the prompt closes and the hosting activity
 * finishes, so context must be an Activity.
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

final class StartChatClickListener implements View.OnClickListener {
	final NameCardChatLayout layout;
	final boolean isGroup;
	final boolean isNewGroup;
	/**
	 * This is the list of receiver maps from onSelectionConfirm, each read there by keys such as
	 * "code" and "name".
	 */
	final List codes;
	final PromptDialog dialog;
	final Context context;
	
	StartChatClickListener(NameCardChatLayout nameCardChatLayout, boolean isGroup, boolean createGroup, List codes, PromptDialog dialog, Context context) {

		this.layout = nameCardChatLayout;
		this.isGroup = isGroup;
		this.isNewGroup = createGroup;
		this.codes = codes;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ReceiverParams params = new ReceiverParams();
		params.isGroup = isGroup;
		params.newGroup = isNewGroup;
		params.receivers = codes;
		params.optType = 2;
		// Read at click time, so it holds the card from the latest onBindItem.
		params.obj = layout.nameCardParams;
		if (isNewGroup) {
			layout.callback.sendToReceivers(params);
			dialog.dismiss();
			Toast.makeText(context, StringRes.namecard_sent, Toast.LENGTH_SHORT).show();
			((Activity) context).finish();
		} else {
			// Only a receiver registered for this action acts on the params; this listener does
			// not wait for it before finishing the activity.
			Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
			intent.putExtra("ReceiverParams", params);
			context.sendBroadcast(intent);
			dialog.dismiss();
			((Activity)context).finish();
		}
	}

}
