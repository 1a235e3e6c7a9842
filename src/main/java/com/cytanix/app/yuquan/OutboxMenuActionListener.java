/*
 * Runs the resend action of the outbox menu. It maps the record's kind to a request kind and
 * starts operation 4 on the activity with an ItemInfo carrying the record ids, then always
 * dismisses the menu.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.util.cache2.ItemInfo;

final class OutboxMenuActionListener implements View.OnClickListener {

	/**
	 * This is the record's kind from TransferDetail, not a menu position.
	 */
	final int action;
	final long itemId;
	final long subId;
	final OutboxItemClickListener owner;

	OutboxMenuActionListener(OutboxItemClickListener outboxItemClickListener, int action, long itemId, long subId) {
		this.owner = outboxItemClickListener;
		this.action = action;
		this.itemId = itemId;
		this.subId = subId;
	}

	@Override
	public void onClick(View v) {
		// Example: action 3 sends kind 25 with createTime itemId and updateTime subId. Action 0
		// sends kind 24 with no updateTime. Any action outside 0 to 5 sends nothing, but the menu
		// is still dismissed.
		ItemInfo adapterInfo = new ItemInfo();
		// each outbox item type maps to its own request kind code
		switch (this.action) {
		case 0:
			adapterInfo.createTime = this.itemId;
			adapterInfo.kind = 24;
			this.owner.activity.startNetaOperation(4, adapterInfo);
			break;
		case 1:
			adapterInfo.createTime = this.itemId;
			adapterInfo.updateTime = this.subId;
			adapterInfo.kind = 27;
			this.owner.activity.startNetaOperation(4, adapterInfo);
			break;
		case 2:
			adapterInfo.createTime = this.itemId;
			adapterInfo.updateTime = this.subId;
			adapterInfo.kind = 26;
			this.owner.activity.startNetaOperation(4, adapterInfo);
			break;
		case 3:
			adapterInfo.createTime = this.itemId;
			adapterInfo.updateTime = this.subId;
			adapterInfo.kind = 25;
			this.owner.activity.startNetaOperation(4, adapterInfo);
			break;
		case 4:
			adapterInfo.createTime = this.itemId;
			adapterInfo.updateTime = this.subId;
			adapterInfo.kind = 28;
			this.owner.activity.startNetaOperation(4, adapterInfo);
			break;
		case 5:
			adapterInfo.createTime = this.itemId;
			adapterInfo.updateTime = this.subId;
			adapterInfo.kind = 29;
			this.owner.activity.startNetaOperation(4, adapterInfo);
			break;
		}
		this.owner.activity.helper.dismiss();
	}
}
