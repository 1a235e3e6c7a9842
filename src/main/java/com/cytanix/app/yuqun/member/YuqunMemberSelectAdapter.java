/*
 * Sectioned list adapter for picking room members. It draws one header for each key of the
 * fragment's groupedMembers and one checkable row for each member. Checked state lives in
 * checkedMap, keyed by member id rather than by position, so it survives row recycling, and every
 * change calls notifyDataSetChanged to redraw the check marks. The fragment uses getSectionStart
 * to jump to a letter, and getCheckedCodes or checkAll to collect the selection.
 */
package com.cytanix.app.yuqun.member;

import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.MemberItem2;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class YuqunMemberSelectAdapter extends SectionedAdapter {
	
	final YuqunMemberBySelectFragment fragment;
	
	private LayoutInflater inflater;
	
	/**
	 * A key mapped to false counts as unchecked, the same as a missing key.
	 */
	LongSparseArray<Boolean> checkedMap = new LongSparseArray<>();
	
	public YuqunMemberSelectAdapter(YuqunMemberBySelectFragment fragment) {
		super();
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
	}

	/**
	 * 返回字母分组在列表中的起始位置，每个分组占一行标题
	 */
	int getSectionStart(String string) {
		// skip counts the list rows before the current group, which is one header plus that
		// group's members. Example: A with 3 members and B with 2; asking for "B" returns 4, and
		// an unknown letter returns -1.
		int skip = 0;
		int size = fragment.groupedMembers.size();
		for(int i = 0; i < size; i++) {
			int code = fragment.groupedMembers.keyAt(i);
			// 65536 为加载中的分组
			if (code == 65536) {
				// The loading group is passed over without adding its rows to skip.
				continue;
			}
			// The group key is a code point, turned back into a one-character string for the
			// comparison.
			char[] chars = Character.toChars(code);
			String group = new String(chars);
			if (string.equals(group)) {
				return skip;
			}
			skip += fragment.groupedMembers.valueAt(i).size() + 1;
		}
		return -1;
		
	}

	/**
	 * Positions index groupedMembers in key order, the same order the section views use.
	 */
	long getMemberCode(int groupPosition, int childPosition) {
		return fragment.groupedMembers.valueAt(groupPosition).get(childPosition).id;
	}

	void setChecked(long memberCode, boolean checked) {
		// Unchecking stores false rather than removing the key, which affects what getCheckedCodes
		// returns.
		checkedMap.put(memberCode, checked);
		notifyDataSetChanged();
	}
	
	boolean isChecked(long memberCode) {
		Boolean checked = checkedMap.get(memberCode);
		return checked != null ? checked.booleanValue() : false;
	}

	/**
	 * @return 已选中的成员，没有记录时返回null
	 */
	ArrayList<Long> getCheckedCodes() {
		int size = checkedMap.size();
		ArrayList<Long> codes;
		// The result is null only when nothing was ever recorded; if every stored entry is false,
		// the result is an empty list. Example: {5: true, 7: false} gives [5].
		if (size <= 0) {
			codes = null;
		} else {
			codes = new ArrayList<>();
			for (int i = 0; i < size; i++) {
				Boolean checked = checkedMap.valueAt(i);
				if (checked != null && checked) {
					codes.add(Long.valueOf(checkedMap.keyAt(i)));
				}
			}
		}
		return codes;
	}

	/**
	 * 选中全部成员
	 * @return 本次新选中的成员
	 */
	ArrayList<Long> checkAll() {
		ArrayList<Long> codes = new ArrayList<>();
		int size = fragment.groupedMembers.size();
		for (int i = 0; i < size; i++) {
			for (MemberItem2 member : fragment.groupedMembers.valueAt(i)) {
				// Members that are already checked are skipped, so the returned list holds only
				// newly checked codes, and a second checkAll in a row returns an empty list.
				if (!isChecked(member.id)) {
					checkedMap.put(member.id, true);
					codes.add(Long.valueOf(member.id));
				}
			}
		}
		notifyDataSetChanged();
		return codes;
	}

	void clearChecked() {
		checkedMap.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public final int getSectionCount() {
		return fragment.groupedMembers.size();
	}

	@Override
	public final int getItemCount(int groupPosition) {
		return fragment.groupedMembers.valueAt(groupPosition).size();
	}

	private MemberItem2 getMember(int groupPosition, int childPosition) {
		return fragment.groupedMembers.valueAt(groupPosition).get(childPosition);
	}
	
	@Override
	public final Object getItem(int groupPosition, int childPosition) {
		return getMember(groupPosition, childPosition);
	}

	@Override
	public final View getItemView(int groupPosition, int childPosition, View convertView,ViewGroup parent) {
		View view = null;
		YuqunMemberSelectHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.yuqun_item_select, parent, false);
			
			holder = new YuqunMemberSelectHolder(this);
			holder.headView = (ImageView) view.findViewById(R.id.iv_head);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.selectView = (ImageView) view.findViewById(R.id.iv_select);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (YuqunMemberSelectHolder) view.getTag();
		}
		
		// The check mark is reset first because a recycled row may still show the previous
		// member's mark.
		holder.selectView.setImageResource(R.drawable.btn_check_off);
		
		MemberItem2 member = getMember(groupPosition, childPosition);
		holder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, member.name, 0.6f));
		// The head image is loaded through the fragment's sectionIndexer, using the member's id
		// and flagged values.
		fragment.sectionIndexer.loadSpotImage(holder.headView, member.id, member.flagged);
		
		if (isChecked(member.id)) {
			holder.selectView.setImageResource(R.drawable.wc_cb_on);
		}
		
		return view;
	}
	
	@Override
	public final View getSectionView(int groupPosition, View convertView,ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
		} else {
			view = convertView;
		}
		TextView nameView = (TextView) view.findViewById(R.id.tv_letterbar);
		int code = fragment.groupedMembers.keyAt(groupPosition);
		// The 65536 key gets a loading label; any other key is drawn as its own character.
		switch (code) {
		case 65536:
			nameView.setText("正在获取...");
			break;
		default: 
			char[] chars = Character.toChars(code);
			nameView.setText(chars, 0, chars.length);
			break;
		}
		return view;
	}
}
