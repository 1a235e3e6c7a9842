/*
 * Caches the title and icon views of one list row; ChoiceAdapter.getView fills it and keeps it as
 * the row's tag.
 */
package com.cytanix.util.widget.utils;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	
	final MessageDialog owner;
	
	TextView title;
	ImageView icon;

	ItemHolder(MessageDialog owner) {
		this.owner = owner;
	}

}
