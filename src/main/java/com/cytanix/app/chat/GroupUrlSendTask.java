package com.cytanix.app.chat;

import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.chat.share.ChatUrlSender;

/** Send tapped: the link goes to the one chat (group or recent chat) picked, and the picker closes. */
final class GroupUrlSendTask implements View.OnClickListener {

	private final ChatUrlSelectModel model;
	private final ChatUrlSender sender;
	private final long code;

	GroupUrlSendTask(ChatUrlSelectModel model, ChatUrlSender sender, long code) {
		this.model = model;
		this.sender = sender;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		new ChatMessageSender().sendUrl(code, 100L, model.mUrl, model.mUrlTitle, model.mUrlArticle,
				model.mUrlPicPath, model.mUrlThumb, model.mRelateCode);
		ToastUtil.toast("发送成功");
		model.mActivity.finish();
	}
}
