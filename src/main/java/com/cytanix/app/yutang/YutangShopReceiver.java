/*
 * Broadcast receiver for the shop screen: it forwards a NestAck pair to onBuyResult, starts the
 * neta operation with (0, 4), and passes the subtype and level decoded from a buyAck header to
 * onAnimalBought.
 */
package com.cytanix.app.yutang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.struct.event.BytePair;
import com.cytanix.util.struct.game.PackedHeader;

public final class YutangShopReceiver extends BroadcastReceiver {
	
	final YutangShopActivity activity;

	public YutangShopReceiver(YutangShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any exception, such as a failed cast of an extra, is caught and dropped, and the
		// remaining steps in the block are skipped.
		try {
			BytePair bytePair = (BytePair) intent.getSerializableExtra("NestAck");
			if (bytePair != null) {
				activity.onBuyResult(bytePair);
			}
			
			// Runs for every broadcast that gets this far, whether or not either extra is present.
			activity.startNetaOperation(0, 4);
			
			PackedHeader buyAck = (PackedHeader) intent.getSerializableExtra("buyAck");
			if (buyAck != null) {
				// All three values are unpacked from the same kind field.
				int subType = PackedHeader.getSubtype(buyAck.kind);
				int level = PackedHeader.getLevel(buyAck.kind);
				int typeCode = PackedHeader.getTypeCode(buyAck.kind);
				activity.onAnimalBought(subType, level);
			}
		} catch (Exception e) {
			String error = "Exception:" + e;
		}
	}
}
