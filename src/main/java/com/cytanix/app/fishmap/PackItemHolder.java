/*
 * Holds the views of one pack-list row, looked up once, together with the adapter that owns the
 * row.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PackItemHolder {

	final FishMapPackAdapter adapter;

	TextView countView, nameView, priceView, descView, timeView;
	ImageView headView, statusView, selectView;
	View itemLayout;

	PackItemHolder(FishMapPackAdapter adapter) {
		this.adapter = adapter;
	}
}
