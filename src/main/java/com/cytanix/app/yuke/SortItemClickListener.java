/*
 * Sort-dialog click handler: positions 0 and 1 go to YukeFragment.setSortType, any other only
 * closes the dialog.
 */
package com.cytanix.app.yuke;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.widget.utils.MessageDialog;

final class SortItemClickListener implements AdapterView.OnItemClickListener {
	
	final YukeActivity activity;
	final MessageDialog dialog;
	
	SortItemClickListener(YukeActivity activity, MessageDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position < 2) {
			// yukeFragment exists whenever the sort button is clickable, since both come with mode
			// 0.
			activity.yukeFragment.setSortType(position);
		}
		dialog.dismiss();
	}

}
