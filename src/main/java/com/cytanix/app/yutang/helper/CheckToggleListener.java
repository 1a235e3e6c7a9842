/*
 * Toggles a checkbox-like TextView for WaterDialog. The view's Integer tag holds the state: 0 is
 * unchecked, 1 is checked. Each click flips the tag, swaps the left drawable and copies the state
 * into WaterDialog.checked, which is saved when that dialog is confirmed.
 */
package com.cytanix.app.yutang.helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

final class CheckToggleListener implements View.OnClickListener {

	final TextView textView;
	
	final Drawable checkedDrawable;
	
	final Drawable uncheckedDrawable;
	
	final WaterDialog dialog;
	
	CheckToggleListener(WaterDialog dialog, TextView textView, Drawable checkedDrawable, Drawable uncheckedDrawable) {
		this.dialog = dialog;
		this.textView = textView;
		this.checkedDrawable = checkedDrawable;
		this.uncheckedDrawable = uncheckedDrawable;
	}

	@Override
	public void onClick(View v) {
		final TextView textView = this.textView;
		final Object obj = textView.getTag();
		// A tag that isn't an Integer makes the click do nothing.
		if (obj instanceof Integer) {
			int value = (Integer) obj;
			if (value == 0) {
				textView.setTag(1);
				dialog.checked  = true;
				textView.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
			} else {
				dialog.checked =false; 
				textView.setTag(0);
				textView.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
			}
		}
	}
	
}
