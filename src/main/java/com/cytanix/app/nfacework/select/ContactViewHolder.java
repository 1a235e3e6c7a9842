/*
 * Holds the head image and name views of a recycled row, so getView can rebind them without
 * repeated lookups.
 */
package com.cytanix.app.nfacework.select;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {

	final ContactSelectAdapter adapter;
	ImageView headView;
	TextView nameView;

	ContactViewHolder(ContactSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
