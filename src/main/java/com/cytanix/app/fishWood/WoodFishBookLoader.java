/*
 * Network callback that asks WoodfishApi to refresh the given sparse array of items. On success it
 * hands the same array to the book adapter, then clears the fragment's loading state.
 */
package com.cytanix.app.fishWood;

import android.util.SparseArray;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.util.widget.utils.NetCallback;

final class WoodFishBookLoader implements NetCallback {
	
	final WoodFishBookFragment fragment;
	final SparseArray items;
	
	WoodFishBookLoader(WoodFishBookFragment act, SparseArray items) {
		this.fragment = act;
		this.items = items;
	}

	@Override
	public final Object request() {
		return new WoodfishApi(fragment.woodFishActivity.application).refreshItems(items);
	}

	@Override
	public final void onResult(int what, Object result) {
		// Loading is cleared on both branches; only the success branch applies the items.
		if (what == 0 && (int) result == 0) {
			WoodFishBookAdapter.applyCachedItems(fragment.adapter, items);
			WoodFishBookFragment.clearLoading(fragment, false);
		} else {
			WoodFishBookFragment.clearLoading(fragment, false);
		}
	}
}
