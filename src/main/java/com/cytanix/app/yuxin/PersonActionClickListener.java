/*
 * Holds the full argument set of one chat action and, on click, passes it unchanged, in
 * constructor order, to the activity's callSuperItemSelected. Afterwards it closes the activity's
 * yubiDialog, not a dialog of its own.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.chat.face.FaceItem;

final class PersonActionClickListener implements View.OnClickListener {
	
	final PersonChatActivity activity;
	final int actionType;
	final int amount;
	final int tag;
	final int flags;
	final int level;
	final String text;
	final FaceItem message;
	final long code;
	
	PersonActionClickListener(PersonChatActivity activity, int actionType, int amount, int tag, int flags, int level, String text, FaceItem message, long code) {
		this.activity = activity;
		this.actionType = actionType;
		this.amount = amount;
		this.tag = tag;
		this.flags = flags;
		this.level = level;
		this.text = text;
		this.message = message;
		this.code = code;
	}
	
	@Override
	public final void onClick(View v) {
		activity.callSuperItemSelected(actionType, amount, tag, flags, level, text, message, code);
		activity.yubiDialog.dismiss();
	}
	
}
