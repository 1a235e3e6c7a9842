/*
 * Options-dialog handler that forwards the bound URL message. It closes the dialog, then starts
 * SelectReTransmitActivity for a result, passing the message fields as one string, a type of 6 and
 * the current chat's codes.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.select.SelectReTransmitActivity;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

final class ForwardClickListener implements OnClickListener {

	final UrlMessageItem parent;
	final ChatOptionsDialog dialog;
	final Context context;

	ForwardClickListener(UrlMessageItem parent, ChatOptionsDialog dialog, Context context) {

		this.parent = parent;
		this.dialog = dialog;
		this.context = context;

	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();
		Intent intent = new Intent(context, SelectReTransmitActivity.class);
		// The five fields are joined with "<###>" in the order content, reserve, title,
		// description, duration; SendClickListener builds the same string in the same order.
		intent.putExtra("info", parent.content + "<###>" + parent.reserve + "<###>" + parent.title + "<###>" + parent.description + "<###>" + parent.duration);
		intent.putExtra("type", 6);
		List<Long> codes = new ArrayList<Long>();
		codes.add(parent.chatLayout.getChatParams().lSenderCode);
		codes.add(parent.chatLayout.getChatParams().lGroup);
		// The list holds the sender code first and the group second; the ArrayList cast makes the
		// extra go in as a Serializable. The next line casts context to BaseActivity, so this
		// handler needs one, or it throws ClassCastException.
		intent.putExtra("code", (ArrayList<Long>) codes);
		((BaseActivity) context).startActivityForResult(intent, 916);

	}

}
