/*
 * Builds the chat row for a fish-bar customer message. It inflates the guest layout, hides the
 * sign-card block, and picks the bubble background and padding based on whether the message was
 * sent by this side. The row reacts to no taps of its own.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;

/**
 * 渔吧——顾客信息
 */
public final class GuestListItem extends ChatListItem {
	
	private final String layoutName = "CustomerLayout";

	public GuestListItem(ChatListHost callback,ChatItemHost manager) {
		super(callback,manager);
	}
	@Override
	public final void refresh() {
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {

    	// Both fields are parsed with parseLong and parseInt. A missing or non-numeric value
    	// throws NumberFormatException while the view is being built.
    	long userId = Long.parseLong(item.getString("senderCode"));
    	int actionType = Integer.parseInt(item.getString("isSend"));
    	
    	View view = View.inflate(context, R.layout.fishguest_yuban, null);
		View tv_content = view.findViewById(R.id.workchat_tv_content);
		View tv_fishtype = view.findViewById(R.id.workchat_tv_fishtype);
		View iv_head = view.findViewById(R.id.workchat_iv_head);
		RelativeLayout rl_signcard = (RelativeLayout) view.findViewById(R.id.workchat_rlyt_friend_signcard);
		// The sign-card area in this layout is never shown for guest rows.
		rl_signcard.setVisibility(View.GONE);
		View btn_jiancha = view.findViewById(R.id.btn_jiancha);
		
		LinearLayout yubanLayout = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		int mPaddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);

		// The background container may be absent from the layout, in which case the default
		// styling stays.
		if(yubanLayout!=null){
			// An isSend of 1 means an outgoing message: it gets the chatto_bg bubble and padding
			// on the right. Any other value gets yuban_back and padding on the left. Example: "0"
			// gives left padding equal to yuban_content_paddingleft.
			if(actionType == 1){
				yubanLayout.setBackgroundResource(R.drawable.chatto_bg);
				yubanLayout.setPadding(0, 0, mPaddingLeft, 0);
			}else{
				yubanLayout.setBackgroundResource(R.drawable.yuban_back);
				yubanLayout.setPadding(mPaddingLeft, 0, 0, 0);
			}
		}
		return view;
	}

	@Override
	public final boolean onItemClick(Context context, View convertView,int position, AbstractEasyMap data, ViewGroup parent) {
		// Returning false leaves the tap unhandled by this item.
		return false;
	}
}
