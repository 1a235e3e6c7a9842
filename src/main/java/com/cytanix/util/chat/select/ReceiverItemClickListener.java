/*
 * Handles taps on list rows. In single-selection mode a tap sends that row's code and name
 * straight to the activity's callback. In multi-selection mode it toggles the row, enforces the
 * limit, and keeps the selected views, selectedCount and the confirm button count in step.
 */
package com.cytanix.util.chat.select;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cytanix.util.StringRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ReceiverItemClickListener
 * @Description: listview条目点击监听，判断选择或者非多选
 */
final class ReceiverItemClickListener implements OnItemClickListener {
	
	ReceiverItemClickListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	final SelectReceiversActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!this.activity.selectionParams.isMultiSelection) {
			if (this.activity.getCallback() != null) {
				List<Map<String, String>> receivers = new ArrayList<Map<String, String>>();
				Map<String, String> map = new HashMap<String, String>();
				map.put("code", this.activity.listAdapter.getCode(position));
				map.put("name", this.activity.listAdapter.getName(position));
				receivers.add(map);
				// The one-item list goes out with all three flags false. Without a callback the
				// tap does nothing.
				this.activity.getCallback().onSelectionConfirm(this.activity, false, false, receivers, false);
			}
			return;
		}
		// isItemEnabled both tests and toggles. Header rows return false untouched; friend rows
		// flip their checked value, so the value read next is the new state.
		if (this.activity.listAdapter.isItemEnabled(position)) {
			if (this.activity.listAdapter.getItemValue(position, "checked").equals("true")) {
				// 如果设置了可选人数，尝试判断当前已选
				if (this.activity.selectionParams.limit != -1 && this.activity.selectionParams.limit > 0) {
					// Only a positive limit is enforced.
					if (this.activity.selectedCount >= this.activity.selectionParams.limit) {
						// 超出可选人数，撤销该条的选中
						this.activity.listAdapter.isItemEnabled(position);
						this.activity.toast(String.format(this.activity.getResources().getString(StringRes.select_limit_format), this.activity.selectionParams.limit));
						return;
					}
				}
				this.activity.addSelectedView(position);
				this.activity.selectedCount++;
				this.activity.confirmButton.setText(this.activity.getResources().getString(StringRes.confirm) + "(" + this.activity.selectedCount + ")");
			} else {
				this.activity.removeSelectedView(position);
				this.activity.selectedCount--;
				this.activity.confirmButton.setText(this.activity.getResources().getString(StringRes.confirm) + "(" + this.activity.selectedCount + ")");
			}
		}
	}
}
