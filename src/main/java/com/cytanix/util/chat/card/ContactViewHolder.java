/*
 * Holds the views of one contact row, attached as the view's tag, so a recycled row can be rebound
 * without lookups.
 */
package com.cytanix.util.chat.card;

import android.widget.ImageView;
import android.widget.TextView;

/** 普通好友联系人view holder */
final class ContactViewHolder {
	final ContactSelectAdapter owner;
	ImageView avatar;
	TextView nameView;
	TextView noteView;
	TextView letterView;

	ContactViewHolder(ContactSelectAdapter owner) {
		this.owner = owner;
	}
}
