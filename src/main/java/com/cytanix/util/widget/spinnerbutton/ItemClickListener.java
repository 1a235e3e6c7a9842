/*
 * Row click handler for the drop-down list: it reads the text shown in the tapped row, puts that
 * text into the popup's edit text and closes the popup.
 */
package com.cytanix.util.widget.spinnerbutton;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytanix.util.ViewIds;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final DropDownPopup popup;
	
	ItemClickListener(DropDownPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The value comes from the row's TextView rather than from the adapter, so it is whatever
		// getView last bound to that row.
		String text = ((TextView)view.findViewById(ViewIds.spinnerItemText)).getText().toString();
		this.popup.editText.setText(text);
		this.popup.dismiss();
	}
}
