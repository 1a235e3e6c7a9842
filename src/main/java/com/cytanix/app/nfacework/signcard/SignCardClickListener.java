/*
 * Handles a choice in the sign-card option list. Choices 0 and 1 mark the stored message with
 * answer state 5 and send a face message built from this listener's row position and the chosen
 * index. Any choice closes the dialog.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignCardClickListener implements AdapterView.OnItemClickListener {

	final FaceChatClickListener owner;

	final int position;

	final MessageDialog dialog;

	SignCardClickListener(FaceChatClickListener owner, int position, MessageDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Indexes 2 and above send nothing and only dismiss the dialog below.
		if (pos < 2) {
			WorkChatDb.setChatAnswerAlt(owner.appContext, Long.parseLong(owner.params.getString("messageCode")),
					5, 0L, "");
			FaceChatMessage send = new FaceChatMessage();
			// Passes face id 8, the row position and the choice index; for example, choosing index
			// 1 on row 3 passes 8, 3 and 1.
			owner.owner.fillMessage(owner.params, 8, this.position, pos, send);
            String signLog = "signCardLayout onclick msg:" + send.lMessageCode;
			// 开始执行发送
			SignSendTask task = new SignSendTask(owner.owner, owner.context, owner.button);
			task.execute(new FaceChatMessage[] { send });
		}
        this.dialog.dismiss();
	}
}
