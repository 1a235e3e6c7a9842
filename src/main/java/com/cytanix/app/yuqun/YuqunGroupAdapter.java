/*
 * Sectioned list adapter for the group list. Sections and rows come from the fragment's
 * groupsByPosition map: each key picks a section header, and each value is a list of GroupItem
 * rows. Item views are inflated once and recycled through GroupViewHolder. Each bind first resets
 * the name's trailing drawable and the lock icon, so a recycled row keeps nothing from its
 * previous item. Icons and drawables come from the parent fragment's data loader.
 */
package com.cytanix.app.yuqun;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.GroupItem;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

final class YuqunGroupAdapter extends SectionedAdapter {

	final YuqunItemFragment fragment;
	
	private LayoutInflater inflater;
	private YuyouViewLoader imageLoader;
	/**
	 * Row text size in pixels, set to 96% of the chat content dimension. For example, a 20px
	 * dimension gives 19.2px.
	 */
	private float textSize;
	private Drawable defaultIcon;
	
	public YuqunGroupAdapter(YuqunItemFragment fragment) {
		this.fragment = fragment;
		inflater = fragment.activity.getLayoutInflater();
		imageLoader = fragment.parentFragment.getDataLoader();
		defaultIcon = imageLoader.getCachedDrawable(R.drawable.ic_head_group);
		textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}
	@Override
	public int getSectionCount() {
		return fragment.groupsByPosition.size();
	}
	
	@Override
	public int getItemCount(int section) {
		// The section index is a position in the map, not a key. getSectionView uses keyAt to
		// recover the key for the header.
		return fragment.groupsByPosition.valueAt(section).size();
	}
	
	@Override
	public View getItemView(int section, int row, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuqun_item_fenzu, parent, false);
			
			holder = new GroupViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_head);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			holder.nameView.setCompoundDrawablePadding(2);
			
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			
			holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.lockView = (ImageView) convertView.findViewById(R.id.iv_lock);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// These are reset before binding because rows are recycled. Only flagged items and items
		// with an icon resource set them again.
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		holder.lockView.setVisibility(View.GONE);
		
		GroupItem item = getMember(section, row);
		
		// Type 36 rows get a lead or team icon and may get a rank tag. All other rows use the
		// default group icon with no tag.
		if (item.type == 36) {
			// Department 1 together with team 1 picks the lead icon; any other pair picks the team
			// icon.
			if (item.department == 1 && item.team == 1) {
				holder.iconView.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_fw_lead));
			} else {
				holder.iconView.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_fw_team));
			}
			
			// A team value above 32768 hides the tag whatever the rank. For example, 32769 hides
			// it and 32768 does not.
			boolean invisible = item.team > 32768;
			if (invisible) {
				holder.tagView.setVisibility(View.GONE);
			} else {
				// Ranks 0 and 15 each show a labelled tag with its own background. Any other rank
				// hides the tag.
				switch (item.rank) {
				case 0:
					holder.tagView.setText("旁观");
					holder.tagView.setBackgroundDrawable(imageLoader.getCachedDrawable(R.drawable.bg_corner_yuqun_pangguan));
					holder.tagView.setVisibility(View.VISIBLE);
					break;
				case 15:
					holder.tagView.setText("下访");
					holder.tagView.setBackgroundDrawable(imageLoader.getCachedDrawable(R.drawable.bg_corner_yuqun_xiafang));
					holder.tagView.setVisibility(View.VISIBLE);
					break;
				default:
					holder.tagView.setVisibility(View.GONE);
					break;
				}
			}
			
		} else {
			holder.iconView.setImageDrawable(defaultIcon);
			holder.tagView.setVisibility(View.GONE);
		}
		
		// The name is passed through buildSpannable with a 0.8 factor, while member tiles use 0.4.
		holder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, item.name, 0.8F));
		holder.numView.setText(item.memberText);
		
		// This image load is requested for every row after the icon above is already in place.
		imageLoader.loadSpotImage(holder.iconView, item.id, item.muted);
		if (item.iconRes != 0) {
			holder.lockView.setImageResource(item.iconRes);
			holder.lockView.setVisibility(View.VISIBLE);
		}
		if (item.flagged) {
			// The team drawable is fetched on first use and kept for later rows.
			if (teamDrawable == null) {
				teamDrawable = imageLoader.getCachedDrawable(R.drawable.yuqun_ic_team);
			}
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, teamDrawable, null);
		}
		return convertView;
	}
	private Drawable teamDrawable;
	
	@Override
	public View getSectionView(int section, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
		}
		TextView letterBar = (TextView) convertView.findViewById(R.id.tv_letterbar);
		// The header text comes from the section's map key. Keys 0 to 4 each name a group
		// category, and any other key sets no text.
		int count = fragment.groupsByPosition.keyAt(section);
		switch (count) {
		case 0:
			letterBar.setText("鱼工群");
			break;
		case 1:
			letterBar.setText("鱼客群");
			break;
		case 2:
			letterBar.setText("鱼崽群");
			break;
		case 3:
			letterBar.setText("鱼塘群");
			break;
		case 4:
			letterBar.setText("普通群");
			break;
		}
		return convertView;
	}
	
	@Override
	public Object getItem(int section, int position) {
		return getMember(section, position);
	}
	
	/**
	 * category is a section index into the map, and position is an index into that section's list.
	 */
	public GroupItem getMember(int category, int position) {
		return fragment.groupsByPosition.valueAt(category).get(position);
	}
}
