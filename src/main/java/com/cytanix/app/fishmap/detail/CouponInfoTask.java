/*
 * Fetches coupon card data for the product fragment, then chooses which card state to show.
 * request() passes the fragment's harvest id, harvest code and productInfo to loadTicketCard.
 * onResult reads the returned object's hashCode as a status code, together with
 * productInfo.expired and productInfo.freeze. It then either shows the product, or shows an
 * invalid card and saves that same state number.
 */
package com.cytanix.app.fishmap.detail;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.widget.utils.NetCallback;

final class CouponInfoTask implements NetCallback {

	final FishMapProductDetailFragment fragment;
	
	CouponInfoTask(FishMapProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object request() {
		return new FishMapSync(fragment.activity.application).loadTicketCard(fragment.harvestId, fragment.harvest.code, fragment.productInfo);
	}
	
	@Override
	public void onResult(int result, Object object) {
		// A nonzero result skips every branch, with no toast.
		if (result == 0) {
			if (object == null) {
				return;
			}
			// Order matters: freeze 3 wins over code 31, which wins over expired 1;
			// freeze values 1 and 2 share state 3.
			if (object.hashCode() == 0 && fragment.productInfo.expired == 0 && fragment.productInfo.freeze == 0) {
				fragment.showProductInfo();
			} else if (fragment.productInfo.freeze == 3) {
				fragment.showInvalidCard(4);
				fragment.saveFetchState(4);
			} else if (object.hashCode() == 31) {
				fragment.showInvalidCard(1);
				fragment.saveFetchState(1);
			} else if (fragment.productInfo.expired == 1) {
				fragment.showInvalidCard(2);
				fragment.saveFetchState(2);
			} else if (fragment.productInfo.freeze == 1) {
				fragment.showInvalidCard(3);
				fragment.saveFetchState(3);
			} else if (fragment.productInfo.freeze == 2) {
				fragment.showInvalidCard(3);
				fragment.saveFetchState(3);
			} else {
				fragment.toast("获取优惠券资料失败");
			}
		}
	}
}
