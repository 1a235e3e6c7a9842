package com.cytanix.app.backstreet;

/** Shop price answer of BackStreetLogic.queryShopInfo. */
public class ShopInfoEntity {
	public long mShowping;
	boolean canAfford;

	public boolean isCanAfford() {
		return canAfford;
	}
}
