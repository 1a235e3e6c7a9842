/*
 * Keeps a header row's letter TextView so recycled views skip findViewById.
 */
package com.cytanix.util.chat.select;

import android.widget.TextView;

final class LetterViewHolder {
	
	LetterViewHolder(ReceiverListAdapter owner) {
		this.owner = owner;
	}
	
	final ReceiverListAdapter owner;
	
	/**
	 * @Fields letterText : 字母
	 */
	TextView letterText;
}
