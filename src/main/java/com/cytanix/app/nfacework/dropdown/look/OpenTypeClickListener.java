/*
 * Applies one tap on a type row to the adapter's checkedStates under the list's exclusion rules,
 * then calls notifyDataSetChanged so every row's icon is redrawn.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.view.View;
import android.widget.Toast;

/**
 * 事由点击事件
 */
final class OpenTypeClickListener implements View.OnClickListener {
	
	final OpenTypeAdapter adapter;
	final int openType;
	
	OpenTypeClickListener(OpenTypeAdapter adapter, int openType) {
		this.adapter = adapter;
		this.openType = openType;
	}

	@Override
	public void onClick(View v) {
		if (openType != -100 && openType != -101) {
			boolean isChecked = !adapter.checkedStates.get(openType);
			adapter.checkedStates.put(openType, isChecked);
			// Morning and afternoon can be combined with each other, but they clear every other
			// flag, select-all included.
			if (openType == 241 || openType == 242) {
				for (int i = 0; i < adapter.openTypes.size(); i++) {
					int type = adapter.openTypes.get(i);
					if (!(type == 241 || type == 242)) {
						adapter.checkedStates.put(type, false);
					}
				}
			} else if (openType == 243) {
				// Select-all sets every individual type, itself included, to its new state and
				// clears 241, 242 and the headers.
				for (int i = 0; i < adapter.openTypes.size(); i++) {
					int type = adapter.openTypes.get(i);
					if (type == 241 || type == 242 || 
							type == -100 || type == -101) {
						adapter.checkedStates.put(type, false);
					} else {
						if (isChecked) {
							adapter.checkedStates.put(type, true);
						} else {
							adapter.checkedStates.put(type, false);
						}
					}
				}
			} else {
				// Picking or dropping an individual type cancels the morning and afternoon
				// entries.
				adapter.checkedStates.put(241, false);
				adapter.checkedStates.put(242, false);
				if (isChecked) {
					int count = 0;
					// The count already includes this tap, so with five checked a sixth gives 6,
					// is reverted and triggers the toast.
					for (int i = 0; i < adapter.openTypes.size(); i++) {
						int type = adapter.openTypes.get(i);
						Boolean typeChecked = adapter.checkedStates.get(type);
						if (typeChecked != null && typeChecked) {
							count ++;
						}
					}
					if (count > 5) {
						Toast.makeText(adapter.context, "只能选择5条哦！", Toast.LENGTH_LONG).show();
						adapter.checkedStates.put(openType, false);
					} else {
						adapter.checkedStates.put(openType, isChecked);
					}
				} else {
					// Unchecking a type while select-all is on clears every flag and leaves only
					// the tapped type checked.
					if (adapter.checkedStates.get(243)) {
						for (int i = 0; i < adapter.openTypes.size(); i++) {
							int type = adapter.openTypes.get(i);
							if (type == openType) {
								adapter.checkedStates.put(type, true);
							} else {
								adapter.checkedStates.put(type, false);
							}
						}	
					} else {
						adapter.checkedStates.put(openType, false);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
