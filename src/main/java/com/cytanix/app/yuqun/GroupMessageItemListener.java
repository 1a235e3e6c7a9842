/*
 * Closes the activity's message dialog on an item tap and passes the tapped position, 0 to 3, on
 * to updateGroupMessage.
 */
package com.cytanix.app.yuqun;

import android.view.View;
import android.widget.AdapterView;

final class GroupMessageItemListener implements AdapterView.OnItemClickListener {

	final YuqunBaseActivity activity;

	GroupMessageItemListener(YuqunBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.messageDialog.dismiss();
		// Positions outside 0 to 3 only dismiss the dialog; each listed position passes through
		// unchanged, so position 2 calls updateGroupMessage(2).
		switch (position) {
		case 0:
			this.activity.updateGroupMessage(0);
			break;
		case 1:
			this.activity.updateGroupMessage(1);
			break;
		case 2:
			this.activity.updateGroupMessage(2);
			break;
		case 3:
			this.activity.updateGroupMessage(3);
			break;
		}

	}

}
