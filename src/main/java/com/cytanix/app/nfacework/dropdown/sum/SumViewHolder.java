/*
 * Holds the four views of one list row, found once per inflated view and reused through the view's
 * tag.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SumViewHolder {
	
	final SumAdapter adapter;

	public ImageView headImage;
	public TextView nameText;
	public TextView contentText;
	public LinearLayout rootLayout;

	public SumViewHolder(SumAdapter adapter) {
		this.adapter = adapter;
	}
}
