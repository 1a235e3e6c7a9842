/*
 * On click, this listener stamps the item's cycle row with the current time as lastTime. It then
 * broadcasts a FlagInfo for the item's code under the adapter action.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.cache2.FlagInfo;
import com.cytanix.util.provider.tables.Cycles;

final class ShareClickListener implements View.OnClickListener {
	final YuquanAdapter adapter;
	final ViewState item;
	ShareClickListener(YuquanAdapter adapter, ViewState item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		long time = System.currentTimeMillis();
		ContentResolver cr = adapter.context.getContentResolver();
		// Rows are matched by messageCode, with the code written into the selection text itself
		// rather than passed as an argument.
		String selection = "messageCode=" + item.listState.code;
		ContentValues values = new ContentValues();
		values.put("lastTime", time);
		if (cr.update(Cycles.Cycle.CONTENT_URI, values, selection, null) > 0) {

		}
		// The FlagInfo carries the code in startTime and 6 in count. It travels in the bundle
		// under the key yuquanAdapter with the action com.cytanix.app.yuquan.adapter.
		FlagInfo info = new FlagInfo();
		info.startTime = item.listState.code;
		info.count = 6;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("yuquanAdapter", info);
		intent.setAction("com.cytanix.app.yuquan.adapter");
		intent.putExtras(bundle);
		adapter.context.sendBroadcast(intent);
	}
}
