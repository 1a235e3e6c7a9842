package com.cytanix.app.yuke;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one guest row (head, name, visit date, visit count, greeting mark and five stars),
 * kept as the row view's tag.
 */
final class YukeItemHolder {

	final YukeListAdapter adapter;
	ImageView ivHead;
	TextView tvName;
	TextView tvDate;
	TextView tvNum;
	ImageView ivHi;
	ImageView ivStar1;
	ImageView ivStar2;
	ImageView ivStar3;
	ImageView ivStar4;
	ImageView ivStar5;

	YukeItemHolder(YukeListAdapter adapter) {
		this.adapter = adapter;
	}
}
