/*
 * Static entry point that builds a new CoinSender on core and returns the result of sendFishBatch,
 * passing catalog as its extra value.
 */
package com.cytanix.app.yuxin.sendcoin;

import com.cytanix.util.widget.utils.AppCore;

public final class SendFishHelper {
	
	public static int sendFish(AppCore core, int type, long groupCode, int content, int proof, long[] fish, int count, long msgCode, long extra, int catalog) {
		return new CoinSender(core).sendFishBatch(groupCode, content, proof, fish, count, catalog);
	}

}
