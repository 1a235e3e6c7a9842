/*
 * Routes a tap in the detail activity's popup menu to one of its actions by row position, and
 * closes the popup first.
 */
package com.cytanix.app.yuyou;

import android.view.View;
import android.widget.AdapterView;

final class PopMenuItemClickListener implements AdapterView.OnItemClickListener {

	final YuyouDetailActivity activity;
	
	PopMenuItemClickListener(final YuyouDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.popMenu.getPopupWindow().dismiss();
		
		// Positions 0 to 5 follow the menu's row order. Any other position only closes the popup.
		switch (position) {
		case 0:
			activity.go2NoteName();
			break;
		case 1:
			activity.go2SendCard();
			break;
		case 2:
			activity.go2InviteRoom();
			break;
		case 3:
			activity.go2HideCycle();
			break;
		case 4:
			activity.setBlack();
			break;
		case 5:
			activity.setDelete();
			break;
		}
	}

}
