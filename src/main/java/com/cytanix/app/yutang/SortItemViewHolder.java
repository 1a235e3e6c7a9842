/*
 * Caches the child views of one inflated list row so a recycled row can be rebound without new
 * lookups. The adapter fills these fields when it creates the row.
 */
package com.cytanix.app.yutang;

import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.views.MyChronometer;

final class SortItemViewHolder {

	final YutangSortAdapter owner;

	ImageView headImage;
	ImageView levelImage;
	ImageView upImage;
	TextView nameText;
	TextView levelNameText;
	TextView fishingText;
	MyChronometer timer;
	ImageView robImage;
	ImageView lunchImage;
	TextView fishTypeText;
	TextView showText;

	SortItemViewHolder(YutangSortAdapter owner) {
		this.owner = owner;
	}
}
