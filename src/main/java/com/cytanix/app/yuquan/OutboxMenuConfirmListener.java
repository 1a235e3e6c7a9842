package com.cytanix.app.yuquan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.util.cache2.FlagInfo;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;

/**
 * Confirm entry of the outbox menu. It removes the outbox record, then updates the matching cycle
 * item or sub item and broadcasts a FlagInfo so lists showing it refresh.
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
		// Kind 0 is a whole cycle item: its status is set with 2 and the broadcast is immediate
		// and type 4 (remove the row). A null message means no status change and no broadcast.
		case 0:
			if (message != null) {
				CycleDatabase.setCycleStatusDeleted(this.owner.activity.application, this.itemId, 2);
				FlagInfo yuquanAdapter = new FlagInfo();
				yuquanAdapter.enabled = true;
				yuquanAdapter.startTime = this.itemId;
				yuquanAdapter.mode = 1;
				yuquanAdapter.count = 4;
				Intent adapterIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("yuquanAdapter", yuquanAdapter);
				// This action string has to match the one the adapter receiver listens for.
				adapterIntent.setAction("com.cytanix.app.yuquan.adapter");
				adapterIntent.putExtras(bundle);
				this.owner.activity.application.sendBroadcast(adapterIntent);
			}
			break;
		// Kinds 1 to 5 target the sub item by subId, reset its status and broadcast type 3
		// (refresh the post); all share the same body. Any other kind only deletes the outbox row.
		case 2:
			ForwardMessage forwardMessage4 = CycleDatabase.getSubitemByMessage(
					this.owner.activity.application, this.subId);
			if (forwardMessage4 != null) {
				CycleDatabase.resetSubitemStatus(this.owner.activity.application, this.subId);
				FlagInfo yuquanAdapter2 = new FlagInfo();
				yuquanAdapter2.startTime = this.itemId;
				yuquanAdapter2.endTime = this.subId;
				yuquanAdapter2.mode = 1;
				yuquanAdapter2.count = 3;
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
				FlagInfo yuquanAdapter3 = new FlagInfo();
				yuquanAdapter3.startTime = this.itemId;
				yuquanAdapter3.endTime = this.subId;
				yuquanAdapter3.mode = 1;
				yuquanAdapter3.count = 3;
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
				FlagInfo yuquanAdapter4 = new FlagInfo();
				yuquanAdapter4.startTime = this.itemId;
				yuquanAdapter4.endTime = this.subId;
				yuquanAdapter4.mode = 1;
				yuquanAdapter4.count = 3;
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
