/*
 * Toggles whether a conversation is pinned at the top. The row index from the view tag picks the
 * item, and its current top state is read from ChatItems. Both the top-display flag and the
 * item-top mark are then set to the opposite value.
 */
package com.cytanix.app.yuxin.adapter;

import android.view.View;

import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.ChatItems;

final class SessionToggleClickListener implements View.OnClickListener {

	final BeixinListAdapter adapter;
	
	SessionToggleClickListener(BeixinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null && obj instanceof Integer) {
			int position = ((Integer) obj).intValue();
			
			YuxinItemData data = adapter.dataList.get(position);
			
			long senderCode = data.lSenderCode;
			// The top state is looked up by session and owner code only, while the setters also
			// take the sender, session code and message code.
			if (ChatItems.isTopDisplay(adapter.application, data.sSession, data.lOwnerCode)) {
				ChatItems.setTopDisplay(adapter.application, data.lSenderCode, data.sSession, data.lOwnerCode, false);
				ChatItems.setItemTop(adapter.application, data.strSessionCode, data.lMessageCode, data.lOwnerCode, data.sSession, false);
			} else {
				ChatItems.setTopDisplay(adapter.application, data.lSenderCode, data.sSession, data.lOwnerCode, true);
				ChatItems.setItemTop(adapter.application, data.strSessionCode, data.lMessageCode, data.lOwnerCode, data.sSession, true);
			}
		}

	}
	
}
