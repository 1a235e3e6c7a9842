/*
 * Click handler for one view in selectedContainer. Clicking removes that view, passes position to
 * uncheckById (which compares it with each row's a._id), and lowers the count shown on the confirm
 * button.
 */
package com.cytanix.util.chat.select;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.StringRes;

/**
 * @ClassName: ChipRemoveClickListener
 * @Description: 移除已选的条目
 */
final class ChipRemoveClickListener implements OnClickListener {

	ChipRemoveClickListener(SelectReceiversActivity receivers, int position) {
		this.activity = receivers;
		this.position = position;
	}
	
	final SelectReceiversActivity activity;
	final int position;

	@Override
	public void onClick(View v) {
		this.activity.selectedContainer.removeView(v);
		this.activity.listAdapter.uncheckById(this.position);
		this.activity.selectedCount--;
		this.activity.confirmButton.setText(this.activity.getResources().getString(StringRes.confirm) + "(" + this.activity.selectedCount + ")");
	}
	
}
