/*
 * Holds a game message row's views so a recycled row skips repeated findViewById lookups.
 */
package com.cytanix.app.yuxin.tradefri;

import android.widget.ImageView;
import android.widget.TextView;

final class GameMessageViewHolder {

	ImageView ivHead,ivLeave;
	TextView tvName;
	TextView tvDate;
	TextView tvType;
	TextView tvContent;
	TextView tvNotice;
	
	final GameMessageAdapter adapter;
	
	GameMessageViewHolder(GameMessageAdapter adapter) {
		this.adapter = adapter;
	}
	
}
