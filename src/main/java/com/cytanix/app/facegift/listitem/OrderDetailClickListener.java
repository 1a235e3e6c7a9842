/*
 * Click handler that opens the order detail screen for the code it was created with, using the
 * owning PetStateItem's activity; that field is set in createView, so the item must have built a
 * view before the click.
 */
package com.cytanix.app.facegift.listitem;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuzai.order.YuzaiOrderDetailActivity;

final class OrderDetailClickListener implements View.OnClickListener {
	
	final PetStateItem owner;
	final long code;
	
	OrderDetailClickListener(PetStateItem item, long code) {
		this.owner = item;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, YuzaiOrderDetailActivity.class);
		intent.putExtra("code", code);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		owner.activity.startActivity(intent);
	}

}
