/*
 * Opens the detail screen for the notice at a fixed list position and asks for a result under
 * request code 100.
 */
package com.cytanix.app.yuba;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuba.detail.YubaNoticeDetailActivity;

final class NoticeClickListener implements View.OnClickListener{
	
	final YubaHollFragment fragment;
	
	int position;

	public NoticeClickListener(YubaHollFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, YubaNoticeDetailActivity.class);
		// The position is captured at construction, so fragment.notices must still hold that index
		// when the click happens.
		intent.putExtra("iNoticeCode", fragment.notices.get(position).code);
		fragment.startActivityForResult(intent, 100);
	}
}
