/*
 * Caches a level row's label, count and divider views and is stored as the row's tag.
 */
package com.cytanix.app.tower.privilege;

import android.view.View;
import android.widget.TextView;

final class LevelViewHolder{
	TextView tvLevel;
	TextView tvCount;
	View	  line;
	
	final LevelAdapter adapter;
 	
	LevelViewHolder(LevelAdapter adapter) {
		this.adapter = adapter;
	}
}
