/*
 * Network task that passes the caller's list to syncFishRecords and then binds that same list to
 * the activity's grid, so both methods must see one shared ArrayList. On success it also sums the
 * picture total. On an error code, whatever the list holds is still shown, but the total text is
 * left unchanged.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.a.Slot;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class PackListTask implements NetCallback {
	final YutangPackActivity activity;
	final ArrayList list;

	PackListTask(YutangPackActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).syncFishRecords(list);
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				if (list.size() > 0) {
					activity.itemAdapter = new ChinesePackAdapter(activity, list);
					activity.chineseGrid
							.setAdapter(activity.itemAdapter);
					// Sums every slot's length; for example, slots of length 3 and 2 give 5, which
					// is shown with the unit suffix.
					int picTotalCount = 0;
					for (Slot slot : (ArrayList<Slot>) list) {
						picTotalCount += slot.length;
					}
					activity.picText.setText(picTotalCount + "幅");
					activity.noMsgView.setVisibility(View.GONE);
				} else {
					activity.noMsgView.setVisibility(View.VISIBLE);
				}
			} else {
				// An error code still shows any rows already in the list.
				if (list.size() > 0) {
					activity.itemAdapter = new ChinesePackAdapter(activity, list);
					activity.chineseGrid
							.setAdapter(activity.itemAdapter);
					activity.noMsgView.setVisibility(View.GONE);
				} else {
					activity.noMsgView.setVisibility(View.VISIBLE);
				}
			}

		}
	}
}
