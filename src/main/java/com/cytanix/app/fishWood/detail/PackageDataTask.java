/*
 * Syncs all data through the API. Only when both the call and its returned code are 0 does it
 * reload the package goods and replace the adapter's items; otherwise it shows a failure toast.
 */
package com.cytanix.app.fishWood.detail;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class PackageDataTask implements NetCallback {
	
	final WoodFishPackageActivity activity;

	PackageDataTask(WoodFishPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		return new WoodfishApi(activity.application).syncAll();
	}

	@Override
	public final void onResult(int result, Object object) {
		if (result != 0 || ((Integer) object).intValue() != 0) { // 操作失败
			activity.toastNow("获取数据失败");
		} else {
			ArrayList<PackageHolder> items = WoodFishPackageActivity.loadGoods(activity);
			activity.adapter.replaceItems(items);
		}
	}
}
