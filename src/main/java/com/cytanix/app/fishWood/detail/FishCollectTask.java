/*
 * Collects fish from one package item. request calls operateItem and, if that returns 0, sets
 * iFish to 0 in the WoodFishBuddha rows matching this item and the current player. onResult maps
 * the returned code to a toast and item update. Code 0 shows the received popup and zeroes
 * fourthValue, 102 only zeroes it, 31 removes the item, and any other code just shows a toast.
 */
package com.cytanix.app.fishWood.detail;

import android.content.ContentValues;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.provider.tables.WoodFishTable.WoodFishBuddha;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

final class FishCollectTask implements NetCallback {
	
	final WoodFishPackageActivity activity;
	
	final PackageHolder item;

	FishCollectTask(WoodFishPackageActivity activity, PackageHolder item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final Object request() {
		// The operation code depends only on whether firstValue is 4.
		int opCode = item.firstValue == 4 ? 6 : 16;
		int result = new WoodfishApi(activity.application).operateItem(opCode, (byte) item.secondValue);
		if (result == 0) {
			AppCore application = activity.application;
			// The filter matches firstValue, secondValue and the player code, so only this item's
			// rows for this player change.
			String where = "wood=" + item.firstValue + " and bClass=" + item.secondValue + " and lPlayerCode=" + application.getPlayerCode(); 
			ContentValues values = new ContentValues();
			values.put("iFish", 0);
			application.getContentResolver().update(WoodFishBuddha.CONTENT_URI, values, where, null);
		}
		return result;
	}

	@Override
	public final void onResult(int result, Object object) {
		// A failed call becomes -1 and falls to default; the Integer is read only when result is
		// 0.
		switch (result == 0 ? ((Integer) object).intValue() : -1) {
		case 0:
			activity.toastNow("收鱼成功");
			// The old fourthValue is passed before it is zeroed.
			WoodFishPackageActivity.showReceivedPopup(activity, item.firstValue, item.fourthValue);
			item.fourthValue = 0;
			activity.adapter.notifyDataSetChanged();
			break;
		case 102:
			activity.toastNow("暂时还没有鱼可收哦");
			item.fourthValue = 0;
			activity.adapter.notifyDataSetChanged();
			break;
		case 31:
			// When FishUtil finds no flavor name, the fallback name depends on whether firstValue
			// is 4.
			String name = FishUtil.getFlavorName(item.firstValue, item.secondValue);
			if (item.firstValue == 4) {
				if (StringHelper.isBlank(name)) {
					name = "鱼槌";
				}
			} else {
				if (StringHelper.isBlank(name)) {
					name = "鱼香";
				}
			}
			activity.toastNow("您的" + name + "已使用完");
			activity.adapter.removeItem(item);
			break;
		default:
			activity.toastNow("收鱼失败");
			break;
		}
	}
}
