package com.cytanix.app.chat;

import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.chat.share.ChatUrlSender;

import java.util.ArrayList;

/** Send tapped: the link goes to each friend picked (code 48, zero codes skipped), and the picker closes. */
final class MultiFriendUrlTask implements View.OnClickListener {

	private final ChatUrlSelectModel model;
	private final ChatUrlSender sender;
	private final int size;
	private final ArrayList friends;

	MultiFriendUrlTask(ChatUrlSelectModel model, ChatUrlSender sender, int size, ArrayList friends) {
		this.model = model;
		this.sender = sender;
		this.size = size;
		this.friends = friends;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < size; i++) {
			long code = ((CytanixMap) friends.get(i)).getLong(48);
			if (code != 0) {
				new ChatMessageSender().sendUrl(code, 100L, model.mUrl, model.mUrlTitle, model.mUrlArticle,
						model.mUrlPicPath, model.mUrlThumb, model.mRelateCode);
			}
		}
		ToastUtil.toast("发送成功");
		model.mActivity.finish();
	}
}
