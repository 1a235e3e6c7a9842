package com.cytanix.app.shezhi.result;

import android.view.View;

/**
 * The failure fragment's scan button: hands the rescan to the screen's listener.
 */
final class FailCodeClickListener implements View.OnClickListener {

	final GiftResultFailFragment fragment;

	FailCodeClickListener(GiftResultFailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.onRescan();
	}
}
