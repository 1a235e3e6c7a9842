/*
 * Opens YutangShopActivity from the fragment's activity whenever an entry is selected; the
 * selected index is ignored.
 */
package com.cytanix.app.yutang;

import android.content.Intent;

import com.cytanix.app.yutang.helper.SelectCallback;

/**
 * 打开商店监听
 * 
 */
final class OpenShopListener implements SelectCallback {

	final YutangItemFragment fragment;

	OpenShopListener(YutangItemFragment yutangItemFragment) {
		this.fragment = yutangItemFragment;
	}

	@Override
	public final void onSelect(int index) {
		fragment.startActivity(new Intent(fragment.activity, YutangShopActivity.class));
	}
}
