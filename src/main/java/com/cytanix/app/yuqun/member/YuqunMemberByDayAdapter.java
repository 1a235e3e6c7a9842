/*
 * Binds the fragment's dayItems list to rows that are each a HorizontalSlideScrollView, so a row
 * can slide sideways to reveal a back view. getView reuses rows through DayViewHolder and tags the
 * content and back views with the member id for the two shared click listeners. Each row shows the
 * member's data value as a count of days. Rows report opening through handle, which scrolls the
 * previously opened row closed. sortByDays reorders dayItems in place with one of the two
 * comparators, then closes the open row and redraws.
 */
package com.cytanix.app.yuqun.member;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.MemberItem;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.HorizontalSlideScrollView.OnScrollOpen;
import com.cytanix.util.yuyou.StringHelper;

import java.util.Collections;

final class YuqunMemberByDayAdapter extends BaseAdapter implements OnScrollOpen {

	final YuqunMemberByDayFragment fragment;
	private LayoutInflater inflater;
	private Drawable defaultHead;
	/**
	 * The width equals the screen width, so the content fills the row and the back view stays out
	 * of view until the row is slid.
	 */
	private LinearLayout.LayoutParams itemParams;
	
	public YuqunMemberByDayAdapter(YuqunMemberByDayFragment fragment) {
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		this.defaultHead = fragment.resources.getDrawable(R.drawable.ic_head_default);
		
		DisplayMetrics dm = new DisplayMetrics();
		fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int itemWidth = dm.widthPixels;
		this.itemParams = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public int getCount() {
		return fragment.dayItems.size();
	}

	/**
	 * getItem returns null and getItemId returns 0; getView reads row data straight from
	 * fragment.dayItems by position.
	 */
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
		DayViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (DayViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yuqun_item_menber_day, parent, false);
			viewHolder = new DayViewHolder(this);
			viewHolder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.backView = convertView.findViewById(R.id.back);
			viewHolder.backView.setOnClickListener(deleteClickListener);
			
			HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
			scrollView.setOverScrollMode(HorizontalSlideScrollView.OVER_SCROLL_NEVER);
			// The back view is measured only once, with UNSPECIFIED specs to get its natural
			// width. That width is reused for every row as the slide distance given to
			// setOnScrollStopListner.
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
		
		// The head image and back view are reset on every bind, because a recycled row still holds
		// the previous member's state.
		viewHolder.headView.setImageDrawable(defaultHead);
		viewHolder.backView.setVisibility(View.GONE);
		
		MemberItem member = fragment.dayItems.get(position);
		// Both tags carry the member id that DayItemClickListener and DayDeleteClickListener read
		// back as a Long.
		viewHolder.contentView.setTag(member.memberId);
		viewHolder.backView.setTag(member.memberId);
		viewHolder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, member.displayName, 0.6f));
		// The data value is followed by 天; for example, a value of 12 is shown as "12天".
		viewHolder.timeView.setText(member.data + "天");
		fragment.headLoader.loadSpotImage(viewHolder.headView, member.memberId, member.hasRemark);
		
		// The back view is made visible only for members whose hidden flag is set.
		if (member.hidden) {
			viewHolder.backView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	
	/**
	 * Scrolls the row last reported through handle back to 0. After sorting, a row rebound to
	 * another member would otherwise stay slid open.
	 */
	void closeOpenItem() {
		if (scrolledView != null && scrolledView.getScrollX() != 0) {
			scrolledView.smoothScrollTo(0, 0);
		}
	}
	
	// Ascending by days when the fragment's sort order is positive, otherwise descending
	void sortByDays() {
		if (fragment.sortOrder > 0) {
			Collections.sort(fragment.dayItems, new DayAscComparator(this));
		} else {
			Collections.sort(fragment.dayItems, new DayDescComparator(this));
		}
		closeOpenItem();
		notifyDataSetChanged();
	}
	
	private int backWidth;
	/**
	 * This is the row most recently reported open through handle; it is null until the first
	 * slide.
	 */
	private HorizontalSlideScrollView scrolledView;
	@Override
	public void handle(HorizontalSlideScrollView view) {
		if (scrolledView != null) {
			if (scrolledView == view) return;
			if (scrolledView.getScrollX() != 0) {
				scrolledView.smoothScrollTo(0, 0);
			}
		}
		scrolledView = view;
	}
	
	/**
	 * Every row shares these two listeners, which tell rows apart by the tag of the clicked view.
	 * Field initializers run before the constructor body, so the listeners exist before getView is
	 * first called.
	 */
	private OnClickListener itemClickListener = new DayItemClickListener(this);
	private OnClickListener deleteClickListener = new DayDeleteClickListener(this);
}
