/*
 * Presents fragment.groupedMembers as a sectioned list. Each section key is a codepoint shown as a
 * header, and each value is an ArrayList of SortEntry rows. Each row is a
 * HorizontalSlideScrollView with a content view that opens the member detail and a back view that
 * deletes; both are tagged with the member id. handle tracks the one row that was last opened. A
 * row shows either its label text or up to seven weekday icons, never both. The header for key 0
 * shows firstLetterLabel and the header for key 65536 shows a loading text.
 */
package com.cytanix.app.yuqun.member;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.SortEntry;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.HorizontalSlideScrollView.OnScrollOpen;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class YuqunMemberByNameAdapter extends SectionedAdapter implements OnScrollOpen {

	/**
	 * This is the header text for section key 0. NameSearchListener sets it from outside, and it
	 * is read every time that header is bound.
	 */
	String firstLetterLabel;
	final YuqunMemberByNameFragment fragment;
	private LayoutInflater inflater;
	private LinearLayout.LayoutParams itemParams;
	
	public YuqunMemberByNameAdapter(YuqunMemberByNameFragment fragment){
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		
		DisplayMetrics dm = new DisplayMetrics();
		fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int itemWidth = dm.widthPixels;
		itemParams = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Rows are found by index through valueAt, so section numbers follow the index order of
	 * groupedMembers and not the key values.
	 */
	private SortEntry getMember(int section, int position) {
		return (SortEntry) ((ArrayList) fragment.groupedMembers.valueAt(section)).get(position);
	}
	
	@Override
	public int getSectionCount() {
		return fragment.groupedMembers.size();
	}

	@Override
	public int getItemCount(int section) {
		// The cast requires every section value to be an ArrayList.
		return ((ArrayList) fragment.groupedMembers.valueAt(section)).size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		NameViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (NameViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yuqun_item_member_name, parent, false);
			viewHolder = new NameViewHolder(this);
			viewHolder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.adminView = (TextView) convertView.findViewById(R.id.tv_admin);
			viewHolder.backView = convertView.findViewById(R.id.back);
			viewHolder.backView.setOnClickListener(deleteClickListener);
			// The array order is Monday through Sunday, which matches the positions in
			// member.values used by the bind loop below.
			viewHolder.weekIcons[0] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_monday);
			viewHolder.weekIcons[1] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_tuesday);
			viewHolder.weekIcons[2] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_wednesday);
			viewHolder.weekIcons[3] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_thursday);
			viewHolder.weekIcons[4] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_friday);
			viewHolder.weekIcons[5] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_saturday);
			viewHolder.weekIcons[6] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_sunday);
			
			HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
			scrollView.setOverScrollMode(HorizontalSlideScrollView.OVER_SCROLL_NEVER);
			// The back view's natural width is measured once, from the first row inflated, and
			// reused as every row's slide distance.
			if (this.backWidth == 0) {
				int wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		        int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				viewHolder.backView.measure(wSpec, hSpec);
				this.backWidth = viewHolder.backView.getMeasuredWidth();
			}
			scrollView.setOnScrollStopListner(this.backWidth, this);
			viewHolder.contentView = convertView.findViewById(R.id.llyt_item);
			viewHolder.contentView.setLayoutParams(itemParams);
			viewHolder.contentView.setOnClickListener(this.itemClickListener);
			
			convertView.setTag(viewHolder);
		}
		
		// All optional views are hidden first, so a recycled row shows only what this member turns
		// on.
		viewHolder.adminView.setVisibility(View.GONE);
		for (int i = 0; i < viewHolder.weekIcons.length; i++) {
			viewHolder.weekIcons[i].setVisibility(View.GONE);
		}
		viewHolder.backView.setVisibility(View.GONE);
		
		SortEntry member = getMember(section, position);
		viewHolder.contentView.setTag(member.memberId);
		viewHolder.backView.setTag(member.memberId);
		viewHolder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, member.name, 0.6f));
		fragment.headLoader.loadSpotImage(viewHolder.headView, member.memberId, member.flagged);
		
		// A blank label shows weekday icons instead: each nonzero entry of member.values becomes
		// that day's icon from headLoader's cache. For example, values {0,3,0,0,0,0,0} shows only
		// the Tuesday icon. member.values may hold at most seven entries.
		if (StringHelper.isBlank(member.label)) {
			for (int i = 0; i < member.values.length; i++) {
				if (member.values[i] != 0) {
					viewHolder.weekIcons[i].setImageDrawable(fragment.headLoader.getCachedDrawable(member.values[i]));
					viewHolder.weekIcons[i].setVisibility(View.VISIBLE);
				}
			}
		} else {
			// A non-blank label is shown as text, and the weekday icons stay hidden.
			viewHolder.adminView.setText(member.label);
			viewHolder.adminView.setVisibility(View.VISIBLE);
		}
		
		// The back view becomes visible only for pinned members.
		if (member.pinned) {
			viewHolder.backView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	@Override
	public View getSectionView(int section, View convertView, ViewGroup parent) {
		// Header rows are reused as they are given, and only the letter text is rewritten.
		View view = convertView!=null?convertView:inflater.inflate(R.layout.yuyou_item_bar, parent, false);
		
		TextView letterBar = (TextView) view.findViewById(R.id.tv_letterbar);
		
		int codepoint = fragment.groupedMembers.keyAt(section);
		switch (codepoint) {
		case 0:
			letterBar.setText(firstLetterLabel);
			break;
		// section key 65536 holds the loading placeholder
		case 65536:
			letterBar.setText("正在获取...");
			break;
		// Any other key is shown as its character; for example, key 65 gives toChars result {'A'},
		// and the header reads "A".
		default:
			char[] chars = Character.toChars(codepoint);
			letterBar.setText(chars, 0, chars.length);
			break;
		}
		
		return view;
	}

	@Override
	public Object getItem(int section, int position) {
		return getMember(section, position);
	}

	/**
	 * This field is package-visible so that LetterOverlay and NameListScrollListener can scroll
	 * the open row closed.
	 */
	HorizontalSlideScrollView scrolledView;
	private int backWidth;
	@Override
	public void handle(HorizontalSlideScrollView view) {
		// Reporting the same row again is ignored. A different row makes the tracked one scroll
		// back to 0 before the new row replaces it.
		if (this.scrolledView != null) {
			if (this.scrolledView == view) return;
			if (this.scrolledView.getScrollX() != 0) {
				this.scrolledView.smoothScrollTo(0, 0);
			}
		}
		this.scrolledView = view;
	}
	
	/**
	 * All rows share these listeners, which find the member through the clicked view's tag.
	 */
	private OnClickListener itemClickListener = new NameItemClickListener(this);
	private OnClickListener deleteClickListener = new NameDeleteClickListener(this);
	
}
