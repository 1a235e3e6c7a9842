/*
 * Caches the avatar image and name text of one entity list row; EntityListAdapter fills these
 * fields once per inflated row and reads them back on reuse.
 */
package com.cytanix.app.yutang;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 渔塘实体在页面内容的ViewHolder
 *
 */
final class EntityItemHolder {
	
	ImageView avatarView;
	
	TextView nameView;
	
	final YutangEntityList activity;
	
	private EntityItemHolder(YutangEntityList activity) {
		this.activity = activity;
	}

	EntityItemHolder(YutangEntityList activity, byte unused) {
		this(activity);
	}

}
