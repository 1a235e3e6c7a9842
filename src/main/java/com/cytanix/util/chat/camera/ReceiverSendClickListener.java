/*
 * Sends the dialog's file to chosen receivers as a ReceiverParams with optType 1, then dismisses
 * the progress dialog and finishes the context activity, which must be an Activity. For a new
 * group the params go straight to the dialog's list item; otherwise they are broadcast with the
 * start-chat action.
 */
package com.cytanix.util.chat.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.List;

final class ReceiverSendClickListener implements View.OnClickListener {
	
	final PicMenuDialog dialog;
	final boolean isGroup;
	final boolean newGroup;
	final List receivers;
	final PromptDialog progressDialog;
	
	final Context context;
	
	ReceiverSendClickListener(PicMenuDialog dialog, boolean isGroup, boolean newGroup, List receivers, PromptDialog progressDialog, Context context) {
		this.dialog = dialog;
		this.isGroup = isGroup;
		this.newGroup = newGroup;
		this.receivers = receivers;
		this.progressDialog = progressDialog;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		ReceiverParams params = new ReceiverParams();
		params.isGroup = isGroup;
		params.newGroup = newGroup;
		params.receivers = receivers;
		params.optType = 1;
		params.obj = dialog.filePath;
		
		if (newGroup) {
			dialog.listItem.sendToReceivers(params);
			progressDialog.dismiss();
			((Activity) context).finish();
		} else {
			Intent data = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
			// The params object travels as an intent extra, so ReceiverParams must be Serializable
			// or Parcelable.
			data.putExtra("ReceiverParams", params);
			context.sendBroadcast(data);
			progressDialog.dismiss();
			((Activity) context).finish();
		}
	}
}
