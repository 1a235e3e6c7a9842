/*
 * Forwards the current name card. It closes the options dialog and starts SelectReTransmitActivity
 * for a result, passing the card, type 2 and the chat's sender and group codes.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.select.SelectReTransmitActivity;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

final class ReTransmitClickListener implements View.OnClickListener {
	
	final ChatOptionsDialog dialog;
	final Context context;
	final NameCardChatLayout layout;
	
	ReTransmitClickListener(NameCardChatLayout nameCardChatLayout, ChatOptionsDialog dialog, Context context) {

		this.layout = nameCardChatLayout;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The context must be a BaseActivity, because the result request casts it. Request code
		// 916 identifies the reply.
		Intent intent = new Intent(context, SelectReTransmitActivity.class);
		// nameCardParams is the card stored by the last onBindItem, so it matches the row whose
		// dialog is open.
		intent.putExtra("info", layout.nameCardParams);
		intent.putExtra("type", 2);
		ArrayList<Long> codes = new ArrayList<Long>();
		// The list order is fixed: sender code first, group code second.
		codes.add(Long.valueOf(layout.chatLayout.getChatParams().lSenderCode));
		codes.add(Long.valueOf(layout.chatLayout.getChatParams().lGroup));
		intent.putExtra("code", codes);
		((BaseActivity)context).startActivityForResult(intent, 916);
	}

}
