/*
 * Backs a flat, unsectioned list of ClassifiedItem rows from a ClassifiedList, using the same
 * slide-open row layout as HamletAdapter. The constructor connects the data source and an image
 * loader whose callbacks only redraw the list. The category field, set by WindCategoryListener,
 * decides whether rows show their sub-name flags. Rows are inflated once and rebound from a
 * ShopViewHolder. openScrollView, kept by handle, is the open row that clearSlide and
 * WindScrollListener scroll shut again.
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
import com.cytanix.common.views.HorizontalSlideScrollView.OnScrollOpen;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * 渔庄分类列表适配器
 */
final class WindAdapter extends BaseAdapter implements OnScrollOpen {

	final YuzhuangWindActivity activity;
	
	ClassifiedList dataSource;
	YuyouViewLoader imageLoader;
	
	/**
	 * Results list taken once from the data source in the constructor; getCount and getView read
	 * it directly, so they show whatever it holds when WindDataListener redraws.
	 */
	private ArrayList<ClassifiedItem> items;

	private float textSize;
	private LinearLayout.LayoutParams itemLayoutParams;

	private LayoutInflater inflater;
	
	private View.OnClickListener telListener;
	private View.OnClickListener poolListener;
	private View.OnClickListener itemListener;
	/**
	 * Natural width of the tel and pool views combined, measured on the first inflation and passed
	 * to every row; 0 means not yet measured.
	 */
	private int scrollOpenWidth;
	
	/**
	 * Row last reported open through handle, or null.
	 */
	HorizontalScrollView openScrollView;
	
	/**
	 * Category id from the last selection; only 0 shows the sub-name flags.
	 */
	int category;
	
	public WindAdapter(YuzhuangWindActivity activity) {
		this.telListener = new PhoneDialListener(this);
		this.poolListener = new ItemOpenListener(this);
		this.itemListener = new ItemActionListener(this);
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		// Only rows with a nonzero lCode; category and item filters are applied later through
		// setFilter.
		String where = "lCode!=0";
		this.dataSource = new ClassifiedList(activity.application, where, new WindDataListener(this, activity));
		this.items = this.dataSource.getResults();
		this.imageLoader = new YuyouViewLoader(activity.application, new WindRefreshListener(this, activity));
		this.imageLoader.listenThumbHead(new WindItemListener(this, activity));
		// Name size in pixels, 96% of the chat content dimension, so 20px becomes 19.2px; applied
		// with COMPLEX_UNIT_PX to match.
		this.textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// Row content spans the display width, leaving the tel and pool views past the right edge
		// until the row slides.
		this.itemLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
	}
	
	void clearSlide() {
		if (openScrollView != null && openScrollView.getScrollX() != 0) {
			openScrollView.smoothScrollTo(0, 0);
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
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder;
		// Only a new row is inflated and has its subviews and listeners set up; recycled rows
		// reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuzhuang_item, parent, false);
			holder = new ShopViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.flag1Text = (TextView) convertView.findViewById(R.id.tv_flag1);
			holder.flag2Text = (TextView) convertView.findViewById(R.id.tv_flag2);
			holder.flag3Text = (TextView) convertView.findViewById(R.id.tv_flag3);
			holder.telLayout = convertView.findViewById(R.id.rly_tel);
			holder.telLayout.setOnClickListener(telListener);
			holder.poolLayout = convertView.findViewById(R.id.rly_pool);
			holder.poolLayout.setOnClickListener(poolListener);
			((HorizontalSlideScrollView) convertView).setOverScrollMode(View.OVER_SCROLL_NEVER);
			// UNSPECIFIED specs measure each view's natural size; tel 80px and pool 96px would
			// give 176px, the open width handed to each row.
			if (scrollOpenWidth == 0) {
				int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				holder.telLayout.measure(widthSpec, heightSpec);
				holder.poolLayout.measure(widthSpec, heightSpec);
				scrollOpenWidth = holder.telLayout.getMeasuredWidth() + holder.poolLayout.getMeasuredWidth();
			}
            ((HorizontalSlideScrollView) convertView).setOnScrollStopListner(scrollOpenWidth, this);
			holder.itemLayout = convertView.findViewById(R.id.llyt_item);
			holder.itemLayout.setLayoutParams(itemLayoutParams);
			holder.itemLayout.setOnClickListener(itemListener);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}
		
		// A recycled row still shows the last item's flags, so they are hidden first.
		holder.flag1Text.setVisibility(View.GONE);
		holder.flag2Text.setVisibility(View.GONE);
		holder.flag3Text.setVisibility(View.GONE);
		
		ClassifiedItem item = items.get(position);
		
		// Tags carry each item's id and letter for the click listeners to read back.
		holder.itemLayout.setTag(item.id);
		holder.telLayout.setTag(item.letter);
		holder.poolLayout.setTag(item.id);
		holder.nameText.setText(item.name);
		imageLoader.loadHeadImage(holder.headImage, item.id);
		
		// Flags appear only when category is 0. The first three subNames, or fewer, are shown, and
		// the rest are dropped.
		if (category == 0) {
			if (item.subNames != null) {
				switch (item.subNames.size()) {
				case 0:
					break;
				case 1:
					holder.flag1Text.setText(item.subNames.get(0));
					holder.flag1Text.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.flag1Text.setText(item.subNames.get(0));
					holder.flag1Text.setVisibility(View.VISIBLE);
					holder.flag2Text.setText(item.subNames.get(1));
					holder.flag2Text.setVisibility(View.VISIBLE);
					break;
				default:
					holder.flag1Text.setText(item.subNames.get(0));
					holder.flag1Text.setVisibility(View.VISIBLE);
					holder.flag2Text.setText(item.subNames.get(1));
					holder.flag2Text.setVisibility(View.VISIBLE);
					holder.flag3Text.setText(item.subNames.get(2));
					holder.flag3Text.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		return convertView;
	}

	/**
	 * Tracks the row that slid open. The same row again is ignored; otherwise the earlier open row
	 * is scrolled back before the new one is stored.
	 */
	@Override
	public final void handle(HorizontalSlideScrollView v) {
		if (openScrollView != null) {
			if (openScrollView == v) {
				return;
			}
			if (openScrollView.getScrollX() != 0) {
				openScrollView.smoothScrollTo(0, 0);
			}
		}
		openScrollView = v;
	}
	
}
