/*
 * Handles taps on the activity's popup menu. It closes the popup first, then opens the shop for
 * the first row or the help screen for the second; any other row only closes the popup.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cytanix.app.yuzai.show.YuzaiHelpActivity;

final class MenuItemClickListener implements OnItemClickListener {
	final YutangPackActivity activity;

	MenuItemClickListener(YutangPackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.popupMenu.getPopupWindow().dismiss();
		switch (position) {
		case 0:
			Intent shopIntent = new Intent(activity, YutangShopActivity.class);
			activity.startActivity(shopIntent);
			break;
		case 1:
			Intent helpIntent = new Intent(activity, YuzaiHelpActivity.class);
			// The help intent carries a "from" extra of 1, while the shop intent carries no
			// extras.
			helpIntent.putExtra("from", 1);
			activity.startActivity(helpIntent);
			break;
		default:
			break;
		}
	}
}
