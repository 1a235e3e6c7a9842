/*
 * Click handler for a row's content text. It replies to the row's Catch using weight and nameB. If
 * a span click has just set pending, the click is consumed and the flag is cleared instead.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.struct.report.Catch;

final class ContentClickListener implements View.OnClickListener {
	final Catch info;
	final LeftWordAdapter adapter;
	ContentClickListener(LeftWordAdapter adapter, Catch info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		if (!adapter.word.pending) {
			adapter.word.replyTo(info.weight, info.nameB);
		} else {
			adapter.word.pending = false;
		}
	}
}
