/*
 * Builds the chat row for an honor message. It renders the message description as HTML next to the
 * sender's avatar, then picks a left or right bubble from the message direction. The
 * YuyouViewLoader created with the item's AppCore is reused for every row that this item builds.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.yuyou.YuyouViewLoader;

/**
 * 荣誉信息
 */
public final class HonorListItem extends FaceChatItemBase {
	
	private YuyouViewLoader avatarLoader;
	
	public HonorListItem(ChatListHost callback, ChatItemHost manager) {
		super(callback, manager);
		// A single loader per item instance serves all rows that createView builds.
		avatarLoader = new YuyouViewLoader(manager.getAppCore());
	}

	@Override
	public final void refresh() {
		
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		String description = item.getString("description");
		long userId = Long.parseLong(item.getString("senderCode"));
		
		View view = View.inflate(context, R.layout.honor_layout, null);
		ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		// The description is treated as HTML, so tags in it style the text rather than appearing
		// literally.
		tv_content.setText(Html.fromHtml(description));
		// The sender code chooses which avatar loads into the head image.
		avatarLoader.loadSecondaryImage(iv_head, userId);
		
		// A value of 0 gives the left bubble and 1 the right bubble. Any other value keeps the
		// layout's default background.
		int actionType = Integer.parseInt(item.getString("isSend")); 
		LinearLayout llyt_music = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		if(actionType == 0) {
			llyt_music.setBackgroundResource(R.drawable.yuban_bg_left);
		} else if(actionType == 1) {
			llyt_music.setBackgroundResource(R.drawable.yuban_bg_right);
		}
		return view;
	}

	@Override
	public final boolean onItemClick(Context context, View convertView,int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}

	@Override
	public final void onBindItem(Context context, int position, AbstractEasyMap data) {
		
	}
}
