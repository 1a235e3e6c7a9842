/*
 * Grid adapter for the group detail screen that shows at most columnCount cells taken from the
 * activity's member list. items is rebuilt from activity.members only in reloadItems. In expanded
 * mode the last cell becomes an add tile: a RoomMember with user code 0 whose click opens the
 * add-member screen. Member tiles show the name, the avatar and a role badge, and a click opens
 * that member's detail screen.
 */
package com.cytanix.app.yuqun;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.RoomMember;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

public class YuqunMemberAdapter extends BaseAdapter {

	final YuqunDetailInfoBaseActivity activity;
	
	protected LayoutInflater inflater;
	protected ArrayList<RoomMember> items;
	private int columnCount;
	/**
	 * Null until the first reload, so updateExpanded does nothing until setExpanded has been
	 * called once.
	 */
	Boolean expanded = null;
	
	private float unreadTextSize;
	
	public YuqunMemberAdapter(YuqunDetailInfoBaseActivity context, int columnCount) {
		this.activity = context;
		this.columnCount = columnCount;
		inflater = activity.getLayoutInflater();
		items = new ArrayList<RoomMember>();
		unreadTextSize = activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size);
	}
	
	void clearItems() {
		items.clear();
	}
	
	void setExpanded(boolean expand) {
		reloadItems(expand);
	}
	
	/** 只在展开状态变化时重新加载 */
	void updateExpanded(boolean expand) {
		if (expanded != null && expanded.booleanValue() != expand) {
			reloadItems(expand);
		}
	}
	
	private void reloadItems(boolean expand) {
		expanded = expand;
		items.clear();
		int size = 0;
		if (expand) {
			// One cell is kept for the add tile. With 5 columns and 8 members, 4 members plus the
			// add tile are shown.
			size = getVisibleCount(columnCount - 1);
			for (int i = 0; i < size; i++) {
				items.add(activity.members.get(i));
			}
			RoomMember newMember = new RoomMember(activity.memberManager);
			// getView checks for user code 0 to draw this entry as the add tile.
			newMember.userCode = 0;
			items.add(newMember);
		} else {
			// Collapsed mode shows up to columnCount members with no add tile. With 5 columns and
			// 8 members, 5 members are shown.
			size = getVisibleCount(columnCount);
			for (int i = 0; i < size; i++) {
				items.add(activity.members.get(i));
			}
		}
		// Subclass hook that runs after items is rebuilt and before observers are notified.
		onItemsReloaded();
		notifyDataSetChanged();
	}
	
	/**
	 * Caps the member count at MAX. For example, 3 members with MAX 4 gives 3.
	 */
	protected int getVisibleCount(int MAX) {
		int size = activity.members.size();
		if (size > MAX) {
			size = MAX;
		}
		return size;
	}
	
	protected void onItemsReloaded() {
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed; getView reads items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomMember member = items.get(position);
		// The member's user code, cast to int, is passed as the position, so a code of 0 selects
		// the add view.
		if (getItemViewType((int) member.userCode) == 0) {
			convertView = createAddView(parent, member);
		} else {
			MemberViewHolder holder;
			// A recycled add view has no tag, so it is never reused as a member tile and a new
			// tile is inflated instead.
			if (convertView == null || convertView.getTag() == null) {
				holder = new MemberViewHolder(this);
				convertView = inflater.inflate(R.layout.yuyou_item_yuqun_icon, parent, false);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unreadTextSize);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.gridView = convertView.findViewById(R.id.view_grid);
				holder.gridView.setOnClickListener(itemClickListener);
				
				// The badge is attached to the grid cell and created once for each inflated tile.
				holder.badge = new BadgeView(activity.application, holder.gridView);
				holder.badge.setBadgePosition(4);
				convertView.setTag(holder);
			} else {
				holder = (MemberViewHolder) convertView.getTag();
			}
			// The badge is hidden first so a recycled tile loses its old badge. Only the role
			// checks below show it again.
			holder.badge.hide();
			// The user code is stored on the clickable cell for MemberClickListener2 to read.
			holder.gridView.setTag(member.userCode);
			holder.nameView.setText(StringHelper.buildSpannable(activity.application, member.name, 0.4F));
			// 更新标记
			if (member.role == 2) {
				holder.badge.setBackgroundResource(R.drawable.yuyou_ic_creator);
				holder.badge.show();
				
			} else if (member.role == 1) {
				holder.badge.setBackgroundResource(R.drawable.yuyou_ic_mgr);
				holder.badge.show();
				
			} else if (activity.groupInfo.type == 27 || activity.groupInfo.type == 28) {
				if (member.roleEx == 1) {
					holder.badge.setBackgroundResource(R.drawable.yuyou_ic_waiter);
					holder.badge.show();
				}
			}
			// 更新头像
			activity.dataLoader.loadSpotImage(holder.iconView, member.userCode, member.avatar);
		}
		return convertView;
	}
	
	protected View createAddView(ViewGroup parent, RoomMember member) {
		View convertView = inflater.inflate(R.layout.yuqun_item_addicon, parent, false);
		convertView.findViewById(R.id.view_grid).setOnClickListener(addClickListener);
		return convertView;
	}
	
	/**
	 * Both listeners are shared by every tile of this adapter, not created for each view.
	 */
	private View.OnClickListener itemClickListener = new MemberClickListener2(this);
	private View.OnClickListener addClickListener = new AddMemberClickListener(this);
}
