/*
 * Holds the views of one list row so FishAdapter.getView can rebind a recycled row without looking
 * up its views again.
 */
package com.cytanix.app.fishmap.dialog;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView netIcon;
	ImageView levelIcon;
	TextView nameText;
	TextView countText;
	TextView durableDetail;
	TextView timeText;
	Button selectButton;
	final FishAdapter adapter;

	ViewHolder(FishAdapter adapter) {
		this.adapter = adapter;
	}
}
