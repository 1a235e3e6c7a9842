/*
 * Caches a string row's text view so recycled rows skip the lookup.
 */
package com.cytanix.app.login;

import android.widget.TextView;

final class StringListViewHolder {

	TextView contentTv;

	final StringListDialog dialog;

	StringListViewHolder(StringListDialog dialog) {
		this.dialog = dialog;
	}

}
