package com.cytanix.app.awawds.callback;

/** A page of the awards screen that follows the identity picked in its title. */
public interface ShopCallback {

	void onShopChanged(long shopCode, int identity);
}
