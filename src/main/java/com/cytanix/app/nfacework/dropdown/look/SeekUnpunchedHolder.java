/*
 * Caches an unpunched row's date header, staff name and label views so recycled rows skip
 * findViewById.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.widget.LinearLayout;
import android.widget.TextView;

final class SeekUnpunchedHolder {
	
	final SeekUnpunchedAdapter adapter;
	
	LinearLayout dateLayout;
	TextView dateText;
	TextView staffName;
	TextView typeText;
	
	SeekUnpunchedHolder(SeekUnpunchedAdapter adapter) {
		this.adapter = adapter;
	}
}
