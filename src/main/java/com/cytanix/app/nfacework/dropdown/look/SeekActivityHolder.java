/*
 * Caches a history row's date header, staff name, action type and time views so recycled rows skip
 * findViewById.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.widget.LinearLayout;
import android.widget.TextView;

final class SeekActivityHolder {
	
	final SeekActivityAdapter adapter;
	
	LinearLayout dateLayout;
	TextView dateText;
	TextView staffName;
	TextView typeText;
	TextView timeText;
	
	SeekActivityHolder(SeekActivityAdapter adapter) {
		this.adapter = adapter;
	}
}
