/*
 * Caches a type row's title, check icon and divider so getView skips findViewById on recycled
 * rows.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.widget.ImageView;
import android.widget.TextView;

final class OpenTypeHolder {
	
	final OpenTypeAdapter adapter;

	TextView title;
	ImageView icon;
	TextView divider;
	
	OpenTypeHolder(OpenTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
