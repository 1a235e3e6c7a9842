/*
 * Network task that asks FishMapSync for treasures around the given point, passing the activity's
 * nearbyNets list, and on a zero result code draws markers from that list. A result object whose
 * hashCode is 0 counts as success and any other value shows a failure toast, while nonzero codes
 * or null results show nothing.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.widget.utils.NetCallback;

final class PutItemTask implements NetCallback {
    final FishMapMainActivity activity;
	final long itemId;
	final long pointX;
	final long pointY;
	final long amount;
	PutItemTask(FishMapMainActivity activity, long itemId, long pointX, long pointY, long amount) {
	    this.activity = activity;
		this.itemId = itemId;
		this.pointX = pointX;
		this.pointY = pointY;
		this.amount = amount;
	}
	@Override
	public final Object request() {
		return new FishMapSync(activity.application).loadTreasures(itemId, pointX, pointY, amount, 2, activity.nearbyNets);
	}
	@Override
	public final void onResult(int result, Object resultInfo) {
		if (result == 0 && resultInfo != null) {
			if (resultInfo.hashCode() == 0) {
				activity.showFishMarkers(activity.nearbyNets);
			} else {
				activity.toastNow("获取地图投放物失败");
			}
		}
	}
}
