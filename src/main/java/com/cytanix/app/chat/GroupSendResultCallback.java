package com.cytanix.app.chat;

import android.view.View;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.chat.share.ChatUrlSender;

/** Send tapped: the content goes to the group picked as a link, and the screen closes. */
final class GroupSendResultCallback implements View.OnClickListener {

	private final ChatUrlSelectGroupActivity activity;
	private final ChatUrlSender sender;
	private final long groupCode;

	GroupSendResultCallback(ChatUrlSelectGroupActivity activity, ChatUrlSender sender, long groupCode) {
		this.activity = activity;
		this.sender = sender;
		this.groupCode = groupCode;
	}

	@Override
	public void onClick(View v) {
		new ChatMessageSender().sendUrl(groupCode, 100L, activity.content, null, null, null, null, 0L);
		activity.toast("发送成功");
		activity.finish();
	}
}
