/*
 * Holds the reusable views of one tip row: a date header and a content container, plus the owning
 * adapter.
 */
package com.cytanix.util.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a tip row (chat_tip_item).
 */
public final class ChatTipHolder {

	public LinearLayout dateLayout;
	public TextView dateText;
	public LinearLayout contentLayout;

	final ChatAdapter owner;

	public ChatTipHolder(ChatAdapter owner) {
		this.owner = owner;
	}
}
