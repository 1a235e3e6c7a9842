/*
 * Backs the donation list. Rows come from a ClassifiedList limited to entries with a nonzero
 * lCode, and head images come from a YuyouViewLoader; callbacks from both redraw the list. Each
 * row is a HorizontalSlideScrollView whose content is stretched to the screen width, so the phone
 * and pool buttons lie past the right edge until the user slides. The adapter remembers one opened
 * row and closes it when another row opens or when clearSlide is called. All rows share the three
 * click listeners, and each listener reads its target from the clicked view's tag, which getView
 * resets on every bind.
 */
package com.cytanix.app.yuzhuang;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.ClassifiedItem;
import com.cytanix.app.yuyou.roster.ClassifiedList;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class DonationAdapter extends BaseAdapter implements HorizontalSlideScrollView.OnScrollOpen {
	
	final YuzhuangDonationActivity activity;
	
	/**
	 * Width is the screen width in pixels, so the row content fills the visible area and the slide
	 * buttons start off-screen.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Row last reported as opened through handle; clearSlide and ScrollListener read it to close
	 * that row.
	 */
	HorizontalScrollView openedScrollView;
	/**
	 * Sum of the natural widths of the two slide buttons. It is measured once, and zero means not
	 * yet measured; it is passed to every row's scroll-stop setup.
	 */
	private int measuredWidth;
	
	/**
	 * Created once and shared by every row; the row each click acts on comes from the view tag set
	 * in getView.
	 */
	private View.OnClickListener dialListener = new AdapterDialListener(this);
	private View.OnClickListener poolListener = new AdapterPoolListener(this);
	private View.OnClickListener itemListener = new DonationItemClickListener(this);
	
	private LayoutInflater inflater;
	private ArrayList<ClassifiedItem> items;
	
	ClassifiedList listLoader;
	YuyouViewLoader imageLoader;
	
	private float textSize;
	
	public DonationAdapter(YuzhuangDonationActivity activity) {
		this.activity = activity;
		
		inflater = this.activity.getLayoutInflater();
		// Only entries with a nonzero lCode are listed; AdapterCallback redraws the list when the
		// load completes.
		listLoader = new ClassifiedList(this.activity.application, "lCode!=0", new AdapterCallback(this, activity));
		items = listLoader.getResults();
		imageLoader = new YuyouViewLoader(this.activity.application, new LoadListener(this, activity));
		// Both a finished head-image load and a thumbnail-head update trigger a full redraw.
		imageLoader.listenThumbHead(new UpdateListener(this, activity));
		
		// 96% of the chat content text size, in pixels. It is applied later with COMPLEX_UNIT_PX
		// so it is not scaled a second time.
		textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96F;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		itemLayoutParams = new LinearLayout.LayoutParams(screenW, LinearLayout.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Closes the remembered row if it is scrolled, but keeps the reference, so a later handle call
	 * for that same row still changes nothing.
	 */
	void clearSlide() {
		if (openedScrollView != null && openedScrollView.getScrollX() != 0) {
			openedScrollView.smoothScrollTo(0, 0);
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// IDs are not used; every position reports 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DonationViewHolder holder;
		// New rows are inflated and wired once; recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuzhuang_item, parent, false);
			holder = new DonationViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_flag1);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_flag2);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_flag3);
			holder.slideLayout = convertView.findViewById(R.id.rly_tel);
			holder.slideLayout.setOnClickListener(dialListener);
			holder.actionLayout = convertView.findViewById(R.id.rly_pool);
			holder.actionLayout.setOnClickListener(poolListener);
			// The layout's root view must be a HorizontalSlideScrollView; the click listeners also
			// rely on this through getParent().getParent().
			HorizontalSlideScrollView scrollview = (HorizontalSlideScrollView)convertView;
			scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// Measured with UNSPECIFIED specs so each button reports its natural width. For
			// example, buttons of 180 and 200 px give 380.
			if (measuredWidth == 0) {
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				holder.slideLayout.measure(w, h);
				holder.actionLayout.measure(w, h);
				measuredWidth = holder.slideLayout.getMeasuredWidth() + holder.actionLayout.getMeasuredWidth();
			}
			scrollview.setOnScrollStopListner(measuredWidth, this);
			holder.itemLayout = convertView.findViewById(R.id.llyt_item);
			// Screen-wide content keeps the buttons hidden until the row is slid.
			holder.itemLayout.setLayoutParams(itemLayoutParams);
			holder.itemLayout.setOnClickListener(itemListener);
			convertView.setTag(holder);
		} else {
			holder = (DonationViewHolder) convertView.getTag();
		}
		// All three flag views are hidden first so a recycled row does not keep text from its
		// earlier item.
		holder.subtitleView.setVisibility(View.GONE);
		holder.countView.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		
		ClassifiedItem item = items.get(position);
		// The tags carry each target: the item for the row click, item.letter as the phone number
		// to dial, and item.id as the entity code, which the pool listener uses only if it is a
		// Long.
		holder.itemLayout.setTag(item);
		holder.slideLayout.setTag(item.letter);
		holder.actionLayout.setTag(item.id);
		
		holder.titleView.setText(item.name);
		imageLoader.loadHeadImage(holder.logoView, item.id);
		if (item.subNames != null) {
			// An empty list shows no flag and one entry shows the subtitle. Two entries add the
			// count, and three or more fill all three views, ignoring any further entries.
			switch (item.subNames.size()) {
			case 0: break;
			case 1:
				holder.subtitleView.setText(item.subNames.get(0));
				holder.subtitleView.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.subtitleView.setText(item.subNames.get(0));
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.countView.setText(item.subNames.get(1));
				holder.countView.setVisibility(View.VISIBLE);
				break;
			default:
				holder.subtitleView.setText(item.subNames.get(0));
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.countView.setText(item.subNames.get(1));
				holder.countView.setVisibility(View.VISIBLE);
				holder.statusView.setText(item.subNames.get(2));
				holder.statusView.setVisibility(View.VISIBLE);
				break;
			}
		}
		return convertView;
	}

	@Override
	public void handle(HorizontalSlideScrollView scrollView) {
		if (openedScrollView != null) {
			if (openedScrollView == scrollView) {
				return;
			} else {
				if (openedScrollView.getScrollX() != 0) {
					openedScrollView.smoothScrollTo(0, 0);
				}
			}
		}
		openedScrollView = scrollView;
	}
	
	
}
