/*
 * Keeps the name, icon and tag views of one rank row so that recycled rows skip findViewById.
 */
package com.cytanix.app.yutang;

import android.widget.ImageView;
import android.widget.TextView;

public final class VisitorRankViewHolder {
	final YutangVisitorRankFragment fragment;

	protected TextView nameView;
	protected ImageView iconView;
	TextView tagView;

	protected VisitorRankViewHolder(YutangVisitorRankFragment fragment) {
		this.fragment = fragment;
	}
}
