/*
 * Caches the child views of one update row, so getView finds them only when it inflates a new row.
 * getView stores the holder under a keyed tag and fills every view field itself.
 */
package com.cytanix.app.update;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {
	
	final UpdateListAdapter adapter;
	
	TextView sizeView;
	ProgressBar progressBar;
	TextView nameView;
	TextView titleView;
	ImageView iconView;
	TextView oldVersionView;
	TextView newVersionView;
	TextView newSizeView;
	TextView errorView;
	TextView descView;
	Button actionButton;
	ImageView arrowView;
	View contentLayout;
	View progressLayout;
	View detailLayout;
	
	ViewHolder(UpdateListAdapter adapter) {
		this.adapter = adapter;
	}
}
