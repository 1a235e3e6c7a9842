package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.logic.entity.ElementEntity;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.dragonboat.model.ElementItem;

import java.util.ArrayList;

/**
 * Answer of an element's races (3276806, tag 651) shown as rows.
 * Protocol choice: a race's code is tag 48, name 256, time 656, rounds 696, remark 3.
 */
class ElementBoatListCallback extends EngineCallback {

	private final ElementBoatListActivity activity;

	ElementBoatListCallback(ElementBoatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0 || data == null) {
			activity.toast("获取参赛详情失败");
			return;
		}
		ArrayList items = new ArrayList();
		ArrayList rows = data.getList_CytanixMap(651);
		for (int i = 0; rows != null && i < rows.size(); i++) {
			CytanixMap row = (CytanixMap) rows.get(i);
			ElementEntity ee = new ElementEntity();
			ee.code = row.getLong(48);
			ee.name = row.getString(256);
			ee.time = row.getLong(656);
			ee.count = row.getLong(696);
			ee.remark = row.getString(3);
			ElementItem item = new ElementItem();
			activity.fillInfo(item, ee);
			items.add(item);
		}
		activity.adapter.setData(items);
	}
}
