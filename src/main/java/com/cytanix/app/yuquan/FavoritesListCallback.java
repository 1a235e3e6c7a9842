/*
 * List callback that slides any open favorites row closed when onStart fires; onStop does nothing.
 */
package com.cytanix.app.yuquan;

final class FavoritesListCallback implements ListCallback {
	
	final FavoritesActivity activity;
	
	FavoritesListCallback(FavoritesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStop() {
		
	}
	
	@Override
	public void onStart() {
		((FavoritesAdapter) activity.fragment).resetScroll();
	}
}
