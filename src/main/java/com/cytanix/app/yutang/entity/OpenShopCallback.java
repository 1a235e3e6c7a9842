/*
 * Opens YutangShopActivity from the outside fragment, whatever item is selected.
 */
package com.cytanix.app.yutang.entity;

import android.content.Intent;

import com.cytanix.app.yutang.YutangShopActivity;
import com.cytanix.app.yutang.helper.SelectCallback;

/**
 * 打开店面
 */
final class OpenShopCallback implements SelectCallback {

	final YutangItemEntityOutSideFragment fragment;
	
	OpenShopCallback(YutangItemEntityOutSideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelect(int item) {
		// The intent carries no extras and uses the fragment's activity as its context.
		Intent intent = new Intent(fragment.activity, YutangShopActivity.class);
		fragment.startActivity(intent);
	}

}
