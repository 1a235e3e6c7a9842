/*
 * Holds the header text view of a letter row, stored as the recycled view's tag.
 */
package com.cytanix.util.chat.card;

import android.widget.TextView;

final class LetterViewHolder {
	final ContactSelectAdapter owner;
	TextView letterView;
	
	LetterViewHolder(ContactSelectAdapter owner) {
		this.owner = owner;
	}
}
