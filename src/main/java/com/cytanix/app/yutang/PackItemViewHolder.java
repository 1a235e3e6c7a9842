/*
 * Keeps the views of one PackItemAdapter row; they are found once on inflate and stored in the
 * row's tag for reuse.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PackItemViewHolder {

	final PackItemAdapter owner;

	ImageView icon;
	TextView durable;
	TextView notice;
	View bottomPanel;
	View rightPanel;

	PackItemViewHolder(PackItemAdapter owner) {
		this.owner = owner;
	}
}
