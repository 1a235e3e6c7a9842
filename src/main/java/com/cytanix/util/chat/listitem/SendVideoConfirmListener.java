/*
 * Confirm button of the forward prompt built by VideoChatLayout.onSelectionConfirm. It builds
 * ReceiverParams from the chosen receivers and the layout's current mediaInfo, with operation type
 * 5. For a new group it sends through the host callback and shows a done toast. Otherwise it
 * broadcasts a start-chat intent carrying the params. Both paths dismiss the dialog and finish the
 * context activity.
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
import java.util.Map;

final class SendVideoConfirmListener implements View.OnClickListener {

	final VideoChatLayout layout;
	final boolean isGroup;
	final boolean isNewGroup;
	final List<Map<String, String>> receivers;
	final PromptDialog dialog;
	final Context context;
	
	SendVideoConfirmListener(VideoChatLayout layout, boolean isGroup, boolean isNewGroup, List<Map<String, String>> receivers, PromptDialog dialog, Context context) {
		this.layout = layout;
		this.isGroup = isGroup;
		this.isNewGroup = isNewGroup;
		this.receivers = receivers;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ReceiverParams params = new ReceiverParams();
		params.isGroup = isGroup;
		params.newGroup = isNewGroup;
		params.receivers = receivers;
		params.optType = 5;
		// This mediaInfo was filled by VideoLongClickListener and given its path by
		// ForwardVideoClickListener, so it describes the last long-pressed item.
		params.obj = layout.mediaInfo;
		if (isNewGroup) {
			layout.callback.sendToReceivers(params);
			dialog.dismiss();
			Toast.makeText(context, StringRes.sendDone, Toast.LENGTH_SHORT).show();
			((Activity)context).finish();
		} else {
			Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
			intent.putExtra("ReceiverParams", params);
			context.sendBroadcast(intent);
			dialog.dismiss();
			((Activity)context).finish();
		}
	}
	
}
