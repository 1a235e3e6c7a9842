/*
 * Toggles the dialog's choice between 1 and 0 each time the description text is tapped. It uses
 * the view's Integer tag as the state and swaps the view's left drawable to match.
 */
package com.cytanix.app.yutang.helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

class ToggleClickListener implements View.OnClickListener {

	final FishPopupDialog	dialog;
	final TextView			descView;
	final Drawable			pressDrawable;
	final Drawable			normalDrawable;

	ToggleClickListener(FishPopupDialog dialog, TextView descView, Drawable pressDrawable, Drawable normalDrawable) {
		this.dialog = dialog;
		this.descView = descView;
		this.pressDrawable = pressDrawable;
		this.normalDrawable = normalDrawable;
	}

	@Override
	public void onClick(View v) {
		Object object = descView.getTag();
		// A missing or non-Integer tag makes taps do nothing.
		if (object instanceof Integer) {
			boolean isChecked = ((Integer) object).intValue() == 1;
			if (isChecked) {
				descView.setTag(0);
				descView.setCompoundDrawablesWithIntrinsicBounds(pressDrawable, null, null, null);
				// Written straight into the dialog, so the next confirm sends 0.
				dialog.choice = 0;
			} else {
				descView.setTag(1);
				descView.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, null, null);
				dialog.choice = 1;
			}
		}
	}
}
