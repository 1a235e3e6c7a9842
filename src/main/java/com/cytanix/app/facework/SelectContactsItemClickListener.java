/*
 * Handles taps in the contact picker list. In single-selection mode, the tapped member's code is
 * returned as the result and the picker closes. In multi-selection mode, the tap toggles the row
 * and the confirm button label shows the running count.
 */
package com.cytanix.app.facework;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.widget.utils.PromptDialog;

final class SelectContactsItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectContactsActivity activity;
	
	SelectContactsItemClickListener(SelectContactsActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 当不是多选时
		if (!activity.multiSelection) {
			Intent data = new Intent();
			data.putExtra("menberCode", activity.adapter.getCode(position));
			activity.setResult(activity.resultParam, data);
			activity.finish();
		} else {
			// The first test is always true in this branch, so only the head view matters: without
			// it there is no cap, and with it the two-item limit below applies.
			if (activity.multiSelection && !activity.headViewVisible) {

				activity.adapter.isItemEnabled(position);
				// The count follows the checked value read after isItemEnabled runs: a row now
				// checked adds one, and a row now unchecked subtracts one.
				if (activity.adapter.getItemValue(position, "checked").equals("true")) {
					++activity.selectedCount;
					activity.confirmButton.setText("确定("
							+ activity.selectedCount + ")");
				} else {
					--activity.selectedCount;
					activity.confirmButton.setText("确定("
							+ activity.selectedCount + ")");
				}

			} else {
				// An already checked row can always be unchecked. An unchecked row is accepted
				// only while the count is not 2, so at a count of 2 a new row goes to the prompt
				// branch instead.
				if (activity.adapter.getItemValue(position, "checked").equals("true") || activity.selectedCount != 2) {
					activity.adapter.isItemEnabled(position);
					if (activity.adapter.getItemValue(position, "checked").equals("true")) {
						++activity.selectedCount;
						activity.confirmButton.setText("确定("+ activity.selectedCount + ")");
					} else {
						--activity.selectedCount;
						activity.confirmButton.setText("确定("+ activity.selectedCount + ")");
					}
				} else {
					PromptDialog dialog = new PromptDialog(activity, 1);
					dialog.setContentText("只能选择2个，是否确定投票?");
					dialog.setConfirmListener(new ConfirmClickListener(this));
				}
			}
		}
	}
	
}
