package com.cytanix.app.letter.data;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/** The reply button asks for the words and sends them as the reply to the friend request. */
final class ReplyClickListener implements View.OnClickListener {

	private final RequestAddFriendThirdActivity activity;

	ReplyClickListener(RequestAddFriendThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final EditText input = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("回复").setView(input)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.sendReply(input.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}
}
