/*
 * Handles the Shang button on received beg messages by passing the number stored under "longitude"
 * to the item's OnShangListener.
 */
package com.cytanix.app.yuxin.b;

import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class BegShangClickListener implements View.OnClickListener {
	
	final BegChatItem owner;
	final AbstractEasyMap data;
	
	BegShangClickListener(BegChatItem item, AbstractEasyMap data) {
		this.owner = item;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			// A missing or non-numeric value makes parseLong throw. The listener's int result is
			// ignored.
			long lShangCode = Long.parseLong(data.getString("longitude"));
			owner.listener.onShang(lShangCode);
		}
	}

}
