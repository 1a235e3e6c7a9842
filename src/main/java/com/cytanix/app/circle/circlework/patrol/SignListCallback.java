package com.cytanix.app.circle.circlework.patrol;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.patrol.model.PatrolSign;

import java.util.ArrayList;

/** The organisation's tasks (rows under 651) fill the list; with none the empty view stays. */
final class SignListCallback extends EngineCallback {

	final PatrolSelectorDetailActivity activity;

	SignListCallback(PatrolSelectorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.signs.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (Object o : rows) {
				PatrolSign sign = new PatrolSign();
				sign.parse((CytanixMap) o);
				activity.signs.add(sign);
			}
		}
		activity.adapter.notifyDataSetChanged();
		boolean empty = activity.signs.isEmpty();
		activity.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
