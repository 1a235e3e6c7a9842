/*
 * Caches the views of one rank row together with the fragment that owns it, so recycled rows skip
 * repeated view lookups.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
public final class RankViewHolder {

	protected TextView nameView;
	protected ImageView iconView;
	protected ImageView logoView;
	TextView tagView;
	TextView sortView;
	protected View topLayout;
	/**
	 * This is set only by fragments that override bindItemView; otherwise it remains null.
	 */
	protected TextView accountView;
	final YuquanRankFragment fragment;

	protected RankViewHolder(YuquanRankFragment f) {
		fragment = f;
	}

}
