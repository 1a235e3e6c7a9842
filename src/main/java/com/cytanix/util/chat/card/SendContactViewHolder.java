/*
 * Caches the views of one recipient row, attached as the row view's tag, so getView can rebind a
 * recycled row without calling findViewById.
 */
package com.cytanix.util.chat.card;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** 发送名片联系人view holder */
final class SendContactViewHolder {
	final ContactSendAdapter owner;
	ImageView avatar;
	TextView nameView;
	TextView nicknameView;
	TextView lCodeView;
	TextView extraView;
	public CheckBox checkBox;
	
	SendContactViewHolder(ContactSendAdapter owner) {
		this.owner = owner;
	}
}
