/*
 * Handles a tap on a favorites text row: opens the content screen with the entry's code, which
 * getView passes as the new message code, under the "messageCode" extra.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.view.View;

final class OpenContentClickListener implements View.OnClickListener {
	
	final FavoritesAdapter adapter;
	final long messageCode;
	
	OpenContentClickListener(FavoritesAdapter adapter, long messageCode) {
		this.adapter = adapter;
		this.messageCode = messageCode;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, YuquanContentActivity.class);
		intent.putExtra("messageCode", messageCode);
		adapter.context.startActivity(intent);
	}
}
