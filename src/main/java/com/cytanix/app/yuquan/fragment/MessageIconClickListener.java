/*
 * Handles a tap on the message icon. It resets the icon to its plain drawable, clears the owner's
 * wait-read state in CycleDatabase, then opens MessageActivity.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.MessageActivity;
import com.cytanix.util.data.CycleDatabase;

final class MessageIconClickListener implements View.OnClickListener {
	final YuquanAllFragment fragment;
	
	MessageIconClickListener(YuquanAllFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.msgIcon.setImageResource(R.drawable.ic_yuquan_msgicon);
		CycleDatabase.resetWaitReadByOwner(fragment.context, fragment.app.getOwnerCode());
		fragment.context.startActivity(new Intent(fragment.context, MessageActivity.class));
	}
}
