/*
 * Confirm handler that sends the selected face item as a chat message. Intro text built from
 * flashType and flashSub goes to buildMessage with (short) 850, the session, the transmit sender
 * code, the group and the title 服务鱼. The dialog closes afterwards.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.PromptDialog;

final class SendServiceFishListener implements View.OnClickListener {
	
	final GroupChatsActivity activity;
	final PromptDialog dialog;
	final FaceItem message;

	SendServiceFishListener(GroupChatsActivity activity, PromptDialog dialog, FaceItem message) {
		this.activity = activity;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// A ticked agreement stores 1 under key 133; the message is sent whether or not it is
		// ticked.
		if (dialog.isAgreed() && dialog.isAgreed()) {
			SettingsStore.saveLastTime(activity, 133, 1);
		}
		
		final String intro = YuxinIntroText.buildIntroText(activity.application, message.flashType, message.flashSub);
		activity.buildMessage((short) 850, activity.chatParams.sSession, 
				activity.chatParams.getTransmitSenderCode(activity.application), 
				activity.chatParams.lGroup, "服务鱼", 0L, "", 
				message.flashType, message.flashSub, 0, 0L, intro, 0L);
		
		dialog.dismiss();
	}
	
}
