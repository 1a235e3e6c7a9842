/*
 * Delete button handler. It slides any open row shut, then shows FishPopupDialog type 25 and hands
 * its selection to DeleteChoiceCallback along with the clicked button.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.FishPopupDialog;

final class DeleteClickListener implements View.OnClickListener {
	final LeftWordAdapter adapter;
	DeleteClickListener(LeftWordAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.resetScroll();
		
		FishPopupDialog dialog = new FishPopupDialog(adapter.word.activity, 25, 0);
		dialog.setSelectListener(new DeleteChoiceCallback(this, v));
		dialog.show();
	}
}
