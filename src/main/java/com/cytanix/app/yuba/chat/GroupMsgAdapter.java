/*
 * List adapter that renders each message Profile as a row with head image, name, content, time and
 * an unread badge. Rows reuse a GroupChatViewHolder kept in the view tag, and head images load
 * through a YuyouViewLoader whose refresh listener is tied to this adapter and activity.
 * setMsgList only swaps the list reference, so the caller must call notifyDataSetChanged
 * afterwards, as GroupMsgObserver does.
 */
package com.cytanix.app.yuba.chat;

import android.view.Gravity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.struct.protocol.Profile;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class GroupMsgAdapter extends BaseAdapter {
	
	final FishClubGroupMsgActivity activity;
	
	private Context context;

	private ArrayList<Profile> msgList;
	
	private int smallBadgeWidth;
	
	private int mediumBadgeWidth;
	
	private int largeBadgeWidth;
	
	private YuyouViewLoader imageLoader;
	
	public GroupMsgAdapter(FishClubGroupMsgActivity activity, ArrayList msgList) {
		this.activity = activity;
		this.msgList = msgList;
		this.context = activity;
		// Three badge widths are read once: for one-digit counts, two-digit counts and capped
		// counts.
		this.smallBadgeWidth = context.getResources().getDimensionPixelSize(R.dimen.height_02_80);
		this.mediumBadgeWidth = context.getResources().getDimensionPixelSize(R.dimen.height_05_80);
		this.largeBadgeWidth = context.getResources().getDimensionPixelSize(R.dimen.height_06_80);
		
		imageLoader = new YuyouViewLoader(activity.application, new GroupAdapterRefreshListener(this, activity));
	}
	
	public final void setMsgList(ArrayList<Profile> msgList) {
		this.msgList = msgList;
	}
	
	@Override
	public final int getCount() {
		return msgList.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GroupChatViewHolder vHolder;
		
		// Views and the badge are built once per new row; on reuse only the bound data changes.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fishclub_groupmsg_item, null);
			vHolder = new GroupChatViewHolder(this);
			vHolder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			vHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			vHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			vHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			
			vHolder.badge = new BadgeView(context, convertView.findViewById(R.id.view_read));
			vHolder.badge.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unread_bg));
			vHolder.badge.setBadgeMargin(0, 0);
			vHolder.badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			vHolder.badge.setGravity(Gravity.CENTER);
			convertView.setTag(vHolder);
		} else {
			vHolder = (GroupChatViewHolder) convertView.getTag();
		}
		
		Profile profile = msgList.get(position);
		vHolder.nameView.setText(profile.name);
		vHolder.contentView.setText(profile.content);
		vHolder.timeView.setText(profile.date);
		// Head images are keyed by the message's group code, not by a sender.
		imageLoader.loadHeadImage(vHolder.icon, profile.groupCode);
		
		// 绑定红点数据
		int num = profile.unreadCount;
		// Sizing by count: 5 gives the small width and text size 12, 42 gives the medium width and
		// size 13, and 150 gives the large width, size 14 and the text 99+; a count of 0 or below
		// hides the badge.
		if (num > 0) {
			vHolder.badge.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unread_bg));
			if (num > 99) {
				vHolder.badge.setWidth(largeBadgeWidth);
				vHolder.badge.setTextSize(14);
				vHolder.badge.setText("99+");
			} else if (num > 9 && num <= 99) {
				vHolder.badge.setWidth(mediumBadgeWidth);
				vHolder.badge.setTextSize(13);
				vHolder.badge.setText(num + "");
			} else {
				vHolder.badge.setWidth(smallBadgeWidth);
				vHolder.badge.setTextSize(12);
				vHolder.badge.setText(num + "");
			}
			// show is called only when the badge is hidden, so a reused visible badge just updates
			// its text.
			if (!vHolder.badge.isShown()) {
				vHolder.badge.show();
			}
		} else {
			vHolder.badge.hide();
		}
		
		return convertView;
	}
}
