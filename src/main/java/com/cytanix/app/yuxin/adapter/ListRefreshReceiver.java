/*
 * Broadcast receiver that starts the adapter's icon loader when it receives the matching action
 * while the fragment reports itself as started.
 */
package com.cytanix.app.yuxin.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.app.yuxin.YuxinFragment;

/**
 * 
 * 列表刷新广播类
 */
final class ListRefreshReceiver extends BroadcastReceiver {

	final YuxinListAdapter adapter;

	ListRefreshReceiver(YuxinListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any exception, such as from a null action, is caught and ignored.
		try {
			String action = intent.getAction();
			if (action.equals("com.cytanix.app.yuxinlist.adapter") && YuxinFragment.isStarted) {
				adapter.iconLoader.execute();
			}
		} catch (Exception e) {
		}
	}
};
