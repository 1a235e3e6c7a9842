package com.cytanix.util.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one tip row.
 */
public final class ChatTipHolder {
	
	public TextView tipText;
	public LinearLayout tipLayout;
	public LinearLayout actionLayout;
	
	final ChatAdapter owner;
	
	public ChatTipHolder(ChatAdapter owner) {
		this.owner = owner;
	}
}
