/*
 * Opens a FishPullDialog for the selected item. The dialog type is chosen from the bits-58 field
 * of the item's code, and for value 2 also from the bits-22 field. Values other than 2 and 9 do
 * nothing. Each branch stores the dialog in activity.entityDialog, hands it a fresh HarvestRecord
 * carrying the code, and then shows it. Example: bits-58 value 2 with bits-22 value 1 opens type
 * 8.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.dialog.FishPullDialog;
import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.record2.HarvestRecord;

final class ThrowItemClickHandler implements ItemActionListener {

	final FishMapThrowEntityActivity activity;

	ThrowItemClickHandler(FishMapThrowEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(EntityInfo object) {
		// dialog types: 2 paper, 8 coupon, 3 card
		switch (BitFields.getBits58(object.code)) {
		case 2:
			// Zero in the bits-22 field selects type 2, and any other value selects type 8.
			if (BitFields.getBits22(object.code) == 0) {
				activity.entityDialog = new FishPullDialog(activity, 2, activity.code, activity, true, object.weight, object.count);
				HarvestRecord record = new HarvestRecord();
				record.code = object.code;
				activity.entityDialog.showWithEntity(record, null);
				activity.entityDialog.show();
			} else {
				activity.entityDialog = new FishPullDialog(activity, 8, activity.code, activity, true, object.weight, object.count);
				HarvestRecord record = new HarvestRecord();
				record.code = object.code;
				activity.entityDialog.showWithEntity(record, null);
				activity.entityDialog.show();
			}
			break;
		case 9:
			activity.entityDialog = new FishPullDialog(activity, 3, activity.code, activity, true, object.weight, object.count);
			HarvestRecord record = new HarvestRecord();
			record.code = object.code;
			activity.entityDialog.showWithEntity(record, null);
			activity.entityDialog.show();
			break;
		}
	}
}
