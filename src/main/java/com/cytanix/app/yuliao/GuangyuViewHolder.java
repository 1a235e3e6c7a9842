/*
 * Caches the child views of one inflated Guangyu row; getView stores it as the row's tag and reads
 * it back when the row is recycled, so views are looked up once per row.
 */
package com.cytanix.app.yuliao;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GuangyuViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView company;
	LinearLayout container;
	LinearLayout background;
	
	final GuangyuAdapter adapter;

	private GuangyuViewHolder(GuangyuAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	GuangyuViewHolder(GuangyuAdapter adapter, byte unused) {
		this(adapter);
	}
}
