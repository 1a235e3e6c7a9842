/*
 * Caches a list row's position and icon view; the click listener reads it back from the row's tag.
 */
package com.cytanix.app.shezhi.result;

import android.widget.ImageView;

final class ResultViewHolder {
	
	final FacespotAdapter adapter;

	private ResultViewHolder(FacespotAdapter adapter) {
		this.adapter = adapter;
	}

	ResultViewHolder(FacespotAdapter adapter, byte marker) {
		this(adapter);
	}

	int position;
	ImageView icon;

}
