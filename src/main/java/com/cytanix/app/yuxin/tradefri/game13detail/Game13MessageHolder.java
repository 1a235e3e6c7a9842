/*
 * Holds the row views of one list item so Game13MessageAdapter can refill a recycled row without
 * looking them up again.
 */
package com.cytanix.app.yuxin.tradefri.game13detail;

import android.widget.ImageView;
import android.widget.TextView;

final class Game13MessageHolder {
	final Game13MessageAdapter adapter;
	ImageView headView;
	TextView nameView;
	TextView totalView;
	TextView resultView;
	

	Game13MessageHolder(Game13MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
}
