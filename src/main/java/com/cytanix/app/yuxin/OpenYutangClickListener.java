/*
 * Starts YutangMainActivtiy from the adapter's context, passing the adapter's group as "Group" and
 * the item's "lLink" value, parsed as a long, as "SenderCode".
 */
package com.cytanix.app.yuxin;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class OpenYutangClickListener implements View.OnClickListener {
	final GroupChatAdapter host;
	final AbstractEasyMap item;
	OpenYutangClickListener(GroupChatAdapter host, AbstractEasyMap item) {
		this.host = host;
		this.item = item;
	}
	@Override
	public final void onClick(View v) {
		// A missing or non-numeric lLink makes parseLong throw NumberFormatException before any
		// activity starts.
		long senderCode = Long.parseLong(item.getString("lLink"));
		Intent intent = new Intent(host.context, YutangMainActivtiy.class);
		intent.putExtra("Group", host.chatParams.lGroup);
		intent.putExtra("SenderCode", senderCode);
		host.context.startActivity(intent);
	}
}
