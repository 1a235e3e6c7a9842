package com.cytanix.app.yuquan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.util.cycle.bean.AdapterUpdate;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;

/**
 * Confirm entry of the outbox menu. It removes the outbox record, then updates the matching cycle
 * item or sub item and broadcasts an AdapterUpdate so lists showing it refresh.
 */
final class OutboxMenuConfirmListener implements View.OnClickListener {

	final int action;
	final long itemId;
	final long subId;
	final OutboxItemClickListener owner;

	OutboxMenuConfirmListener(OutboxItemClickListener outboxItemClickListener, long itemId, long subId, int action) {
		this.owner = outboxItemClickListener;
		this.itemId = itemId;
		this.subId = subId;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		// The outbox row is deleted first and always, even when no matching message is found
		// below.
		CycleDatabase.deleteOutbox(this.owner.activity.application, this.itemId, this.subId);
		// The cycle lookup runs for every kind but is used only by kind 0.
		MessageStruct message = CycleDatabase.getCycle(this.owner.activity.application, this.itemId);
		switch (this.action) {
		// Kind 0 is a whole cycle item: its status is set with 2 and the broadcast carries isCycle
		// and itemType 4. A null message means no status change and no broadcast.
		case 0:
			if (message != null) {
				CycleDatabase.setCycleStatusDeleted(this.owner.activity.application, this.itemId, 2);
				AdapterUpdate yuquanAdapter = new AdapterUpdate();
				yuquanAdapter.isCycle = true;
				yuquanAdapter.itemId = this.itemId;
				yuquanAdapter.sendTime = message.sendTime;
				yuquanAdapter.senderCode = message.senderCode;
				yuquanAdapter.action = 1;
				yuquanAdapter.itemType = 4;
				Intent adapterIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("yuquanAdapter", yuquanAdapter);
				// This action string has to match the one the adapter receiver listens for.
				adapterIntent.setAction("com.cytanix.app.yuquan.adapter");
				adapterIntent.putExtras(bundle);
				this.owner.activity.application.sendBroadcast(adapterIntent);
			}
			break;
		// Kinds 1 to 5 target the sub item by subId, reset its status and broadcast itemType 3;
		// all share the same body. Any other kind only deletes the outbox row.
		case 2:
			ForwardMessage forwardMessage4 = CycleDatabase.getSubitemByMessage(
					this.owner.activity.application, this.subId);
			if (forwardMessage4 != null) {
				CycleDatabase.resetSubitemStatus(this.owner.activity.application, this.subId);
				AdapterUpdate yuquanAdapter2 = new AdapterUpdate();
				yuquanAdapter2.itemId = this.itemId;
				yuquanAdapter2.subId = this.subId;
				yuquanAdapter2.sendTime = forwardMessage4.sendTime;
				yuquanAdapter2.senderCode = forwardMessage4.senderCode;
				yuquanAdapter2.action = 1;
				yuquanAdapter2.itemType = 3;
				Intent adapterIntent2 = new Intent();
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("yuquanAdapter", yuquanAdapter2);
				adapterIntent2.setAction("com.cytanix.app.yuquan.adapter");
				adapterIntent2.putExtras(bundle2);
				this.owner.activity.application.sendBroadcast(adapterIntent2);
			}
			break;
		case 3:
			ForwardMessage forwardMessage3 = CycleDatabase.getSubitemByMessage(
					this.owner.activity.application, this.subId);
			if (forwardMessage3 != null) {
				CycleDatabase.resetSubitemStatus(this.owner.activity.application, this.subId);
				AdapterUpdate yuquanAdapter3 = new AdapterUpdate();
				yuquanAdapter3.itemId = this.itemId;
				yuquanAdapter3.subId = this.subId;
				yuquanAdapter3.sendTime = forwardMessage3.sendTime;
				yuquanAdapter3.senderCode = forwardMessage3.senderCode;
				yuquanAdapter3.action = 1;
				yuquanAdapter3.itemType = 3;
				Intent adapterIntent3 = new Intent();
				Bundle bundle3 = new Bundle();
				bundle3.putSerializable("yuquanAdapter", yuquanAdapter3);
				adapterIntent3.setAction("com.cytanix.app.yuquan.adapter");
				adapterIntent3.putExtras(bundle3);
				this.owner.activity.application.sendBroadcast(adapterIntent3);
			}
			break;
		case 1:
		case 4:
		case 5:
			ForwardMessage forwardMessage2 = CycleDatabase.getSubitemByMessage(
					this.owner.activity.application, this.subId);
			if (forwardMessage2 != null) {
				CycleDatabase.resetSubitemStatus(this.owner.activity.application, this.subId);
				AdapterUpdate yuquanAdapter4 = new AdapterUpdate();
				yuquanAdapter4.itemId = this.itemId;
				yuquanAdapter4.subId = this.subId;
				yuquanAdapter4.sendTime = forwardMessage2.sendTime;
				yuquanAdapter4.senderCode = forwardMessage2.senderCode;
				yuquanAdapter4.action = 1;
				yuquanAdapter4.itemType = 3;
				Intent adapterIntent4 = new Intent();
				Bundle bundle4 = new Bundle();
				bundle4.putSerializable("yuquanAdapter", yuquanAdapter4);
				adapterIntent4.setAction("com.cytanix.app.yuquan.adapter");
				adapterIntent4.putExtras(bundle4);
				this.owner.activity.application.sendBroadcast(adapterIntent4);
			}
			break;
		}
		this.owner.activity.helper.dismiss();
	}
}
