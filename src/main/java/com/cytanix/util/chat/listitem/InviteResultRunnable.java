/*
 * Shows a long toast with the invitation outcome on the thread of the handler it was posted to.
 */
package com.cytanix.util.chat.listitem;

import android.widget.Toast;

final class InviteResultRunnable implements Runnable {
	
	final InviteThread parent;
	final int result;

	InviteResultRunnable(InviteThread inviteThread, int ret) {

		this.parent = inviteThread;
		this.result = ret;
	}

	@Override
	public void run() {
		// Only a result of 0 counts as success; any other value shows the failure text.
		if (result == 0) {
			Toast.makeText(parent.parent.context, "邀请成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(parent.parent.context, "邀请失败", Toast.LENGTH_LONG).show();
		}
	}
}
