/*
 * Keeps one rod row's six views so RodAdapter can rebind a recycled row without looking them up
 * again.
 */
package com.cytanix.app.yutang.helper;

import android.widget.ImageView;
import android.widget.TextView;

final class RodItemHolder {
	final RodAdapter adapter;
	
	RodItemHolder(RodAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView rodIcon;
	TextView nameText;
	TextView durableDetailText;
	TextView durableText;
	ImageView levelIcon;
	ImageView selectIcon;
}
