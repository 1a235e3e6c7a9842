package com.cytanix.app.circle.circlework.patrol;

import com.cytanix.app.net.loader.DataLoader;

import java.util.ArrayList;

/** Each page of items is added to the list. */
final class LoaderListener implements DataLoader.Listener {

	final PatrolSelectorDetailActivity activity;

	LoaderListener(PatrolSelectorDetailActivity activity) {
		this.activity = activity;
	}

	public void onLoaded(ArrayList rows) {
		activity.points.addAll(rows);
		activity.adapter.notifyDataSetChanged();
	}
}
