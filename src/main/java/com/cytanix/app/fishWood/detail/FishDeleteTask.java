/*
 * Deletes one package item through useItem and removes it from the list only when the returned
 * code is 0. Code 37 and any other failure each get their own toast.
 */
package com.cytanix.app.fishWood.detail;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.util.widget.utils.NetCallback;

final class FishDeleteTask implements NetCallback {
	
	final WoodFishPackageActivity activity;
	
	final PackageHolder item;

	FishDeleteTask(WoodFishPackageActivity activity, PackageHolder item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final Object request() {
		// The operation code depends only on whether firstValue is 4.
		int opCode = item.firstValue == 4 ? 9 : 10;
		return new WoodfishApi(activity.application).useItem(opCode, (byte) item.secondValue);
	}

	@Override
	public final void onResult(int result, Object object) {
		// A failed call maps to -1, so it reaches default without casting object.
		switch (result == 0 ? ((Integer) object).intValue() : -1) {
		case 0:
			activity.toastNow("删除成功");
			activity.adapter.removeItem(item);
			break;
		case 37:
			activity.toastNow("删除失败，请稍后再试");
			break;
		default:
			activity.toastNow("删除失败");
		}
	}
}
