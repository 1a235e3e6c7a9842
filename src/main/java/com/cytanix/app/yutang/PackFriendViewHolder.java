/*
 * Caches the text, image and panel views of one YutangPackAdapter row, so they are found once on
 * inflate and reused when the view is recycled.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PackFriendViewHolder {

	final YutangPackAdapter owner;

	TextView nameText;
	TextView durableText;
	TextView noticeText;
	TextView timeUpText;
	TextView timeDownText;
	TextView repairText;

	ImageView rodIcon;
	ImageView levelIcon;
	ImageView headIcon;
	ImageView upIcon;
	ImageView fishOrDeleteIcon;
	ImageView repairIcon;

	View bottomPanel;
	View rightPanel1;
	View rightPanel2;
	View itemPanel;

	PackFriendViewHolder(YutangPackAdapter owner) {
		this.owner = owner;
	}
}
