package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.dragonboat.model.JoinRecord;

import java.util.ArrayList;

/**
 * Answer of the published races (3276802, tag 651): they make the 商家发布 rows; the nearby races are
 * asked next.
 */
class JoinListCallback2 extends EngineCallback {

	private final DragonboatGirdJoinActivity activity;

	JoinListCallback2(DragonboatGirdJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.hideLoading();
		if (result != 0 || data == null) {
			activity.toast("获取比赛列表失败");
			return;
		}
		activity.merchantList.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		for (int i = 0; rows != null && i < rows.size(); i++) {
			activity.merchantList.add(new JoinRecord((CytanixMap) rows.get(i)));
		}
		activity.adapter.notifyDataSetChanged();
		activity.loadNearby();
	}
}
