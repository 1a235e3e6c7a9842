/*
 * Caches a grid cell's icon and label views; stored as the cell's tag so KeepFaceView.getView can
 * reuse them.
 */
package com.cytanix.app.facekeep.chat;

import android.widget.ImageView;
import android.widget.TextView;

final class FaceItemHolder {
	
	final KeepFaceView owner;
	
	FaceItemHolder(KeepFaceView owner) {
		this.owner = owner;
	}
	
	ImageView icon;
	TextView text;
}
