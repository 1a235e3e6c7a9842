/*
 * Sectioned adapter that lists room members in time-range groups taken from the fragment's
 * timeGroups, labelled from within a day up to never having spoken. Each row is a horizontal slide
 * view: tapping its body opens the member's detail, and its hidden back area, shown only for
 * flagged entries, asks to delete the member. The adapter tracks one open row through the
 * OnScrollOpen callback and closes it on refresh or when another row opens. The fragment's
 * sortOrder reverses the order in which groups appear.
 */
package com.cytanix.app.yuqun.member;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.CachedEntry;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.HorizontalSlideScrollView.OnScrollOpen;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 以时间名称来做首字母的Adapter
 *
 */
final class YuqunMemberTimeAdapter extends SectionedAdapter implements OnScrollOpen  {

	final YuqunMemberByTimeFragment fragment;
	
	// xml的布局对象 
	private LayoutInflater inflater;
	
	// 开启item 点击事件
	private View.OnClickListener itemClickListener = new TimeItemContentClickListener(this);
	
	// 删除item 点击事件
	private View.OnClickListener backClickListener = new TimeItemBackClickListener(this);

	// 当前打开的slideview
	private HorizontalSlideScrollView openedView;

	/**
	 * Makes each row's content exactly as wide as the screen, so the back area lies past the
	 * visible width and appears only when the row is slid.
	 */
	private LinearLayout.LayoutParams layoutParams;
	
	/**
	 * Width in pixels of the back area, measured once from the first inflated row; 0 means not yet
	 * measured.
	 */
	private int itemWidth;

	public YuqunMemberTimeAdapter(YuqunMemberByTimeFragment fragment) {
		super();
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		// The screen width is read only here, so rows keep this width for the adapter's lifetime.
		fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		// 此宽度是list中 子 view的真实宽度
		layoutParams = new LinearLayout.LayoutParams(windowWidth, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	final void refresh() {
		// Closing first keeps a row that was left open from staying slid open over a different
		// member after the redraw.
		closeOpened();
		notifyDataSetChanged();
	}

	@Override
	public final int getSectionCount() {
		return fragment.timeGroups.size();
	}

	@Override
	public final int getItemCount(int groupPosition) {
		// Counts and items both go through toRealPosition so they follow the current sortOrder.
		return fragment.timeGroups.valueAt(toRealPosition(groupPosition)).size();
	}
	
	private CachedEntry getMember(int groupPosition, int childPosition) {
		return fragment.timeGroups.valueAt(toRealPosition(groupPosition)).get(childPosition);
	}

	@Override
	public final Object getItem(int groupPosition, int childPosition) {
		return getMember(groupPosition, childPosition);
	}
	
	final void closeOpened() {
		// A recorded view that is already at scroll 0 is left alone.
		if (openedView != null && openedView.getScrollX() != 0) {
			openedView.smoothScrollTo(0, 0);
		}
	}
	
	@Override
	public final void handle(HorizontalSlideScrollView slideScrollView) {
		// Called when a row reports that it opened. Opening the same row again changes nothing;
		// otherwise the previous row, if still open, slides shut and the new row becomes
		// openedView.
		if (openedView != null) {
			if (openedView == slideScrollView) {
				return;
			} else if (openedView.getScrollX() != 0) {
				openedView.smoothScrollTo(0, 0);
			}
		}
		
		openedView = slideScrollView;
		
	}
	
	/**
	 * @param groupPosition 排序好的类别index
	 * @return 直接从组列表中取数据的index
	 */
	private int toRealPosition(int groupPosition) {
		// Example: with 5 groups and sortOrder 1, shown group 0 maps to stored group 4 and shown
		// group 4 maps to 0; with sortOrder 0 or less the index is unchanged.
		return fragment.sortOrder > 0? fragment.timeGroups.size() - 1 - groupPosition : groupPosition;
	}

	@Override
	public final View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		YuqunMemberTimeHolder holder = null;
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.yuqun_item_menber_time, parent, false);

			holder = new YuqunMemberTimeHolder(this);
			holder.headView = (ImageView) view.findViewById(R.id.iv_head);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.backView = view.findViewById(R.id.back);
			holder.backView.setOnClickListener(backClickListener);

			HorizontalSlideScrollView child = (HorizontalSlideScrollView) view;
			child.setOverScrollMode(View.OVER_SCROLL_NEVER);

			// UNSPECIFIED specs let the back area report its natural width, and that width is then
			// given to every row's scroll-stop listener together with this adapter.
			if (itemWidth == 0) {
				int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

				holder.backView.measure(widthSpec, heightSpec);
				itemWidth = holder.backView.getMeasuredWidth();
			}
			child.setOnScrollStopListner(itemWidth, this);
			
			holder.itemLayout = view.findViewById(R.id.llyt_item);
			holder.itemLayout.setLayoutParams(layoutParams);
			holder.itemLayout.setOnClickListener(itemClickListener);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (YuqunMemberTimeHolder) view.getTag();
		}

		// Rows are recycled, so the back area is hidden first and shown again only for flagged
		// entries.
		holder.backView.setVisibility(View.GONE);

		CachedEntry member = getMember(groupPosition, childPosition);
		// Both click listeners read this tag to find the member.
		holder.itemLayout.setTag(member.code);
		holder.backView.setTag(member.code);
		holder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, member.title, 0.6f));
		holder.timeView.setText(member.subtitle);
		fragment.headLoader.loadSpotImage(holder.headView, member.code, member.pinned);
		
		if (member.flagged) {
			holder.backView.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public final View getSectionView(int groupPosition, View convertView, ViewGroup parent) {

		String string = "";
		// The key is looked up through toRealPosition so headers follow the same order as the
		// rows.
		int stampIndex = fragment.timeGroups.keyAt(toRealPosition(groupPosition));
		// Keys 0 to 4 get fixed labels from within a day to half a year ago; any other key reads
		// as never having spoken.
		switch (stampIndex) {
		case 0:
			string = "一天内";
			break;
		case 1:
			string = "一周内";
			break;
		case 2:
			string = "一周前";
			break;
		case 3:
			string = "一月前";
			break;
		case 4:
			string = "半年前";
			break;
		default:
			string = "从未发言";
			break;
		}

		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.yuyou_item_bar,parent, false);
		} else {
			view = convertView;
		}

		TextView nameView = (TextView) view.findViewById(R.id.tv_letterbar);
		nameView.setText(string);

		return view;
	}
}
