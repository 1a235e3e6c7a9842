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
		try {
			// The nest ack is optional. When the extra is missing, the nest is left unchanged.
			BytePair bytePair = (BytePair) intent.getSerializableExtra("NestAck");
			if (bytePair != null) {
				activity.onBuyResult(bytePair);
			}
			
			// The item list is refreshed on every broadcast, whether or not a nest or buy ack came
			// with it.
			activity.startNetaOperation(0, 4);
			
			PackedHeader p3 = (PackedHeader) intent.getSerializableExtra("buyAck");
			if (p3 != null) {
				int subType = PackedHeader.getSubtype(p3.kind);
				int level = PackedHeader.getLevel(p3.kind);
				int typeCode = PackedHeader.getTypeCode(p3.kind);
				activity.onAnimalBought(subType, level);
			}
		} catch (Exception e) {
			String error = "Exception:" + e;
		}
	}
}
