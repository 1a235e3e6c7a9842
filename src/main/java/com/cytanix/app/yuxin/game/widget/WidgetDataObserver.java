package com.cytanix.app.yuxin.game.widget;

import android.database.DataSetObserver;

/**
 * Passes the wrapped adapter's data changes on to the CheckedListAdapter around it.
 */
final class WidgetDataObserver extends DataSetObserver {

	private final CheckedListAdapter adapter;

	WidgetDataObserver(CheckedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		adapter.notifyDataSetInvalidated();
	}
}
