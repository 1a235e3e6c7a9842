/*
 * Feeds a ListView of shop records from an EntityListLoader and lets each row slide sideways to
 * reveal phone and pool buttons. Three callbacks drive refreshes: the loader's change callback
 * updates the list and the empty view, while the view loader's load and thumbnail callbacks redraw
 * rows. As OnScrollOpen, the adapter tracks the one row whose menu is open and closes the previous
 * row when another opens. refreshData asks the loader to reload, and release frees both loaders.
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
import com.cytanix.app.yuyou.roster.EntityListLoader;
import com.cytanix.app.yuyou.roster.EntityRecord;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.HorizontalSlideScrollView.OnScrollOpen;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class ShopListAdapter extends BaseAdapter implements OnScrollOpen {
	
	final YuzhuangActivity activity;
	
	private LayoutInflater inflater;
	
	EntityListLoader dataSource;
	/**
	 * Fetched once from the loader and never reassigned; refreshes appear here only if the loader
	 * updates this same list.
	 */
	ArrayList<EntityRecord> items;
	YuyouViewLoader loader;

	private float textSize;
	private LinearLayout.LayoutParams itemParams;

	private int rightMenuWidth;

	/**
	 * Row whose slide menu was last opened; handle and closeOpenedItem use it to keep at most one
	 * row open.
	 */
	HorizontalScrollView openedScroll;
	
	public ShopListAdapter(YuzhuangActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		dataSource = new EntityListLoader(activity.application, "lCode!=0 and lastTime!=0", 
				new ShopDataChangedCallback(this, activity));
		items = dataSource.getEntities();
		loader = new YuyouViewLoader(activity.application, new ShopLoadCallback(this, activity));
		loader.listenThumbHead(new ShopUpdateCallback(this, activity));
		
		// Row titles use 96% of the yuxin_chat_content_text_size dimension, in pixels, which is
		// why getView applies it with COMPLEX_UNIT_PX.
		textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// Each row's main area is one screen wide, so the phone and pool buttons sit beyond the
		// right edge until the row is scrolled.
		itemParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	private View.OnClickListener itemClick = new ItemScrollClickListener(this);

	// 收起当前展开的条目
	void closeOpenedItem() {
		// Does nothing if no row has been opened yet or the tracked row is already closed.
		if (openedScroll != null && openedScroll.getScrollX() != 0) {
			openedScroll.smoothScrollTo(0, 0);
		}
	}

	void refreshData() {
		dataSource.requestRefresh();
	}

	void release() {
		dataSource.release();
		loader.release();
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
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ItemHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.yuzhuang_item, parent, false);
			holder = new ItemHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			holder.headView = (ImageView) view.findViewById(R.id.iv_head);
			holder.flag1View = (TextView) view.findViewById(R.id.tv_flag1);
			holder.flag2View = (TextView) view.findViewById(R.id.tv_flag2);
			holder.flag3View = (TextView) view.findViewById(R.id.tv_flag3);
			holder.telView = view.findViewById(R.id.rly_tel);
			holder.telView.setOnClickListener(telClick);
			holder.poolView = view.findViewById(R.id.rly_pool);
			holder.poolView.setOnClickListener(poolClick);
			HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) view;
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// The two button widths are measured once, unconstrained, on the first inflated row
			// and reused for every row; their sum is the open width given to the scroll view.
			if (rightMenuWidth == 0) {
	            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	            holder.telView.measure(widthSpec, heightSpec);
	            holder.poolView.measure(widthSpec, heightSpec);
	            rightMenuWidth = holder.telView.getMeasuredWidth() + holder.poolView.getMeasuredWidth();
			}
			scrollView.setOnScrollStopListner(rightMenuWidth, this);
			holder.itemLayout = view.findViewById(R.id.llyt_item);
			holder.itemLayout.setLayoutParams(itemParams);
			holder.itemLayout.setOnClickListener(itemClick);
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}
		// All tag views are hidden first because a recycled row may still show the previous
		// record's tags.
		holder.flag1View.setVisibility(View.GONE);
		holder.flag2View.setVisibility(View.GONE);
		holder.flag3View.setVisibility(View.GONE);
		
		EntityRecord record = items.get(position);
		// Tags carry the data the click listeners read: the record code on the item and pool areas
		// and the phone number on the phone area.
		holder.itemLayout.setTag(record.code);
		holder.telView.setTag(record.phone);
		holder.poolView.setTag(record.code);
		holder.nameView.setText(record.name);
		loader.loadHeadImage(holder.headView, record.code);
		
		// At most three parts are shown; e.g. four parts show only the first three, and null or
		// empty parts leave all three hidden.
		if (record.parts != null) {
			switch (record.parts.size()) {
			case 0:
				break;
			case 1:
				holder.flag1View.setText(record.parts.get(0));
				holder.flag1View.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.flag1View.setText(record.parts.get(0));
				holder.flag1View.setVisibility(View.VISIBLE);
				holder.flag2View.setText(record.parts.get(1));
				holder.flag2View.setVisibility(View.VISIBLE);
				break;
			default:
				holder.flag1View.setText(record.parts.get(0));
				holder.flag1View.setVisibility(View.VISIBLE);
				holder.flag2View.setText(record.parts.get(1));
				holder.flag2View.setVisibility(View.VISIBLE);
				holder.flag3View.setText(record.parts.get(2));
				holder.flag3View.setVisibility(View.VISIBLE);
				break;
			}
		}
		
		return view;
	}
	
	private View.OnClickListener telClick = new DialListener(this);
	private View.OnClickListener poolClick = new PoolListener(this);

	@Override
	public final void handle(HorizontalSlideScrollView scrollView) {
		// Opening the row already tracked does nothing; otherwise the old row is scrolled shut if
		// open and the new row becomes the tracked one.
		if (openedScroll != null) {
			if (openedScroll == scrollView) {
				return;
			}
			if (openedScroll.getScrollX() != 0) {
				openedScroll.smoothScrollTo(0, 0);
			}
		}
		openedScroll = scrollView;

	}
}
