/*
 * Holds the views of one sent or received message row so they are looked up once and reused; every
 * field is public and is assigned outside this class.
 */
package com.cytanix.util.chat;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.cytanix.common.views.MyImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of a sent or received message row (chat_item_left / chat_item_right).
 */
public final class ChatItemHolder {

	public LinearLayout dateLayout;
	public TextView dateText;
	public TextView nameText;
	public MyImageView avatarImage;
	public ImageView statusImage;
	public ImageView extraImage;
	public LinearLayout contentLayout;
	public LinearLayout bubbleLayout;
	public ImageView failedImage;
	public ProgressBar sendingProgress;
	public TextView progressText;
	public ImageView markImage;
	public CheckBox selectBox;
	public TextView privateLabel;
	public TextView actionText;

	/**
	 * The adapter that created this holder; set once in the constructor and never changed.
	 */
	final ChatAdapter owner;

	public ChatItemHolder(ChatAdapter owner) {
		this.owner = owner;
	}
}
