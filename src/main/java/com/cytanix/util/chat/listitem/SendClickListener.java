/*
 * Confirm handler for the forward prompt. It packs the bound message into ReceiverParams with
 * option type 6 and the same "<###>"-joined payload as ForwardClickListener, then either sends it
 * through the host or broadcasts it. In both cases it closes the prompt and finishes the activity.
 */
package com.cytanix.util.chat.listitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.cytanix.util.StringRes;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.List;

final class SendClickListener implements OnClickListener {

	final UrlMessageItem parent;
	final boolean isGroup;
	final boolean newGroup;
	final List receivers;
	final PromptDialog dialog;
	final Context context;

	SendClickListener(UrlMessageItem parent, boolean isGroup,
					  boolean newGroup, List receivers, PromptDialog dialog, Context context) {

		this.parent = parent;
		this.isGroup = isGroup;
		this.newGroup = newGroup;
		this.receivers = receivers;
		this.dialog = dialog;
		this.context = context;

	}

	@Override
	public void onClick(View v) {

		ReceiverParams params = new ReceiverParams();

		params.isGroup = isGroup;
		params.newGroup = newGroup;
		params.receivers = receivers;
		params.optType = 6;
		params.obj = parent.content + "<###>" + parent.reserve + "<###>" + parent.title + "<###>" + parent.description + "<###>" + parent.duration;
		// With newGroup set, the host sends at once and a done toast is shown. Otherwise the
		// params go out in a broadcast with the start-chat action, under the extra key
		// ReceiverParams' simple class name. Both branches cast context to Activity, so it must be
		// one.
		if(newGroup){
			parent.callback.sendToReceivers(params);
			dialog.dismiss();
			Toast.makeText(context, StringRes.forward_done, Toast.LENGTH_SHORT).show();
			((Activity) context).finish();

		}else{
			Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
			intent.putExtra(ReceiverParams.class.getSimpleName(), params);
			context.sendBroadcast(intent);
			dialog.dismiss();
			((Activity) context).finish();
		}
	}

}
