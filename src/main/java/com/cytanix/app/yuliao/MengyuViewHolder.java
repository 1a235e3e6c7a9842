/*
 * Caches the four child views of one inflated Mengyu row, stored in the row's tag by
 * MengyuAdapter.getView.
 */
package com.cytanix.app.yuliao;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MengyuViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView company;
	LinearLayout container;
	
	final MengyuAdapter adapter;

	private MengyuViewHolder(MengyuAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	MengyuViewHolder(MengyuAdapter adapter, byte unused) {
		this(adapter);
	}
}
