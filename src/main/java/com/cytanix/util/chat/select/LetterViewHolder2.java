/*
 * Holds the text view of one letter header row for reuse in getView.
 */
package com.cytanix.util.chat.select;

import android.widget.TextView;

final class LetterViewHolder2 {
	
	final ContactListAdapter adapter;
	
	TextView letterView;
	
	LetterViewHolder2(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
