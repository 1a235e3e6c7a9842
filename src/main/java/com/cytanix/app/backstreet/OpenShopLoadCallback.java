package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The account's goods (shelf reply, rows under 651): with none the button offers to restock
 * ("立即进货"), otherwise to pick one of them for the shop.
 */
final class OpenShopLoadCallback extends EngineCallback {

	final OpenShopActivity activity;

	OpenShopLoadCallback(OpenShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.goodsList = data.getList_CytanixMap(651);
		if (activity.goodsList == null || activity.goodsList.size() == 0) {
			activity.enterGoodsBtn.setText("立即进货");
		} else {
			activity.enterGoodsBtn.setText("选择商品");
		}
	}
}
