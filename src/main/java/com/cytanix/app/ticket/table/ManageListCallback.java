package com.cytanix.app.ticket.table;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The shop's tables (maps under 651) for the management list: with tables the list and the
 * create button show, without any the number input opens.
 */
class ManageListCallback extends EngineCallback {

	private final TicketTableManageActivity activity;

	ManageListCallback(TicketTableManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.hasTables = rows != null && !rows.isEmpty();
		activity.adapter.setTableList(rows);
		activity.listView.setVisibility(activity.hasTables ? View.VISIBLE : View.GONE);
		activity.createButton.setVisibility(activity.hasTables ? View.VISIBLE : View.GONE);
		activity.inputLayout.setVisibility(activity.hasTables ? View.GONE : View.VISIBLE);
	}
}
