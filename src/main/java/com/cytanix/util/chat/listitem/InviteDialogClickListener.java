/*
 * Handles the invite button on a received name card. It builds a prompt whose confirm button
 * invites the card's owner into the current group.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.PromptDialog;

final class InviteDialogClickListener implements View.OnClickListener {
	final NameCardChatLayout layout;
	final Context context;
	final AbstractEasyMap data;
	
	InviteDialogClickListener(NameCardChatLayout nameCardChatLayout, Context context, AbstractEasyMap item) {

		this.layout = nameCardChatLayout;
		this.context = context;
		this.data = item;
	}

	@Override
	public void onClick(View v) {
		long groupCode = layout.chatLayout.getChatParams().lGroup;
		// The invitee's code comes from the card's "duration" field and must be numeric, or
		// Long.parseLong throws NumberFormatException.
		long userCode = Long.parseLong(data.getString("duration"));
		String name = data.getString("description");
		// The prompt asks whether to invite the named person into this group, and its confirm
		// action carries the group code, invitee code and name.
		PromptDialog pd = new PromptDialog(context, 1);
		pd.setScaledContentText("是否邀请" + name + "加入本群？");
		pd.setConfirmListener(new InviteClickListener(layout, groupCode, userCode, name, context, pd));
	}

}
