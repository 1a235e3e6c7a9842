/*
 * Opens the rank screen for one category by passing the row position fixed at construction to the
 * activity's openRank on click.
 */
package com.cytanix.app.yutang;

import android.view.View;

final class VisitorSortItemClickListener implements View.OnClickListener {
	private final VisitorSortAdapter adapter;
	private final int position;

	VisitorSortItemClickListener(VisitorSortAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openRank(position);
	}
}
