/*
 * Holds a row's views and is stored in the inflated row's tag by LeftWordAdapter.getView, so
 * recycled rows skip findViewById. The fields are filled once, right after construction.
 */
package com.cytanix.app.yutang;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemViewHolder2 {
	final LeftWordAdapter adapter;
	ItemViewHolder2(LeftWordAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView headView;
	TextView nameView;
	TextView timeView;
	TextView contentView;
	TextView timeRightView;
	Button deleteButton;
	LinearLayout contentLayout;
	LinearLayout deleteLayout;
	RelativeLayout contentRelativeLayout;
}
