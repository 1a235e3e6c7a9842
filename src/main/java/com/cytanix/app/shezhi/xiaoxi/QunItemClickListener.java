/*
 * Handles taps on the group list: row 0 opens a new PicMenuDialog on every tap, rows 1 and 2 show
 * a short toast with their index, and later rows do nothing.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class QunItemClickListener implements AdapterView.OnItemClickListener {
	final QunxiaoxiActivtiy activity;

	QunItemClickListener(QunxiaoxiActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			PicMenuDialog menuDialog = new PicMenuDialog(activity);
			menuDialog.show();
		} else if (position == 1) {
			Toast.makeText(activity.getApplicationContext(), "1", Toast.LENGTH_SHORT).show();
		} else if (position == 2) {
			Toast.makeText(activity.getApplicationContext(), "2", Toast.LENGTH_SHORT).show();
		}
	}
}
