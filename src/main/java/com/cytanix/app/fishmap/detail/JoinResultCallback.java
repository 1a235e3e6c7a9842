/*
 * Loads the group record for FishMapYuqunAddActivity: request fills a fresh Record through
 * RoomSyncer, and onResult shows it when what and result are both 0. Result 2085 toasts that the
 * group is dissolved, marks the account in three tables, returns isExist 1 with recordId under
 * code 500 and finishes. Any other what or result ends in a single "not fetched" toast.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Context;
import android.content.Intent;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.widget.utils.NetCallback;

final class JoinResultCallback implements NetCallback {

	final FishMapYuqunAddActivity activity;
	/**
	 * Filled by request and read by onResult, so request must run first.
	 */
	private Record groupInfo;
	
	JoinResultCallback(FishMapYuqunAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		groupInfo = new Record();
		return new RoomSyncer(activity.application).updateRoomInfo(activity.account, groupInfo);
	}

	@Override
	public final void onResult(int what, Object object) {
		switch (what) {
		case 0:
			int result = (Integer) object;
			switch (result) {
			case 0:
				activity.showGroupInfo(groupInfo);
				return;
			case 2085:
				activity.toastNow("该群已解散");
				
				FishMapDb.updateHarvestExist((Context) activity.application, activity.account, 1);
				FishMapDb.updateTreasureExist(activity.application, activity.account, 1);
				FishMapDb.updateFishmanFlag(activity.application, activity.account, 1);
				
				Intent intent = new Intent();
				intent.putExtra("isExist", 1);
				intent.putExtra("recordId", activity.recordId);
				activity.setResult(500, intent);
				activity.finish();
				
				return;
			default:
				break;
			}
			break;
		}
		
		activity.toastNow("群数据未取到");
	}
}
