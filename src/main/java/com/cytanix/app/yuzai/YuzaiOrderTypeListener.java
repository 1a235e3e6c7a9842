/*
 * Handles a click on an item in the help pager by opening the order activity. The clicked index is
 * turned into YuzaiShowOrderAdapter.weights[type] and passed as the "type" extra, so the index
 * must lie within that array.
 */
package com.cytanix.app.yuzai;

import android.content.Intent;

import com.cytanix.app.yuzai.order.YuzaiOrderActivity;
import com.cytanix.app.yuzai.show.ItemClickCallback;
import com.cytanix.app.yuzai.show.YuzaiShowOrderAdapter;

final class YuzaiOrderTypeListener implements ItemClickCallback {

	final YuzaiFragment fragment;
	
	YuzaiOrderTypeListener(YuzaiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(int type) {
		
		Intent intent = new Intent(fragment.activity, YuzaiOrderActivity.class);
		intent.putExtra("type", YuzaiShowOrderAdapter.weights[type]);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.activity.startActivity(intent);
	}

}
