/*
 * Opens YutangMainActivtiy on click, with the group code as the "Group" extra and the link code as
 * "SenderCode". PoolNewListItem sets it on the whole row, so a tap anywhere on the row opens the
 * group.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yutang.YutangMainActivtiy;

final class PoolNewGroupClickListener implements View.OnClickListener {
	final PoolNewListItem owner;
	final Context context;
	final long lGroup;
	final long lLink;
	
	PoolNewGroupClickListener(PoolNewListItem owner, Context context, long lGroup, long lLink) {
		this.owner = owner;
		this.context = context;
		this.lGroup = lGroup;
		this.lLink = lLink;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, YutangMainActivtiy.class);
		intent.putExtra("Group", lGroup);
		intent.putExtra("SenderCode", lLink);
		context.startActivity(intent);
	}
}
