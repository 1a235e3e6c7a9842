package com.cytanix.app.gift;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** A fish-kid list fetched for the details (answer of 1245215, rows under 651) replaces the pages. */
final class DetailFetchCallback extends EngineCallback {

	final GiftDetailActivity activity;
	final int subRelation;
	final long gotoAccount;

	DetailFetchCallback(GiftDetailActivity activity, int subRelation, long gotoAccount) {
		this.activity = activity;
		this.subRelation = subRelation;
		this.gotoAccount = gotoAccount;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null) {
			activity.items = rows;
			activity.setupPager();
		}
	}
}
