/*
 * Caches the views of one member row, filled by MemberSearchAdapter.createHolder; letterText stays
 * null on non-title rows.
 */
package com.cytanix.app.yuyou.data;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberViewHolder {
	
	final MemberSearchAdapter adapter;
	/** 头像 */
	ImageView headImage;
	/** 名字 */
	TextView nameText;
	/** 上方分割行的字母 */
	TextView letterText;
	
	MemberViewHolder(MemberSearchAdapter adapter) {
		this.adapter = adapter;
	}
	
}
