/*
 * Deferred job that sets up the hide view of one row. For chats that are neither personal nor
 * group, the view is made invisible at once. Otherwise a LastEditReader starts with the holder,
 * session, sender and owner codes.
 */
package com.cytanix.app.yuxin.adapter;

import android.view.View;

import com.cytanix.app.yuxin.content.LastEditReader;
import com.cytanix.util.chat.params.ChatParams;

final class VisibilityRunnable implements Runnable {
	
	final BeixinListAdapter adapter;
	
	final ViewHolder holder;
	final short session;
	final long senderCode;
	final long ownerCode;
	
	VisibilityRunnable(BeixinListAdapter adapter, short session, ViewHolder holder, long senderCode, long ownerCode) {
		super();
		this.adapter = adapter;
		this.session = session;
		this.holder = holder;
		this.senderCode = senderCode;
		this.ownerCode = ownerCode;
	}

	@Override
	public void run() {
		// INVISIBLE keeps the view's space in the row layout, unlike GONE.
		if (!ChatParams.isPersonalChat(adapter.context, session) && !ChatParams.isGroupChat(adapter.context, session)) {
			
			holder.hideView.setVisibility(View.INVISIBLE);
			
		} else {
			new LastEditReader(adapter.application, holder, session, senderCode, ownerCode).execute(0);
		}
	}
	
}
