/*
 * Holds the child views of one receiver list row, looked up once by ReceiverSelectAdapter.getView
 * and kept as the row's tag for reuse.
 */
package com.cytanix.app.facework;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final ReceiverSelectAdapter owner;
	
	ViewHolder(ReceiverSelectAdapter owner) {
		this.owner = owner;
	}
	
    ImageView icon;
    TextView nameView;
    TextView tagView;
    TextView colorView;
    TextView localView;
    CheckBox checkBox;
}
