/*
 * Opens the harvest detail for a tapped row, ignoring rapid repeat taps caught by
 * DateUtils.isDoubleClick.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.utils.DateUtils;

final class FishItemClickListener implements AdapterView.OnItemClickListener {

	final FishMapVisitorActivity activity;
	
	FishItemClickListener(FishMapVisitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!DateUtils.isDoubleClick()) {
			// Row positions are shifted down by one, so row 1 reads adapter item 0.
			LocalFish item = (LocalFish) activity.harvestAdapter.getItem(position-1);
			// The fetch state is refreshed from FishMapDb and narrowed to a byte before the detail
			// is shown.
			item.fetch = (byte) FishMapDb.queryHarvestFetch(activity.application, item);
			activity.showHarvestDetail(item, true);
		}
	}
	
}
