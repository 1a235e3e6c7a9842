/*
 * Turns the result code of a fish send into a toast; it is posted from GiveFishThread and runs on
 * the click thread.
 */
package com.cytanix.app.yuxin.chatitem;

import android.widget.Toast;

final class GiveFishResultRunnable implements Runnable {

	final GiveFishThread owner;
	final int resultCode;
	
	GiveFishResultRunnable(GiveFishThread owner, int resultCode) {
		this.owner = owner;
		this.resultCode = resultCode;
	}
	
	@Override
	public void run() {
		// A code of 0 shows success and 32 shows the not-enough-fish message. Every other code
		// shows the generic failure text.
		if(resultCode == 0) {
			// The context is reached through the thread and then through the GiveFishClickListener
			// that started it.
			Toast.makeText(owner.owner.context, "送鱼成功", Toast.LENGTH_LONG).show();
		} else if(resultCode == 32) {
			Toast.makeText(owner.owner.context, "鱼克数不够", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(owner.owner.context, "送鱼失败", Toast.LENGTH_LONG).show();
		}
	}
}
