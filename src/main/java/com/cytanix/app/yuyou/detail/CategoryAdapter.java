/*
 * Backs a list of friend items in one category, selected by a ticket query narrowed to the
 * activity's crowCode. A RunControlHelper is created with this adapter as its ControlAction.
 * execute() loads friends into pendingItems and posts UpdateListRunnable to the helper's handler,
 * which swaps them into items and refreshes the list. The image loader's reload callback restarts
 * the helper, and its thumbnail callback only redraws the list. Each row is a
 * HorizontalSlideScrollView. When another row reports through handle(), handle() scrolls the
 * previously reported row closed.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.FriendItem;
import com.cytanix.util.yuyou.select.FriendLoader;

import java.util.ArrayList;

final class CategoryAdapter extends BaseAdapter implements HorizontalSlideScrollView.OnScrollOpen, ControlAction {

	final HaoyouCategoryDetailActivity activity;

	RunControlHelper dataManager;
	ArrayList<FriendItem> items;
	FriendLoader selectManager;
	YuyouViewLoader loader;

	LinearLayout.LayoutParams itemLayoutParams; // item前端的大小参数
	ArrayList<FriendItem> pendingItems; // 待装入的列表

	/**
	 * Measured once from the first inflated back view and passed to every row's scroll-stop
	 * listener. A value of 0 means it has not been measured yet.
	 */
	private int backWidth;
	/**
	 * Row most recently reported through handle(). closeOpenItem and handle scroll it back to 0.
	 */
	HorizontalSlideScrollView openItem;
	private LayoutInflater inflater;
	private float textSize;

	/**
	 * Clicks on a row's back view go to FrontClickListener, which closes the row and starts a
	 * member task for that position.
	 */
	private View.OnClickListener backClickListener = new FrontClickListener(this);

	/**
	 * Clicks on a row's front view go to OpenItemClickListener, which closes a slid row or else
	 * opens the friend's detail.
	 */
	private View.OnClickListener frontClickListener = new OpenItemClickListener(this);

	public CategoryAdapter(HaoyouCategoryDetailActivity activity) {
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataManager = new RunControlHelper(activity.application, this);
		this.items = new ArrayList<>();
		this.loader = new YuyouViewLoader(activity.application, new ReloadCallback(this, activity));
		this.loader.listenThumbHead(new NotifyCallback(this, activity));

		// For example, a crowCode of 12 appends " and sCategory_6=12" to the ticket query.
		String query = StringHelper.buildTicketQuery() + " and sCategory_6=" + activity.crowCode;
		this.selectManager = new FriendLoader(activity.application, dataManager, query);

		// Name text is 96% of the chat content size and is applied in pixels in getView.
		float size = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
		textSize = size;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int deviceWidth = metrics.widthPixels;
		// The front view is as wide as the display, and every row shares this one LayoutParams
		// object.
		itemLayoutParams = new LinearLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	// 将已滑开的条目滚回原位
	static void closeOpenItem(CategoryAdapter adapter) {
		if (adapter.openItem != null && adapter.openItem.getScrollX() != 0) {
			adapter.openItem.smoothScrollTo(0, 0);
		}
	}

	/**
	 * Called with the adapter as argument. Afterwards items is empty, so getCount returns 0.
	 */
	static void release(CategoryAdapter adapter) {
		adapter.dataManager.stop();
		adapter.selectManager.reset();
		adapter.loader.release();
		adapter.items.clear();
	}

	@Override
	public void execute() {
		// Results go to pendingItems rather than items, so the list the adapter reports changes
		// only inside the posted runnable on the handler's thread.
		pendingItems = selectManager.loadFriends();
		dataManager.getHandler().post(new UpdateListRunnable(this));// 更新列表和显示
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;
		// Row views are built once and recycled. The holder stored as the tag keeps child lookups,
		// text size and listeners from being repeated.
		if (convertView == null) {
			holder = new CategoryViewHolder(this);
			convertView = inflater.inflate(R.layout.yuyou_item_categorydetail, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			holder.backView = convertView.findViewById(R.id.back);
			holder.backView.setOnClickListener(backClickListener);

			// The row layout's root is cast to the slide view, so that root must be a
			// HorizontalSlideScrollView.
			HorizontalSlideScrollView mScrollView = (HorizontalSlideScrollView) convertView;
			mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

			// The back view is measured with unspecified specs to get its natural width, and only
			// the first row does this.
			if (backWidth == 0) {
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				holder.backView.measure(w, h);
				backWidth = holder.backView.getMeasuredWidth();
			}
			mScrollView.setOnScrollStopListner(backWidth, this);

			holder.frontView = convertView.findViewById(R.id.front);
			holder.frontView.setLayoutParams(itemLayoutParams);
			holder.frontView.setOnClickListener(frontClickListener);

			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		// Even positions get item2 and odd positions get item1, so position 3 gets item1.
		if (position % 2 == 0) {
			holder.frontView.setBackgroundResource(R.drawable.yuxin_item2);
		} else {
			holder.frontView.setBackgroundResource(R.drawable.yuxin_item1);
		}

		// Position tags are reset on every bind, including recycled views, so the click listeners
		// read the current row's index.
		holder.backView.setTag(position);
		holder.frontView.setTag(position);

		FriendItem item = items.get(position);
		holder.name.setText(StringHelper.buildSpannable(activity.application, item.productName, 0.6f));
		loader.loadSecondaryImageOptional(holder.icon, item.productCode, item.enabled);

		return convertView;
	}

	@Override
	public void handle(HorizontalSlideScrollView horizontalSlideScrollView) {
		if (null != openItem) {
			if (openItem == horizontalSlideScrollView) {
				return;
			}
			if (openItem.getScrollX() != 0) {
				openItem.smoothScrollTo(0, 0);
			}
		}
		openItem = horizontalSlideScrollView;
	}

}
