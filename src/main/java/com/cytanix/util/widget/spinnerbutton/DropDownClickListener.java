/*
 * Click handler that SpinnerButton installs: on each click it builds a DropDownPopup from the
 * stored layout, edit text and items and shows it below the layout.
 */
package com.cytanix.util.widget.spinnerbutton;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

final class DropDownClickListener implements View.OnClickListener {

	final SpinnerButton button;
	private LinearLayout layout;
	private EditText editText;
	private String[] items;
	
	public DropDownClickListener(SpinnerButton button, LinearLayout layout, EditText editText, String[] items) {
		this.button = button;
		this.layout = layout;
		this.editText = editText;
		this.items = items;
	}
	
	@Override
	public final void onClick(View v) {
		DropDownPopup popup = new DropDownPopup(this.button, this.button.getContext(), this.layout, this.editText, this.items);
		if (!popup.isShowing()) {
			// The y offset of 1 places the list one pixel below the anchor layout.
			popup.showAsDropDown(this.layout, 0, 1);
		}
	}
};
