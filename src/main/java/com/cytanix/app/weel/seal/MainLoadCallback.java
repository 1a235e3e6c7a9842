package com.cytanix.app.weel.seal;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.weel.WeelUtils;

import java.util.ArrayList;

/**
 * Answer of the seal query for the main screen: the seals (tag 48, one map each) are grouped by
 * weekday into the list, the whole weight is summed, and each seal's state is asked for.
 */
class MainLoadCallback extends EngineCallback {

	private final WeelSealMainActivity activity;

	MainLoadCallback(WeelSealMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.refreshLayout.onPullDownRefreshComplete();
		if (result != 0 || data == null) {
			return;
		}
		ArrayList seals = data.getList_CytanixMap(48);
		activity.sealList.clear();
		if (seals != null) {
			activity.groupByWeekday(seals);
			for (int i = 0; i < seals.size(); i++) {
				activity.onSealLoaded(new SealData((CytanixMap) seals.get(i)));
			}
		}
		activity.emptyLayout.setVisibility(activity.sealList.isEmpty() ? View.VISIBLE : View.GONE);
		activity.allWeightText.setText(WeelUtils.sumValues(activity.sealList, (short) 698) / 1000L + "g");
		activity.adapter.notifyDataSetChanged();
	}
}
