/*
 * Per-row cache of the text and delete-icon views, stored as the row view's tag so that recycled
 * rows skip findViewById.
 */
package com.cytanix.util.widget.spinnerbutton;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {

	final DropDownAdapter adapter;
	public TextView text;
	public ImageView icon;
	
	public ItemHolder(DropDownAdapter adapter) {
		this.adapter = adapter;
	}
}
