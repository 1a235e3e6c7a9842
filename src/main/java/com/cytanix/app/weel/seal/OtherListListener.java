package com.cytanix.app.weel.seal;

import android.view.View;

import com.cytanix.app.widgets.listview.PinnedHeaderListener;

/** The pinned header of others' seals shows the day (131) of the first row shown. */
class OtherListListener implements PinnedHeaderListener {

	private final WeelSealShowActivity activity;

	OtherListListener(WeelSealShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		MeListListener.showDay(header, activity, position);
	}
}
