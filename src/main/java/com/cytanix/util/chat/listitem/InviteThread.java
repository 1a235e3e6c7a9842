/*
 * Background worker that sends one group invitation over the network and hands the integer result
 * back through the supplied handler.
 */
package com.cytanix.util.chat.listitem;

import android.os.Handler;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class InviteThread extends Thread {
	final InviteClickListener parent;
	final Handler handler;
	
	InviteThread(InviteClickListener inviteClickListener, Handler mHandler) {

		this.parent = inviteClickListener;
		this.handler = mHandler;
	}

	@Override
	public void run() {
		RoomSyncer roomSyncer = new RoomSyncer(parent.layout.callback.getAppCore());
		long account = parent.groupCode;
		long senderCode = parent.senderCode;
		String name = parent.name;
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		// The payload is a single entry built from the invitee's code and name, uploaded against
		// the group code with the flag false.
		list.add(StringHelper.buildKeyBytes(senderCode, name));
		final int ret = roomSyncer.uploadImagesFlagged(account, list, false);
		// Posting to the handler keeps the toast off this worker thread.
		handler.post(new InviteResultRunnable(this, ret));
	}
}
