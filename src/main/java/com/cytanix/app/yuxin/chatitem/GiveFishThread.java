/*
 * Sends fish in the background for a GiveFishClickListener. It maps the fish type to a second type
 * code, calls CoinSender, and posts the int result back to the caller's Handler as a
 * GiveFishResultRunnable.
 */
package com.cytanix.app.yuxin.chatitem;

import android.os.Handler;

import com.cytanix.app.yuxin.sendcoin.CoinSender;

final class GiveFishThread extends Thread {

	final GiveFishClickListener owner;
	final Handler handler;
	
	GiveFishThread(GiveFishClickListener owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// Only types 13, 9, 26 and 27 map to a code: 13→21, 9→17, 26→32 and 27→33. Any other fish
		// type sends 0.
		int rmType = 0;
		if(owner.fishType == 13) {
			rmType = 21;
		} else if(owner.fishType == 9) {
			rmType = 17;
		} else if(owner.fishType == 26) {
			rmType = 32;
		} else if(owner.fishType == 27) {
			rmType = 33;
		}
		// This blocks the worker thread until CoinSender returns. Running it off the UI thread
		// keeps the click from stalling the screen.
		int result = new CoinSender(owner.pane).sendFishAndNotify(owner.group, owner.fishType, owner.sender, rmType);
		
		/*回到UI线程toast提示结果*/
		handler.post(new GiveFishResultRunnable(this, result));
	}
}
