/*
 * Loads the user's own symbol counts and then the symbols attached to the friend activity.code,
 * and applies both to the paste activity. request() runs the friend load only when the count load
 * returns 0, and keeps that second result in loadResult instead of returning it. onResult clears
 * loadingData before anything else, so the activity may load again whatever the outcome.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.message.AccountService;
import com.cytanix.app.message.FriendApi;
import com.cytanix.util.struct.message3.ShortRecord;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

/**
 * 获取我的鱼符信息任务
 *
 */
final class MyFishInfoTask implements NetCallback {
	
	final YuyouSymbolPasteActivity activity;
	
	private ArrayList<ShortRecord> fishList;
	private int loadResult;
	private int[] myFishCounts;
	
	MyFishInfoTask(YuyouSymbolPasteActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		// setSymbolsArray fills four counts, which are later passed unchanged to refreshSlots.
		myFishCounts = new int[4];
		int result = new AccountService(activity.application).setSymbolsArray(myFishCounts);
		// fishList stays null when the counts fail, and onResult then returns before it reads the
		// list.
		if (result == 0) {// 再获取个别属性
			fishList = new ArrayList<ShortRecord>();
			loadResult = new FriendApi(activity.application).loadFriendSymbols(activity.code, fishList);
		}
		return result;
	}

	@Override
	public void onResult(int action, Object object) {
		activity.loadingData = false;
		if (action != 0 || (Integer) object != 0) {
			activity.toastNow("获取我的鱼符信息失败");
			return;
		}
		activity.refreshSlots(myFishCounts, activity.typeIndex);
		// A failed friend load still refreshes the slots; only the list update is skipped. The
		// update is also skipped while fishAdapter has not been created.
		if (loadResult == 0 && activity.fishAdapter != null) {
			activity.fishAdapter.updateItems(fishList);
		}
	}
}
