/*
 * On click, starts the outbox screen from the fragment's activity, with no extras on the intent.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.OutboxActivity;

final class OutboxClickListener implements View.OnClickListener {
	
	final YuquanFragment fragment;
	
	OutboxClickListener(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.activity, OutboxActivity.class);
		fragment.activity.startActivity(intent);
	}
	
}
