/*
 * A list adapter for groups. execute() runs through a RunControlHelper: it loads groups from
 * GroupListLoader into loadedItems and narrows them by keyword. It then posts an
 * UpdateListRunnable that moves them into displayItems, the list that getCount, getItemId and
 * getView read. Each row is a HorizontalSlideScrollView: its front panel opens the group chat and
 * its back panel dials. handle() slides the previously open row shut when another row reports
 * opening. Head images load through a YuyouViewLoader whose callbacks reload the list or only
 * redraw it.
 */
package com.cytanix.app.yuqun.list;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class YushengListAdapter extends BaseAdapter implements HorizontalSlideScrollView.OnScrollOpen, ControlAction {

	final YushengBaseFragment fragment;

	/**
	 * The row that last reported opening through handle(); null until the first report.
	 */
	private HorizontalSlideScrollView openScrollView;
	private Drawable defaultHead;
	/**
	 * The back panel's natural width, measured from the first inflated row; 0 means not yet
	 * measured.
	 */
	private int backWidth;
	/**
	 * Base text size, set to the chat content size times 0.96. Names use it, messages use 0.9 of
	 * it and counts 0.8 of it. A 20px dimension gives 19.2, 17.28 and 15.36.
	 */
	private float textSize;

	private View.OnClickListener dialListener;
	private View.OnClickListener itemListener;

	RunControlHelper helper;

	/**
	 * Read by the list; it changes only inside UpdateListRunnable.
	 */
	ArrayList<GroupItem> displayItems;
	/**
	 * Replaced by each execute() call and emptied once its items are copied for display.
	 */
	ArrayList<GroupItem> loadedItems;

	YuyouViewLoader headLoader;

	GroupListLoader dataLoader;
	/**
	 * A blank or null keyword means no filtering.
	 */
	String keyword;

	private LinearLayout.LayoutParams itemLayoutParams;

	public YushengListAdapter(YushengBaseFragment fragment) {
		this.fragment = fragment;
		this.helper = new RunControlHelper(fragment.activity.application, this);
		this.displayItems = new ArrayList<GroupItem>();
		this.dataLoader = new GroupListLoader(fragment.activity.application
				, fragment.buildGroupQuery(), helper);
		this.headLoader = new YuyouViewLoader(fragment.activity.application
				, new ReloadCallback(this, fragment));
		this.headLoader.listenRoomSetup(new NotifyCallback(this, fragment));
		Resources resources = fragment.activity.getResources();
		this.defaultHead = resources.getDrawable(R.drawable.ic_head_group);
		this.textSize = resources.getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;

		DisplayMetrics dm = new DisplayMetrics();
		fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// -1 is MATCH_PARENT for the height. A front panel as wide as the screen keeps the back
		// panel out of view until the row slides.
		this.itemLayoutParams = new LinearLayout.LayoutParams(dm.widthPixels, -1);

		this.dialListener = new DialClickListener(this);
		this.itemListener = new ItemClickListener(this);
	}

	void destroy() {
		// The helper is stopped before the loaders are cleared and released.
		helper.stop();
		dataLoader.clear();
		headLoader.release();
		displayItems.clear();
	}

	// Stores the filter text and reloads the list in the background
	void setKeyword(String keyword) {
		this.keyword = keyword;
		helper.start();
	}

	/**
	 * Keeps only the loaded items whose productName contains keyword as a case-sensitive
	 * substring. Items with a null name are dropped. With keyword "ab", the names "abc", "xab",
	 * "bca" and null keep only the first two. The filtered items are written back into loadedItems
	 * in their original order.
	 */
	private void filterByKeyword(String keyword) {
		ArrayList<GroupItem> resultItems = new ArrayList<GroupItem>();
		for (int i = 0; i < loadedItems.size(); i++) {
			GroupItem item = loadedItems.get(i);
			if (item.productName != null && item.productName.contains(keyword)) {
				resultItems.add(item);
			}
		}
		loadedItems.clear();
		loadedItems.addAll(resultItems);
		resultItems.clear();
	}

	public void closeOpenScroll() {
		if (openScrollView != null && openScrollView.getScrollX() != 0) {
			openScrollView.smoothScrollTo(0, 0);
		}
	}

	@Override
	public int getCount() {
		return displayItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Each row's id is its group's productCode.
		return displayItems.get(position).productCode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up and listeners attached only for a newly inflated row. Recycled
		// rows reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = View.inflate(fragment.activity, R.layout.yusheng_adapter_listitem, null);
			holder = new ViewHolder(this);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.msgView = (TextView) convertView.findViewById(R.id.tv_msg);

			holder.backView = convertView.findViewById(R.id.back);
			holder.backView.setOnClickListener(dialListener);

			// The inflated root is itself the slide view.
			HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// The width is measured once, with UNSPECIFIED specs, so that every row shares the
			// same back panel width.
			if (backWidth == 0) {
				int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				holder.backView.measure(widthSpec, heightSpec);
				backWidth = holder.backView.getMeasuredWidth();
			}
			scrollView.setOnScrollStopListner(backWidth, this);

			holder.frontView = convertView.findViewById(R.id.front);
			holder.frontView.setLayoutParams(itemLayoutParams);
			holder.frontView.setOnClickListener(itemListener);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset to the default head before the load so that a recycled row does not keep the
		// previous group's image.
		holder.headView.setImageDrawable(defaultHead);

		// Positions are rewritten on each bind because recycled views keep stale tags, and both
		// click listeners read them.
		holder.backView.setTag(position);
		holder.frontView.setTag(position);

		GroupItem displayItem = displayItems.get(position);
		holder.frontView.setBackgroundResource(displayItem.iconRes);
		ExpressionSpanHelper.setTextSizeOnly(holder.nameView, displayItem.productName, textSize);
		ExpressionSpanHelper.setTextSizeOnly(holder.msgView, displayItem.description, textSize * 0.9f);
		ExpressionSpanHelper.setTextSizeOnly(holder.numView, displayItem.subtitle, textSize * 0.8f);

		headLoader.loadHeadImage(holder.headView, displayItem.productCode);
		return convertView;
	}

	@Override
	public void execute() {
		// Produces a new loadedItems for this run; the displayed list stays untouched until the
		// posted runnable swaps it.
		loadedItems = dataLoader.loadGroups();
		if (!StringHelper.isBlank(keyword)) {
			filterByKeyword(new String(keyword));
		}
		// Both adapter lists change on the handler's thread inside UpdateListRunnable, just before
		// notifyDataSetChanged.
		helper.getHandler().post(new UpdateListRunnable(this));
	}

	@Override
	public void handle(HorizontalSlideScrollView view) {
		if (openScrollView != null) {
			if (openScrollView == view) {
				return;
			}
			if (openScrollView.getScrollX() != 0) {
				openScrollView.smoothScrollTo(0, 0);
			}
		}
		openScrollView = view;
	}

}
