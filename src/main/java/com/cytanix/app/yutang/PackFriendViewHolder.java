package com.cytanix.app.yutang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one friend row; every view field starts null until assigned.
 */
final class PackFriendViewHolder {

	final YutangPackAdapter owner;

	TextView label1;
	TextView label2;
	TextView label3;
	TextView label4;
	TextView label5;
	TextView label6;

	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
	ImageView icon4;
	ImageView icon5;
	ImageView icon6;

	View panel1;
	View panel2;
	View panel3;
	View panel4;

	PackFriendViewHolder(YutangPackAdapter owner) {
		this.owner = owner;
	}
}
