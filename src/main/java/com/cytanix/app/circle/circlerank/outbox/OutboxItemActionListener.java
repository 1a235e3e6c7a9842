package com.cytanix.app.circle.circlerank.outbox;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.circle.circlerank.CircleShareSender;
import com.cytanix.app.circle.circlerank.data.OutboxItem;

/**
 * The outbox row menu: "删除" deletes the entry, "重发" sends it again, "取消" does nothing. The
 * list changes when the circle's update (12) comes back.
 */
final class OutboxItemActionListener implements AdapterView.OnItemClickListener {

	final OutboxActivity activity;
	final OutboxItem item;

	OutboxItemActionListener(OutboxActivity activity, OutboxItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (item == null || position > 1) {
			return;
		}
		new CircleShareSender().outboxAction(position == 0 ? 1 : 2, item.contentCode, activity.model.getCycleType());
	}
}
