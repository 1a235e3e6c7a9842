/*
 * Holds the views of one card row for reuse; the fields are public and filled in elsewhere, and
 * owner links the holder to its ChatAdapter.
 */
package com.cytanix.util.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a card row (chat_card_item).
 */
public final class ChatCardHolder {

	public LinearLayout dateLayout;
	public TextView dateText;
	public TextView contentText;
	public LinearLayout contentLayout;
	public ImageView leftIcon;
	public ImageView rightIcon;

	final ChatAdapter owner;

	public ChatCardHolder(ChatAdapter owner) {
		this.owner = owner;
	}
}
