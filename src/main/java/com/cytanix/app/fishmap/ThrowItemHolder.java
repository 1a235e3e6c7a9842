/*
 * Keeps the views of one throw-list row for reuse. Each adapter mode fills only the fields its
 * layout contains.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ThrowItemHolder {

	final ThrowAdapter owner;

	TextView cost2View;
	TextView nameView, descView, timeView, costView, countView;
	ImageView headView, timeIconView;
	View itemLayout;
	
	ThrowItemHolder(ThrowAdapter owner) {
		this.owner = owner;
	}
}
