package com.cytanix.util.chat;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.common.views.MyImageView;

/**
 * Caches the views of one chat row, grouped into shared, text, picture and file sections. Fields
 * stay null until assigned.
 */
public final class ChatItemHolder {
	// 公共布局
	public TextView dateText;
	public CheckBox selectBox;
	public ImageView statusIcon;
	public TextView stateText;
	public ProgressBar progressBar;
	public ImageView failIcon;
	
	// text布局
	public LinearLayout textLayout;
	public TextView textView;
	
	// image布局
	public LinearLayout pictureLayout;
	public MyImageView pictureView;
	public ImageView pictureMark;
	
	// 文件布局
	public LinearLayout fileLayout;
	public ImageView fileIcon;
	public TextView fileNameText;
	public TextView sizeText;
	
	final ChatAdapter owner;
	
	public ChatItemHolder(ChatAdapter owner) {
		this.owner = owner;
	}
}
