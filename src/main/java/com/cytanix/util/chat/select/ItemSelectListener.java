/*
 * Turns a tap on a contact row into a one-entry selection, passes it to the dialog's callback and
 * closes the dialog.
 */
package com.cytanix.util.chat.select;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ItemSelectListener implements AdapterView.OnItemClickListener {

	final SelectionDialog dialog;

	ItemSelectListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows carry no contact, so taps on them are ignored.
		if (dialog.adapter.getItemViewType(position) == 1) { // 字母
			return;
		}
		
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", dialog.adapter.getCode(position));
		map.put("name", dialog.adapter.getName(position));
		map.put("num", dialog.adapter.getNumber(position));
		result.add(map);
		// The callback receives one map with keys "code", "name" and "num". Its return value is
		// stored in confirmed, and the dialog closes whatever it returns.
		dialog.confirmed = dialog.sessionCallback.onSelectionConfirm(dialog.context, true, false, result, false);
		dialog.dismiss();
	}

}
