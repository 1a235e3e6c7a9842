/*
 * Opens YutangMainActivtiy for a fish-add message, passing the group code and sender code.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yutang.YutangMainActivtiy;

final class YutangClickListener implements View.OnClickListener {

	final AddFishItem item;
	final Context context;
	final long groupCode;
	final long senderCode;
	
	YutangClickListener(AddFishItem item, Context context, long groupCode, long senderCode) {
		this.item = item;
		this.context = context;
		this.groupCode = groupCode;
		this.senderCode = senderCode;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(context , YutangMainActivtiy.class);
		// The activity reads these values under the keys "Group" and "SenderCode", both as longs.
		intent.putExtra("Group", groupCode);
		intent.putExtra("SenderCode", senderCode);
		context.startActivity(intent);
	}

}
