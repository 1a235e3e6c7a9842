/*
 * Grid adapter that reads the owner activity's members list directly, so clear() empties the
 * activity's list too. Each row becomes an add tile, a delete tile, or a member tile with a name,
 * an avatar and an optional role badge. Tile clicks go to the three listener fields, and avatar
 * loads report back through MasterAdapterRefresher, which calls notifyDataSetChanged.
 */
package com.cytanix.app.yuba.detail;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.struct.protocol.ClubMember;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

final class YubaMasterAdapter extends BaseAdapter {

	final YubaMasterDetailActivity owner;
	
	private LayoutInflater inflater;
	
	private float textSize;
	
	private int viewMode;
	
	YuyouViewLoader avatarLoader;
	
	public YubaMasterAdapter(YubaMasterDetailActivity owner, int viewMode) {
		super();
		this.owner = owner;
		this.viewMode = viewMode;
		this.inflater = owner.getLayoutInflater();
		this.textSize = owner.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size);
		this.avatarLoader = new YuyouViewLoader(owner.application, new MasterAdapterRefresher(this, owner));
	}
	
	/**
	 * Releases the avatar loader, then empties owner.members, the list that every count and lookup
	 * here reads.
	 */
	void clear() {
		if (avatarLoader != null) {
			avatarLoader.release();
		}
		owner.members.clear();
	}
	
	@Override
	public final int getCount() {
		return owner.members.size();
	}

	@Override
	public final Object getItem(int position) {
		return owner.members.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Must stay above the largest value getItemViewType returns (2), as the adapter contract
	 * requires.
	 */
	@Override
	public final int getViewTypeCount() {
		// 添加、删除、成员
		return 3;
	}
	
	@Override
	public final int getItemViewType(int position) {
		switch (position) {
		case 0: // add_icon
			return 0;
		case 1: // del_icon
			return 1;
		default:
			// member
			return 2;
		}
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ClubMember member = owner.members.get(position);
		// The tile kind comes from getItemViewType applied to member.code cast to int: code 0
		// gives the add tile, code 1 the delete tile, and any other code a member tile.
		if (this.getItemViewType((int) member.code) == 0) { // add_icon
			// Add and delete tiles are inflated fresh on every call and carry no tag, which is why
			// the member branch treats a view without a tag as not reusable.
			convertView = inflater.inflate(R.layout.yuqun_item_addicon, parent, false);
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_icon);
			iv.setImageResource(R.drawable.ic_add);
			convertView.findViewById(R.id.view_grid).setOnClickListener(addAdminListener);
		} else if (this.getItemViewType((int) member.code) == 1) { // del_icon
			convertView = inflater.inflate(R.layout.yuqun_item_addicon, parent, false);
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_icon);
			iv.setImageResource(R.drawable.ic_del);
			convertView.findViewById(R.id.view_grid).setOnClickListener(removeAdminListener);
		} else {
			MasterViewHolder holder = null;
			if(convertView == null || convertView.getTag() == null) {
				holder = new MasterViewHolder(this);
				convertView = inflater.inflate(R.layout.yuyou_item_yuqun_icon, parent, false);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.gridView = convertView.findViewById(R.id.view_grid);
				holder.gridView.setOnClickListener(memberClickListener);
				holder.badge = new BadgeView(owner.application, holder.gridView);
				holder.badge.setBadgePosition(BadgeView.POSITION_BOTTOM_RIGHT);
				convertView.setTag(holder);
			}
			holder = (MasterViewHolder) convertView.getTag();
			// Hidden first because a recycled holder may still show the badge of the member it
			// displayed before; only types 3 and 1 show it again below.
			holder.badge.hide();
			// MemberClickListener reads this tag back as a Long to decide which member's detail to
			// open.
			holder.gridView.setTag(member.code);
			
			holder.nameView.setText(StringHelper.buildSpannable(owner.application, member.name, 0.4f));
			if(member.memberType == 3) {
				holder.badge.setBackgroundResource(R.drawable.yuyou_ic_creator);
				holder.badge.show();
			} else if(member.memberType == 1) {
				holder.badge.setBackgroundResource(R.drawable.yuyou_ic_mgr);
				holder.badge.show();
			}
			avatarLoader.loadSecondaryImage(holder.iconView, member.code);
		}
		return convertView;
	}
	
	private Boolean isLoaded = null;
	
	private View.OnClickListener memberClickListener = new MemberClickListener(this);
	
	private View.OnClickListener addAdminListener = new AddAdminClickListener(this);
	private View.OnClickListener removeAdminListener = new SelectAdminClickListener(this);
	

}
