/*
 * Runs WoodfishApi.refreshItems on a SparseArray in request, then handles the outcome in onResult.
 * On success the same array is merged into the buddha adapter. In both outcomes the fragment's
 * loading state is cleared with false.
 */
package com.cytanix.app.fishWood;

import android.util.SparseArray;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.util.widget.utils.NetCallback;

final class WoodFishBuddhaLoadTask implements NetCallback {

	final WoodFishBuddhaFragment fragment;

	/**
	 * The same array passed to refreshItems is read by applyCachedItems, which clears it.
	 */
	final SparseArray array; 

	WoodFishBuddhaLoadTask(WoodFishBuddhaFragment fragment, SparseArray array) {
		this.fragment = fragment;
		this.array = array;
	}

	@Override
	public final Object request() {
		return new WoodfishApi(fragment.activity.application).refreshItems(array);
	}

	@Override
	public final void onResult(int resultCode, Object dataSource) {
		// When resultCode is 0, dataSource must be a non-null Integer, or the unboxing throws.
		if (resultCode == 0 && (Integer) dataSource == 0) {
			WoodFishBuddhaAdapter.applyCachedItems(fragment.adapter, array);
			WoodFishBuddhaFragment.clearLoading(fragment, false);
		} else {
			WoodFishBuddhaFragment.clearLoading(fragment, false);
		}
	}

}
