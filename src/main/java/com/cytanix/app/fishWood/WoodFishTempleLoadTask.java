/*
 * Fetches items into a SparseArray through WoodfishApi.refreshItems, then, on a zero result code
 * and zero returned value, adds them to the temple adapter.
 */
package com.cytanix.app.fishWood;

import android.util.SparseArray;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.util.widget.utils.NetCallback;

final class WoodFishTempleLoadTask implements NetCallback {

	final WoodFishTempleFragment fragment;

	final SparseArray array;

	WoodFishTempleLoadTask(WoodFishTempleFragment fragment, SparseArray array) {
		this.fragment = fragment;
		this.array = array;
	}

	@Override
	public final Object request() {
		return new WoodfishApi(fragment.activity.application).refreshItems(array);
	}

	@Override
	public final void onResult(int resultCode, Object data) {
		// The fragment's loading flag is reset on both branches; only a full success passes the
		// array on to addBuddhas.
		if (resultCode == 0 && (Integer) data == 0) {
			fragment.adapter.addBuddhas(array);
			fragment.loading = false;
		} else {
			fragment.loading = false;
		}
	}

}
