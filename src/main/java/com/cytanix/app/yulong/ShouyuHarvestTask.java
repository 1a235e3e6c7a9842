/*
 * Harvests the fish at one pager position, then harvests other qualifying fish until the count for
 * this run reaches the activity's limit, saving each harvested record and updating the label. It
 * then writes the remaining limit into the bank control value, and onResult reports the total
 * weight and redraws the pager.
 */
package com.cytanix.app.yulong;

import android.content.ContentValues;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends.MyBank;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 收渔
 */
final class ShouyuHarvestTask implements NetCallback {
	
	final YulongShouyuActivity activity;
	
	/** 动态位置 */
	final int position;

	ShouyuHarvestTask(YulongShouyuActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public Object request() {
		// bufferCount counts only this run's successful harvests; totalWeight is added on top of
		// whatever the activity already holds.
		activity.bufferCount = 0;
		
		ExtendedRecord dynamicFish = activity.fishList.get(position);
		int ret = new FishOperation(activity.application).fetchFishInfo(dynamicFish.time, 1);
		// 收渔，更新数据
		if (ret == 0 || ret == 31) {
			if (ret == 0) {
				activity.bufferCount++;
				activity.totalWeight += ExtendedRecord.maskLow31(dynamicFish.countB);
			}
			dynamicFish.countD = 1;
			dynamicFish.countE = 1;
			dynamicFish.countC = (int) (System.currentTimeMillis() / 1000);
			FishDataAccess.saveMyFish(activity.application, dynamicFish);
			activity.updateLabel(dynamicFish);
		}
		
		for (ExtendedRecord fish : activity.fishList) {
			// 跳过已收或状态为2的鱼
			if (fish.countD != 0 || fish.countE == 2) {
				continue;
			}
			if (!FishImageLoader.isSpecialFish(fish.shortCode, fish.byteCode, fish.shortCode2)) {
				continue;
			}
			// 100g以上的鱼跳过
			if (ExtendedRecord.maskLow31(fish.countB) / 1000 > 100) {
				continue;
			}
			
			// 允许收鱼数量小于要收的鱼数量时才收鱼
			if (activity.bufferCount >= activity.limit) {
				break;
			}
			int result = new FishOperation(activity.application).fetchFishInfo(fish.time, 1);
			// 收渔返回
			if (result == 0 || result == 31) {
				if (result == 0) {
					activity.bufferCount++;
					activity.totalWeight += ExtendedRecord.maskLow31(fish.countB);
				}
				fish.countD = 1;
				fish.countE = 1;
				fish.countC = (int) (System.currentTimeMillis() / 1000);
				FishDataAccess.saveMyFish(activity.application, fish);
				activity.updateLabel(fish);
			}
		}
		// Nothing is written when this run counted more harvests than the limit.
		if (activity.bufferCount <= activity.limit) {
			activity.limit -= activity.bufferCount;
			if (activity.limit < 0) {
				activity.limit = 0;
			}
			// With limit 5 and 3 harvests, 2 is left, so a stored 0x12340005 becomes 0x12340002;
			// the bits above the low 16 are kept.
			long ctrl = FriendDataHelper.getBankLeftLong(activity.application);
			// 低16位存放剩余可收数量
			ctrl &= ~0xffffL;
			ctrl |= activity.limit;

			ContentValues cv = new ContentValues();
			cv.put("lCtrl", ctrl);
			activity.application.getContentResolver().update(MyBank.CONTENT_URI, cv, "lCode="
					+ activity.application.getAccountCode(), null);
		}
		activity.operating = false;
		
		return 0;
	}

	@Override
	public void onResult(int action, Object object) {
		if (action != 0) {
			activity.loadingDialog.showFail("一键收鱼失败！");
			return;
		}
		// The weight shown is totalWeight integer-divided by 1000, e.g. 12600 shows 12g.
		if ((Integer) object == 0) {
			// 当本次收鱼大于0，则显示本次共收了多少克渔
			if (activity.bufferCount > 0) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.showPass(activity.getResources().getString(R.string.yulong_onekey_success)
							+ activity.totalWeight / 1000 + "g" + activity.getResources().getString(R.string.yulong_zy_yu));
				}
			} else {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.showFail(activity.getResources().getString(R.string.yulong_onekey_default));
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
