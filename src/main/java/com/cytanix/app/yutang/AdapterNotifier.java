/*
 * LeftWordAdapter creates this as the YuyouViewLoader callback. Whatever key arrives, it asks the
 * adapter to redraw, so every finished async load refreshes the visible rows.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterNotifier implements LongCallback {
	final LeftWordAdapter adapter;
	final YutangLeftWord word;
	AdapterNotifier(LeftWordAdapter adapter, YutangLeftWord word) {
		this.adapter = adapter;
		this.word = word;
	}
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
