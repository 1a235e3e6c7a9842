package com.cytanix.util.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one card row. Fields stay null until assigned.
 */
public final class ChatCardHolder {
	
	public LinearLayout rootLayout;
	public ImageView iconView;
	public TextView titleText;
	public TextView contentText;
	public LinearLayout extraLayout;
	public ImageView arrowView;

	final ChatAdapter owner;
	
	public ChatCardHolder(ChatAdapter owner) {
		this.owner = owner;
	}
}
