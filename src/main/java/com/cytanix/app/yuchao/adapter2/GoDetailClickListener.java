/*
 * Opens the detail screen for the item's lastMessageId when clicked, using the owning binder's
 * activity at the moment of the click.
 */
package com.cytanix.app.yuchao.adapter2;

import android.view.View;

import com.cytanix.app.yuchao.model.YuChaoItem;
import com.cytanix.util.yuyou.YuyouMgr;

final class GoDetailClickListener implements View.OnClickListener {
	final YuChaoItem item;
	final DetailViewBinder owner;

	GoDetailClickListener(DetailViewBinder receiver, YuChaoItem item) {
		this.owner = receiver;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		YuyouMgr.go2YuyouDetail(owner.activity, item.lastMessageId);
	}
}
