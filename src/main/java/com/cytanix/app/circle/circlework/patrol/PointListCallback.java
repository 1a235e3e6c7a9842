package com.cytanix.app.circle.circlework.patrol;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** A page of items was answered (the loader listener has added its rows): the pull ends, the next pull asks for the next page, and an empty list shows the empty view. */
final class PointListCallback extends EngineCallback {

	final PatrolSelectorDetailActivity activity;

	PointListCallback(PatrolSelectorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.onRefreshDone();
		if (what == 0 && data != null) {
			ArrayList rows = data.getList_CytanixMap(651);
			if (rows != null && rows.size() > 0) {
				activity.pageIndex++;
			}
		}
		boolean empty = activity.points.isEmpty();
		activity.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
