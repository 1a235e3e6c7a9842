/*
 * Opens YutangVisitorRankActivity for one message. It passes that message's code under the extra
 * messagecode and the value 1 under from, starting the activity from the stored context.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yutang.YutangVisitorRankActivity;

final class VisitorRankClickListener implements View.OnClickListener {
	final Context context;
	final GameEndAdapter adapter;
	final long messageCode;

	VisitorRankClickListener(GameEndAdapter adapter, Context context, long messageCode) {
		this.adapter = adapter;
		this.context = context;
		this.messageCode = messageCode;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(context, YutangVisitorRankActivity.class);
		intent.putExtra("messagecode", messageCode);
		intent.putExtra("from", 1);
		context.startActivity(intent);
	}
}
