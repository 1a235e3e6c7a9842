package com.cytanix.app.guest.detail;

import android.content.Context;

import com.cytanix.app.guest.data.GuestDataManager;

import java.util.ArrayList;

/** The shop's stockholders of one level. */
class StockAdapter extends PeopleAdapter {

	private final int level;

	StockAdapter(Context context, long shopCode, int start, int level) {
		super(context);
		this.level = level;
	}

	@Override
	ArrayList read() {
		return GuestDataManager.getInstance().getStockers(level);
	}

	void release() {
		setListStateListener(null);
	}
}
