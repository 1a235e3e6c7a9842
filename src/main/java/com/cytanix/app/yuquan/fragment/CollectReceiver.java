package com.cytanix.app.yuquan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told of a change to the favourites ("collect"); the list redraws so its collect marks follow.
 */
final class CollectReceiver extends BroadcastReceiver {

	final YuquanBaseFragment fragment;

	CollectReceiver(YuquanBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("collect".equals(intent.getAction()) && fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
