/*
 * Builds the chat row for a letter message. Tapping it opens FlashActivity with the flash type and
 * sub-type stored in the message, and the bubble side follows the message direction.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;

/**
 * 信件消息
 *
 */
public final class LetterListItem extends FaceChatItemBase {

	public LetterListItem(ChatListHost callback, ChatItemHost manager) {
		super(callback, manager);
	}

	@Override
	public final void refresh() {
		
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
    	// All three fields must hold integers, or parseInt throws while the row is being built.
    	int actionType = Integer.parseInt(item.getString("isSend")); 
    	// The longitude and duration columns are what carry the flash type and sub-type for this
    	// kind of message.
    	int flashTye = Integer.parseInt(item.getString("longitude"));
    	int flashSub = Integer.parseInt(item.getString("duration"));
    	
    	View view = View.inflate(context, R.layout.letter_layout, null);
    	LinearLayout lly_bg = (LinearLayout) view.findViewById(R.id.lly_bg);
    	// The click listener is attached to the bubble rather than the whole row. onItemClick also
    	// returns false, so the row itself does nothing on a tap.
    	lly_bg.setOnClickListener(new FlashClickListener(this, context, flashTye, flashSub));
    	
    	// An isSend of 1 uses the right-hand letter background. Every other value uses the left
    	// one.
    	if(actionType == 1) {
    		lly_bg.setBackgroundResource(R.drawable.letter_bg_right);
		} else {
			lly_bg.setBackgroundResource(R.drawable.letter_bg_left);
		}
		
		return view;
	}

	@Override
	public final boolean onItemClick(Context context, View convertView,int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}
	
}
