/*
 * Integer callback given to the loader for type 1 rows; its result is ignored.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.yuyou.IntCallback;

final class ThrowProgressCallback implements IntCallback {
	
	ThrowProgressCallback(ThrowListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onResult(int result) {
		// 无需处理
	}
	
	final ThrowListAdapter adapter;
	
}
