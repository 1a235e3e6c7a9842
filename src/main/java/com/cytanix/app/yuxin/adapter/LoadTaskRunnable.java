/*
 * Deferred job for a single list row: each run starts a new ShowContentTask with the application
 * context from the adapter's context, the row's item data and its ViewHolder.
 */
package com.cytanix.app.yuxin.adapter;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.yuxin.content.ShowContentTask;
import com.cytanix.util.chat.params.YuxinItemData;

final class LoadTaskRunnable implements Runnable {

	final BeixinListAdapter adapter;
	
	final YuxinItemData data;
	final ViewHolder holder;
	
	LoadTaskRunnable(BeixinListAdapter adapter, YuxinItemData data, ViewHolder holder) {
		super();
		this.adapter = adapter;
		this.data = data;
		this.holder = holder;
	}

	@Override
	public void run() {
		new ShowContentTask((CytanixApplication) adapter.context.getApplicationContext(), data, holder).execute(0);
	}
	
}
