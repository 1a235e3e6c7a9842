/*
 * Caches the icon and name views of one file row so getView can rebind a recycled row without
 * searching its views again.
 */
package com.cytanix.app;

import android.widget.ImageView;
import android.widget.TextView;

final class FileScanViewHolder {
	
	final FileScanAdapter adapter;
	
	ImageView iconView;
	TextView nameView;
	
	FileScanViewHolder(FileScanAdapter adapter) {
		this.adapter = adapter;
	}
}
