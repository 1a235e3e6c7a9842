/*
 * Broadcast receiver that routes four actions to the activity. A device update reloads the nest
 * header into the friend adapter, and PoolAck passes the pod header to onPodResult. Pool_Friend
 * updates the shown weight, and PoolEntity passes nest info to handleNestInfo.
 */
package com.cytanix.app.yutang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.game.ItemInfo;

public final class PoolReceiver extends BroadcastReceiver {
	final YutangPackActivity activity;

	public PoolReceiver(YutangPackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("updateDeviceAck")) {
			FishDataAccess.loadYtMsgValues(activity.application, activity.nest.header);
			activity.friendAdapter.setData(activity.nest.header);
		} else if (action.equals("PoolAck")) {
			// Exceptions from reading the header or from onPodResult are caught and ignored.
			try {
				PackedHeader header = (PackedHeader) intent
						.getSerializableExtra("PoolAck");
				activity.onPodResult(header);
			} catch (Exception e) {
			}
		} else if (action.equals("Pool_Friend")) {
			// Pool_Friend reads its header under the "PoolAck" extra key. Both the header and the
			// nest must be non-null before the weight is updated.
			PackedHeader header = (PackedHeader) intent
					.getSerializableExtra("PoolAck");
			if (header != null && activity.nest != null) {
				activity.nest.stateInfo.weight = header.level;
				activity.totalWeightText.setText(activity.nest.stateInfo.weight + "克");
			}

		} else if (action.equals("PoolEntity")) {
			if (intent.getSerializableExtra("PoolEntity") != null) {
				ItemInfo entity = (ItemInfo) intent
						.getSerializableExtra("PoolEntity");
				if (entity != null) {
					activity.handleNestInfo(entity);
				}
			}
		}
	}
}
