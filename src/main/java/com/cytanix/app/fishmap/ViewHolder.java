/*
 * Caches one list row's child views, found once at inflation and kept as the row's tag so recycled
 * rows skip the lookups; fields a row layout lacks stay null.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
	
	ViewHolder(ThrowListAdapter owner) {
		this.owner = owner;
	}
	
	ImageView headView;
	TextView nameView;
	TextView textTimeView;
	TextView weightView;
	TextView descView;
	TextView timeView;
	TextView costView;
	TextView countView;
	TextView originalCostView;
	ImageView confirmView;
	RelativeLayout fishLayout;
	ImageView decView;
	ImageView incView;
	EditText fishEdit;
	View editView;
	View deleteView;
	View itemLayout;
	
	final ThrowListAdapter owner;
	
}
