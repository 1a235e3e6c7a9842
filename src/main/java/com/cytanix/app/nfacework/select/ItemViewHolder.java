/*
 * Holds the views of one multi-select row and is stored as the row view's tag for reuse;
 * letterView stays null on rows built without an index bar.
 */
package com.cytanix.app.nfacework.select;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表View的holder
 *
 */
final class ItemViewHolder {
	
	private final WorkerSelectMulAdapter adapter;// 所使用的adapter

	ItemViewHolder(WorkerSelectMulAdapter adapter) {
		this.adapter = adapter;
	}

	TextView letterView;
	ImageView headView;
	TextView nameView;
	ImageView checkView;

}
