/*
 * Feeds the sectioned Buddha list. An EntityIndex supplies a SparseArray that maps each section's
 * code point key to its entries, and the SectionedAdapter base turns sections and rows into header
 * and item views. The index's completion callback redraws the list, so views read the current
 * sections. Static helpers let the activity filter, reload and release the index, and find a
 * letter's list position for the letter bar.
 */
package com.cytanix.app.fishWood.detail;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.EntityIndex;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.yuyou.SectionedAdapter;

import java.util.ArrayList;

final class BuddhaListAdapter extends SectionedAdapter {
	
	final WoodFishAllBuddhaActivity activity;
    
	EntityIndex dataSource;    
	
	SparseArray<ArrayList<Message2>> sections;
    
    private View.OnClickListener itemClickListener;
    
    public BuddhaListAdapter(WoodFishAllBuddhaActivity activity) {
		super();
		this.activity = activity;
		this.itemClickListener = new BuddhaItemClickListener(this);
		dataSource = new EntityIndex(activity.application, new BuddhaDataListener(this, activity));
		// sections is fetched only here, so later redraws read whatever this same SparseArray
		// object holds at that moment.
		sections = dataSource.getPublishedGroups();
	}

	static void release(BuddhaListAdapter adapter) {
		adapter.dataSource.release();
	}

	static void setFilter(BuddhaListAdapter adapter, String keyword) {
		adapter.dataSource.setFilter(keyword);
	}

	/**
	 * 字母对应分组在列表中的位置，找不到时返回-1
	 */
	static int getSectionPosition(BuddhaListAdapter adapter, String letter) {
		// sectionPointer counts one row per header plus each item, so before each step it is the
		// header position of section i, and the result is one past that. For example, with A
		// holding 3 items and B holding 2, B's header sits at 0 + 3 + 1 = 4, so B returns 5. A
		// letter with no section gives -1.
		int sectionPointer = 0;
		int sectionSize = adapter.sections.size();
		for (int i = 0; i < sectionSize; i++) {
			int key = adapter.sections.keyAt(i);
			// Keys are Unicode code points: Character.toChars turns each into the string compared
			// with letter. letter must be non-null.
			if (letter.equals(new String(Character.toChars(key)))) {
				return sectionPointer + 1;
			}
			sectionPointer += adapter.sections.valueAt(i).size() + 1;
		}
		return -1;
	}

	static void load(BuddhaListAdapter adapter) {
		adapter.dataSource.requestRefresh();
	}

	@Override
	public final int getSectionCount() {
		return sections.size();
	}

	@Override
	public final int getItemCount(int section) {
		// section is an index in the SparseArray's order, not a key, which is why valueAt is used
		// rather than get.
		return sections.valueAt(section).size();
	}
	
	@Override
	public final View getItemView(int section, int row, View convertView, ViewGroup parent) {
		BuddhaViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.woodfish_item_allbuddha, parent, false);
			viewHolder = new BuddhaViewHolder(this);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			viewHolder.redMarkView = (TextView) convertView.findViewById(R.id.tv_red_mark);
			viewHolder.rowView = convertView.findViewById(R.id.llyt_main);
			viewHolder.dividerView = convertView.findViewById(R.id.view_divider);
			viewHolder.rowView.setOnClickListener(itemClickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BuddhaViewHolder) convertView.getTag();
		}
		
		// Recycled views keep the previous row's state, so the red mark and divider are reset
		// before being set for this entry.
		viewHolder.redMarkView.setVisibility(View.GONE);
		viewHolder.dividerView.setVisibility(View.VISIBLE);
		
		Message2 entity = getEntry(section, row);
		// The entry is stored as the row's tag so BuddhaItemClickListener can read it on tap.
		viewHolder.rowView.setTag(entity);
		
		viewHolder.nameView.setText(entity.title);
		viewHolder.numView.setText(entity.status + "尊");
		if (entity.flagged) {
			viewHolder.redMarkView.setVisibility(View.VISIBLE);
		}
		// The last row of each section hides its divider.
		if (row == getItemCount(section) - 1) {
			viewHolder.dividerView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public final View getSectionView(int section, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.woodfish_item_bar, parent, false);
		}
		
		// The section key is a code point shown as the header letter. toChars also handles
		// supplementary characters that need two chars.
		int key = sections.keyAt(section);
		char[] chars = Character.toChars(key);
		TextView sectionView = (TextView) convertView.findViewById(R.id.tv_letterbar);
		sectionView.setText(chars, 0, chars.length);
		return convertView;
	}

	@Override
	public final Object getItem(int section, int row) {
		return getEntry(section, row);
	}
	
	private Message2 getEntry(int section, int row) {
		ArrayList<Message2> entitys = sections.valueAt(section);
		return entitys.get(row);
	}
}
