/*
 * Image view that, when clicked, opens a drop-down list of strings below a given layout; the
 * chosen string is copied into the given edit text.
 */
package com.cytanix.util.widget.spinnerbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SpinnerButton extends ImageView {

	public SpinnerButton(Context context) {
		super(context);
	}

	public SpinnerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SpinnerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * This method only installs a click listener and shows nothing by itself; calling it again
	 * replaces the previous listener and its data.
	 */
	public final void showDropDown(LinearLayout layout, EditText editText, String[] items) {
		setOnClickListener(new DropDownClickListener(this, layout, editText, items));
	}
}
