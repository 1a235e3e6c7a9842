/*
 * Opens the outbox row menu for the tapped record and wires its resend and delete actions to that
 * record's fromId, toId and kind.
 */
package com.cytanix.app.yuquan;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.struct.ledger2.TransferDetail;

final class OutboxItemClickListener implements AdapterView.OnItemClickListener {

	final OutboxActivity activity;

	OutboxItemClickListener(OutboxActivity outboxActivity) {
		this.activity = outboxActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		TransferDetail detail = this.activity.adapter.getItems().get(position);
		long id = detail.fromId;
		long subId = detail.toId;
		int kind = detail.kind;
		// A record whose statusA is 5 opens no menu.
		if (detail.statusA != 5) {
			this.activity.helper.setButtonsVisibility(View.GONE);
			// The buttons are hidden first and shown again only when statusB is 0.
			if (detail.statusB == 0) {
				this.activity.helper.setButtonsVisibility(View.VISIBLE);
			}
			// The listeners are replaced only while the menu is hidden, so an open menu keeps the
			// actions of the row that opened it.
			if (!this.activity.helper.isShowing()) {
				this.activity.helper.setResendListener(new OutboxMenuActionListener(this, kind, id, subId));
				this.activity.helper.setDeleteListener(new OutboxMenuConfirmListener(this, id, subId, kind));
			}
			this.activity.helper.show();
		}
	}
}
