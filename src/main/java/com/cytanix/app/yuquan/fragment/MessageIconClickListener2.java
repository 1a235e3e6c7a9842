/*
 * On a tap of the message icon, resets the icon to its default image, calls resetWaitReadByOwner
 * for the signed-in account's code, and then starts the message screen.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.MessageActivity;
import com.cytanix.util.data.CycleDatabase;

final class MessageIconClickListener2 implements View.OnClickListener {
	
	final YuquanFragment fragment;
	
	MessageIconClickListener2(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.msgIcon.setImageResource(R.drawable.ic_yuquan_msgicon);
		CycleDatabase.resetWaitReadByOwner(fragment.context, fragment.app.getAccountCode());
		Intent intent = new Intent(fragment.context, MessageActivity.class);
		fragment.context.startActivity(intent);
	}
	
}
