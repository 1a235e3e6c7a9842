/*
 * On click, opens option popup 26 for the stored position. The user's pick is routed to
 * VisitorOptionSelectListener, which reaches the activity through this listener's fields.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.FishPopupDialog;

final class VisitorOptionClickListener implements View.OnClickListener {
	
	final YutangVisitorActivity activity;
	final int position;
	
	VisitorOptionClickListener(YutangVisitorActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FishPopupDialog optionDialog = new FishPopupDialog(activity, 26, position);
		optionDialog.show();
		optionDialog.setSelectListener(new VisitorOptionSelectListener(this));
	}

}
