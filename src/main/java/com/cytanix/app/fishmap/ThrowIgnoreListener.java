/*
 * Result callback that discards the integer it receives. The adapter passes it when loading coupon
 * rows.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.yuyou.IntCallback;

final class ThrowIgnoreListener implements IntCallback {

	final ThrowAdapter adapter;

	ThrowIgnoreListener(ThrowAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(int result) {
	}
}
