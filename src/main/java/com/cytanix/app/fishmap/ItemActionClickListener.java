/*
 * Handles taps on the treasure list by opening a throw or pull dialog chosen from a bit field of
 * the item's code. Repeat taps caught by DateUtils.isDoubleClick are ignored.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.fishmap.dialog.FishPullDialog;
import com.cytanix.app.fishmap.dialog.GroupThrowDialog;
import com.cytanix.app.fishmap.dialog.PersonThrowDialog;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.utils.DateUtils;

final class ItemActionClickListener implements AdapterView.OnItemClickListener {

	final FishMapVisitorActivity activity;
	
	ItemActionClickListener(FishMapVisitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!DateUtils.isDoubleClick()) {
			// Row positions are shifted down by one, so row 1 reads adapter item 0.
			HarvestRecord item = (HarvestRecord) activity.treasureAdapter.getItem(position-1);
			// Derives the key passed to every FishPullDialog: the code with the bits of mask
			// 0x3fff80000L cleared, then handed to BitFields.withBits58 with 2.
			long flag = BitFields.withBits58(item.code & ~0x3fff80000L, 2L);
			// Values other than 0, 2, 9 and 11 open nothing.
			switch (BitFields.getBits58(item.code)) {
			case 0:
				PersonThrowDialog dialog = new PersonThrowDialog(activity, activity, item);
				dialog.show();
				break;
			case 2:
				// For type 2 the dialog mode is 2 when getBits22 is zero, and 8 otherwise.
				if (BitFields.getBits22(item.code) == 0) {
					new FishPullDialog(activity, 2, flag, activity, false, 1, item.kind).showWithEntity(item, null);
				} else {
					new FishPullDialog(activity, 8, flag, activity, false, 1, item.kind).showWithEntity(item, null);
				}
				break;
			case 9:
				// Only this case hands the treasure adapter to the dialog.
				new FishPullDialog(activity, 3, flag, activity, false, 1, item.kind).showWithEntity(item, activity.treasureAdapter);
				break;
			case 11:
				// Limit 1 is set when a group is found disbanded or a record deleted, so the group
				// throw dialog is refused.
				if (item.limit == 1) {
					activity.toast("该群已解散，不能再次投放！");
					return;
				}
				GroupThrowDialog groupThrowDialog = new GroupThrowDialog(activity, activity, item);
				groupThrowDialog.show();
				break;
			}
		}
	}
	
}
