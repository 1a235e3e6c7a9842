/*
 * Performs the mi fragment's one-key feed through deliverFishGift and reports the result. On
 * success, request sets left to half of width. onResult then refreshes the balance and writes left
 * and a feed time to GiftDao at once. Unlike the other feed tasks, it never sets pendingFlag or
 * clears feeding. Codes 51 and 33 get their own messages, and other codes are looked up through
 * FishUtil.
 */
package com.cytanix.app.yuzai.detail;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.NetCallback;

final class MiOneKeyFeedTask implements NetCallback {

	final MiOneKeyClickListener task;
	MiOneKeyFeedTask(MiOneKeyClickListener task) {
		this.task = task;
	}
	
	@Override
	public final Object request() {
		int result = new FishManager(task.fragment.application).deliverFishGift(task.fragment.fishInfo.code, task.index);
		// Integer division rounds down, so for example width 101 gives left 50.
		if (result == 0) {
			// One-key feeding fills half of the maximum growth
			task.fragment.fishInfo.left = task.fragment.fishInfo.width / 2;
		}
		return result;
	}
	
	@Override
	public final void onResult(int status, Object result) {
		if (status == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				task.fragment.activity.toastNow("一键喂养成功");
				task.fragment.getYuzaiFragment().refreshBalance();
				// request sets no pendingFlag, so the new growth is stored right away together
				// with the time read under key 34.
				int timeLength = SettingsStore.getLastTime(task.fragment.application, 34L);
				GiftDao.setDepositAndFeedTime(task.fragment.application, task.fragment.fishInfo.code, task.fragment.fishInfo.left, timeLength);
				return;
			} else if (errorCode == 51) {
				task.fragment.toast("鱼数不足，无法一键喂满谜崽成长值的一半");
				return;
			} else if (errorCode == 33) {
				int surplus = GiftDao.getSurplus(task.fragment.application, task.fragment.fishInfo.code);
				if (surplus > 0) {
					task.fragment.activity.toastNow("喂食克数过大, 最多可以再喂" + surplus + "克");
				} else {
					task.fragment.activity.toastNow("喂食克数过大");
				}
				return;
			} else {
				String fishError = FishUtil.getFishErrorMessage(errorCode);
				if (fishError != null) {
					task.fragment.activity.toastNow(fishError);
					return;
				}
				String fishFeed = FishUtil.getFeedMessage(task.fragment.application, errorCode, task.fragment.fishInfo.code);
				if (fishFeed != null) {
					task.fragment.activity.toastNow(fishFeed);
					return;
				}
			}
		}
		// Reached on a non-zero status or a code that no lookup maps.
		task.fragment.activity.toast("一键喂养失败");
	}
}
