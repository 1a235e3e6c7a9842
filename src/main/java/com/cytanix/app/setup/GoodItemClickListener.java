package com.cytanix.app.setup;

import android.view.View;
import android.widget.AdapterView;

/** A link of the trading rules tapped opens its address. */
final class GoodItemClickListener implements AdapterView.OnItemClickListener {

	final SetupLinkActivity activity;

	GoodItemClickListener(SetupLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LinkOpener.open(activity, activity.goodAdapter.getItem(position));
	}
}
