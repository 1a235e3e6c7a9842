/*
 * Implements WaterCancelListener without adding any methods and only keeps a reference to the
 * fragment.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.WaterCancelListener;

/**
 * 空实现
 * 
 */
final class EmptyCallback implements WaterCancelListener {

	final YutangItemFragment fragment;

	EmptyCallback(YutangItemFragment yutangItemFragment) {
		this.fragment = yutangItemFragment;
	}
}
