/*
 * Opens the detail screen of the fisherman on a tapped row of the fishman list.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.struct.record2.FishmanRecord;

final class ItemOpenClickListener implements AdapterView.OnItemClickListener {

	final FishMapVisitorActivity activity;
	
	ItemOpenClickListener(FishMapVisitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions are shifted down by one, so row 1 reads adapter item 0.
		FishmanRecord item = (FishmanRecord) activity.fishmanAdapter.getItem(position-1);
		YuyouNavigator.startYuyouDetail(activity, item.fishman);
	}
		
}
