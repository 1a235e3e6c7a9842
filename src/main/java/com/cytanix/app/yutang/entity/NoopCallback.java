/*
 * Holds the outside fragment as a WaterCancelListener and declares no methods of its own.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.helper.WaterCancelListener;

final class NoopCallback implements WaterCancelListener {
	
	final YutangItemEntityOutSideFragment fragment;
	
	NoopCallback(YutangItemEntityOutSideFragment fragment) {
		this.fragment = fragment;
	}

}
