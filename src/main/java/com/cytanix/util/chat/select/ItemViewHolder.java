package com.cytanix.util.chat.select;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of a person row, kept in the row's tag so a reused view needs no findViewById;
 * extraText is hidden once at inflate.
 */
final class ItemViewHolder {
	
	ItemViewHolder(ReceiverListAdapter owner) {
		this.owner = owner;
	}
	
	final ReceiverListAdapter owner;
	
	/**
	 * @Fields avatar : 头像
	 */
	ImageView avatar;
	/**
	 * @Fields name : 昵称
	 */
	TextView name;
	/**
	 * @Fields code : 机器码
	 */
	TextView code;
	/**
	 * @Fields subText : 备注
	 */
	TextView subText;
	/**
	 * @Fields extraText : 额外信息
	 */
	TextView extraText;
	/**
	 * @Fields checkBox : 复选框
	 */
	CheckBox checkBox;
}
