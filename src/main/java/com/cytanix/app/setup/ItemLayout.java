package com.cytanix.app.setup;

import android.view.View;
import android.widget.AdapterView;

/** A link of the release rules tapped opens its address. */
final class ItemLayout implements AdapterView.OnItemClickListener {

	final SetupLinkActivity activity;

	ItemLayout(SetupLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LinkOpener.open(activity, activity.releasesAdapter.getItem(position));
	}
}
