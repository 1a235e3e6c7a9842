/*
 * Tries to harvest every fish in the activity's list in order. Each record that returns 0 or 31 is
 * saved as harvested, and weight and bonus are summed only for those that return 0. onResult then
 * shows the total weight or a default failure message and redraws the pager.
 */
package com.cytanix.app.yulong;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 一键收获异步任务
 */
final class ShouyuOneKeyHarvestTask implements NetCallback {
	
	final YulongShouyuActivity activity;

	ShouyuOneKeyHarvestTask(YulongShouyuActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		activity.operating = true;
		for (int i = 0; i < activity.fishList.size(); i++) {
			// loading stays false during the loop so ShouyuMessageHandler may push label text into
			// the dialog; it is set back to true afterwards.
			activity.loading = false;
			ExtendedRecord fish = activity.fishList.get(i);
			int ret = new FishOperation(activity.application).fetchFishInfo(fish.time, 0);
			// 如果收渔或已收渔
			if (ret == 0 || ret == 31) {
				fish.countD = 1;
				fish.countE = 1;
				fish.countC = (int) (System.currentTimeMillis() / 1000);
				FishDataAccess.saveMyFish(activity.application, fish);
				// 只有收渔成功才刷新图片
				if (ret == 0) {
					activity.totalWeight += ExtendedRecord.maskLow31(fish.countB);
					activity.totalBonus += ExtendedRecord.nibbleAt20(fish.extraB);
					// 数据累加完成，更新图片
					activity.updateLabel(fish);
				}
			}
		}
		activity.operating = false;
		activity.loading = true;
		return 0;
	}

	@Override
	public void onResult(int action, Object object) {
		if (action != 0) {
			activity.loadingDialog.showFail("一键收鱼失败！");
			return;
		}
		if ((Integer) object == 0) {
			// Success here depends on totalWeight, not a count: 3400 shows 3g, while 0 shows the
			// default failure text.
			if (activity.totalWeight > 0) {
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
