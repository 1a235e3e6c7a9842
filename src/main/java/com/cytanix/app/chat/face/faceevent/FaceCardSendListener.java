package com.cytanix.app.chat.face.faceevent;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed: the picked friend's name card goes to the chat the picker came from, and the picker closes. */
final class FaceCardSendListener implements ConfirmDialog.OnConfirmClickListener {

	private final FaceCardSelectModel model;
	private final long friendCode;

	FaceCardSendListener(FaceCardSelectModel model, long friendCode) {
		this.model = model;
		this.friendCode = friendCode;
	}

	@Override
	public void OnConfirm(int type) {
		new ChatMessageSender().sendCard(model.mSenderCode, 100L, friendCode, "", null, model.mRelateCode);
		ToastUtil.toast("发送成功");
		model.mActivity.finish();
	}
}
