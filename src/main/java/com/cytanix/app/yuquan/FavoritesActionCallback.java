/*
 * Action callback that rebinds the activity's list view through its fragment once an action
 * completes.
 */
package com.cytanix.app.yuquan;

final class FavoritesActionCallback implements ActionCallback {
	
	final FavoritesActivity activity;
	
	FavoritesActionCallback(FavoritesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		activity.fragment.bindListView(activity.listView);
	}
}
