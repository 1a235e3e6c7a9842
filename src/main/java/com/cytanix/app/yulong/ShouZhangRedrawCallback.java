/*
 * Redraws the whole record list whenever the view loader reports a head thumbnail for any code,
 * since notifyDataSetChanged rebinds every visible row.
 */
package com.cytanix.app.yulong;

import com.cytanix.util.yuyou.LongCallback;

final class ShouZhangRedrawCallback implements LongCallback {
	
	final YulongShouZhangAdapter adapter;
	
	final YulongShouZhangFragment fragment;

	ShouZhangRedrawCallback(YulongShouZhangAdapter adapter, YulongShouZhangFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long code) {
		adapter.notifyDataSetChanged();
	}
}
