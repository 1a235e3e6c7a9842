/*
 * Grid adapter for a group's managers. loadMembers fills members from a cursor, and rebuildGrid
 * turns them into editList (members plus add and remove cells and blank padding) and copies that
 * into displayList, which getView renders. The listeners built here switch displayList between
 * editList and a members-only edit layout, so every switch must call notifyDataSetChanged.
 */
package com.cytanix.app.yuqun.detail;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouMgr;

import java.util.ArrayList;

/***
 * 成员适配器
 *
 */
public final class YuqunMemberAdapter extends BaseAdapter {

	AppCore app;
	YuqunMgrActivity activity;
	/**
	 * members holds only cursor rows, editList holds the normal layout, and displayList holds what
	 * the grid shows.
	 */
	ArrayList<MemberItem> members;
	ArrayList<MemberItem> displayList;
	ArrayList<MemberItem> editList;
	int columnCount;
	boolean editMode;
	long yuqunCode;

	public YuqunMemberAdapter(YuqunMgrActivity activity, int columnCount, long yuqunCode) {
		this.activity = activity;
		this.app = (AppCore) activity.getApplication();
		// The padding math takes a modulo by columnCount, so it must stay nonzero.
		this.columnCount = 4;
		this.yuqunCode = yuqunCode;
		this.members = new ArrayList<MemberItem>();
		this.editList = new ArrayList<MemberItem>();
		this.displayList = new ArrayList<MemberItem>();
	}


	/**
	 * Rebuilds members from scratch; a null or empty cursor still calls rebuildGrid, so the grid
	 * shows just the add cell.
	 */
	public void loadMembers(Cursor cursor) {
		members.clear();
		if (cursor == null || !cursor.moveToFirst()) {
			rebuildGrid();
			return;
		}
		long userId;
		String strName;
		MemberItem member;
		for (int i = 0; i < cursor.getCount(); i++) {
			userId = cursor.getLong(cursor.getColumnIndex("lMemberCode"));
			strName = cursor.getString(cursor.getColumnIndex("strName"));
			// An empty name falls back to FriendDataHelper's display name, then to the numeric
			// code as text.
			if (TextUtils.isEmpty(strName)) {
				strName = FriendDataHelper.getPlayerDisplayName(app, userId);
				if (TextUtils.isEmpty(strName)) {
					strName = "" + userId;
				}
			}
			
			member = new MemberItem(this);
			member.code = userId;
			member.name = strName;
			members.add(member);
			cursor.moveToNext();
		}

		rebuildGrid();
	}

	/**
	 * Builds editList by member count, then copies it to displayList. Counts above five return
	 * early, leaving both lists and the grid unchanged.
	 */
	private void rebuildGrid() {
		int size = members.size();
		MemberItem item;
		// With no members, the grid shows the add cell plus 3 blanks, which makes one row of 4.
		if (size == 0) {
			this.editList.clear();
			item = new MemberItem(this);
			item.type = 1;
			this.editList.add(item);
			int remainder = this.editList.size() % this.columnCount;
			if (remainder != 0) {
				int left = this.columnCount - remainder;
				for (int n = 0; n < left; n++) {
					item = new MemberItem(this);
					item.type = 3;
					editList.add(item);
				}
			}
		} else if (size == 5) {
			editList.clear();
			editList.addAll(members);
			item = new MemberItem(this);
			item.type = 2;
			editList.add(item);
			int remainder = editList.size() % columnCount;
			if (remainder != 0) {
				int left = columnCount - remainder;
				for (int n = 0; n < left; n++) {
					item = new MemberItem(this);
					item.type = 3;
					editList.add(item);
				}
			}
		} else if (size == 1 || size == 2 || size ==3 || size == 4) {
			editList.clear();
			this.editList.addAll(members);
			item = new MemberItem(this);
			item.type = 1;
			editList.add(item);
			item = new MemberItem(this);
			item.type = 2;
			editList.add(item);
			int remainder = editList.size() % columnCount;
			if (remainder != 0) {
				int left = columnCount - remainder;
				for (int n = 0; n < left; n++) {
					item = new MemberItem(this);
					item.type = 3;
					editList.add(item);
				}
			}
		} else {
			return;
		}
		this.displayList.clear();
		this.displayList.addAll(this.editList);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return displayList.size();
	}
	

	@Override
	public int getViewTypeCount() {
		return 2;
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
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MemberItem item = displayList.get(position);
		// item.type is passed where a position is expected, so only member items (type 0) take the
		// member branch, and add, remove and blank cells take the other.
		if (getItemViewType(item.type) == 0) {
			MemberViewHolder holder = null;
			// Control cells are inflated without a tag, so a recycled one falls through to a fresh
			// inflate here instead of a bad cast.
			if (convertView == null || convertView.getTag() == null) {
				holder = new MemberViewHolder(this);
				convertView = View.inflate(app, R.layout.yuyou_item_yuqun_icon, null);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.cellView = convertView.findViewById(R.id.view_grid);
				holder.badgeView = new BadgeView(app, holder.cellView);
				holder.badgeView.setBadgePosition(4);
				convertView.setTag(holder);
			} else {
				holder = (MemberViewHolder) convertView.getTag();
			}
			// A new listener is made on each bind because a recycled view may now sit at another
			// position.
			holder.cellView.setOnClickListener(new MemberItemClickListener(this, position));
			// The default head is set first so a recycled cell does not keep the previous member's
			// picture before showHeadFile sets this one.
			holder.iconView.setImageResource(R.drawable.ic_head_default);
			if (holder.badgeView.isShown()) {
				holder.badgeView.hide();
			}
			
			ExpressionSpanHelper.setExpressionText(holder.nameView, item.name, 
					0.4f, activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
			
			YuyouMgr.showHeadFile(app, item.code, holder.iconView);
			// In edit mode every member shows the remove badge, and a tap goes through
			// MemberItemClickListener to cancelAdmin.
			if (editMode) {
				holder.badgeView.setBackgroundResource(R.drawable.ic_yuquan_remove);
				holder.badgeView.show();
			} else {
				holder.badgeView.hide();
			}
		} else {
			int type = item.type;
			// Control cells are inflated fresh each time and never reuse convertView.
			convertView = View.inflate(app, R.layout.yuyou_item_yuqun_icon, null);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
			View cellView = convertView.findViewById(R.id.view_grid);
			// Type 1 opens the add screen, type 2 enters edit mode, and any other type (blank
			// filler) leaves edit mode.
			switch (type) {
			case 1: {
				imageView.setImageResource(R.drawable.ic_add);
				cellView.setOnClickListener(addClickListener);
				break;
			}
			case 2: {
				imageView.setImageResource(R.drawable.ic_del);
				cellView.setOnClickListener(removeClickListener);
				break;
			}
			default: {
				imageView.setImageResource(R.drawable.ic_blank);
				cellView.setOnClickListener(cancelClickListener);
				break;
			}
			}
		}
		
		return convertView;
	}
	
	private View.OnClickListener removeClickListener = new EditModeClickListener(this);
	
	private View.OnClickListener addClickListener = new AddManagerClickListener(this);
	
	private View.OnClickListener cancelClickListener = new CancelEditClickListener(this);
}
