/*
 * Sectioned list adapter for choosing members to invite. Sections and rows come straight from the
 * activity's memberGroups: there is one section per key and one row per member in that key's list.
 * The adapter itself keeps only the current selection. Each selection method except resetSelected
 * calls notifyDataSetChanged, and getItemView redraws each row's check icon from the selection, so
 * the list follows the selected list after every such change.
 */
package com.cytanix.app.tower;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.RoomMember2;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class InviteListAdapter extends SectionedAdapter {

	final TowerInviteListActivity activity;

	private LayoutInflater inflater;
	/**
	 * One instance is shared by every row's avatar view, and it reads the member code from the
	 * tapped view's tag.
	 */
	private View.OnClickListener avatarClickListener = new InviteAvatarClickListener(this);
	
	/**
	 * Holds the selected members in the order they were picked; setSelected and selectAll both
	 * check before adding, so neither stores a member twice.
	 */
	ArrayList<RoomMember2> selected;
	
	public InviteListAdapter(TowerInviteListActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		selected = new ArrayList<RoomMember2>();
	}
	
	/**
	 * Unlike clearSelected, this empties the selection without asking the list to redraw.
	 */
	void resetSelected() {
		selected.clear();
	}
	
	boolean isSelected(RoomMember2 member) {
		return selected.contains(member);
	}
	
	/**
	 * Adding checks contains first, so a member is never stored twice. Removing a member that is
	 * not selected leaves the list unchanged. In either case the list redraws.
	 */
	void setSelected(RoomMember2 member, boolean flag) {
		if (flag) 
		{
			if (!selected.contains(member)) 
			{
				selected.add(member);
			}
		}
		else 
		{
			selected.remove(member);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Walks every group by index and adds each member not already present, so a second call adds
	 * nothing. One redraw follows the loop.
	 */
	void selectAll() {
		int size = activity.memberGroups.size();
		for (int i = 0; i < size; i++) 
		{
			for (RoomMember2 member : activity.memberGroups.valueAt(i)) 
			{
				if (!isSelected(member)) 
				{
					selected.add(member);
				}
			}
		}
		
		notifyDataSetChanged();
	}
	
	void clearSelected() {
		selected.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getSectionCount() {
		return activity.memberGroups.size();
	}

	@Override
	public int getItemCount(int section) {
		return activity.memberGroups.valueAt(section).size();
	}
	
	@Override
	public View getSectionView(int section, View convertView, ViewGroup parent) {
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
		}
		
		TextView textView = (TextView) convertView.findViewById(R.id.tv_letterbar);
		// The section key is treated as a Unicode code point, so key 65 gives the header "A".
		// Character.toChars throws IllegalArgumentException for a key that is not a valid code
		// point.
		char[] letter = Character.toChars(activity.memberGroups.keyAt(section));
		textView.setText(letter, 0, letter.length);
		
		return convertView;
	}
	
	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.yuqun_item_select, parent, false);
			holder = new ItemHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.avatarView.setOnClickListener(avatarClickListener);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView.setCompoundDrawablePadding(2);
			holder.selectView = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ItemHolder) convertView.getTag();
		}
		
		// The icon is reset to unchecked first because a recycled row keeps the previous member's
		// icon. It is switched to checked only when this member is selected.
		holder.selectView.setImageResource(R.drawable.btn_check_off);

		RoomMember2 member = getItem3(section, position);

		// InviteAvatarClickListener reads this tag to open the detail screen.
		holder.avatarView.setTag(member.memberCode);
		holder.nameView.setText(StringHelper.buildSpannable(activity.application, member.displayName, 0.6f));
		activity.inviteViewBinder.loadSecondaryImageOptional(holder.avatarView, member.memberCode, member.flagged);
		
		if (isSelected(member)) 
		{
			holder.selectView.setImageResource(R.drawable.wc_cb_on);
		}
		
		getItem3(section, position);
		
		return convertView;
	}
	
	@Override
	public Object getItem(int section, int position) {
		return getItem3(section, position);
	}
	
	/**
	 * Both indexes must be within the current sizes of memberGroups and of that section's list.
	 */
	public RoomMember2 getItem3(int section, int position) {
		return activity.memberGroups.valueAt(section).get(position);
	}

}
