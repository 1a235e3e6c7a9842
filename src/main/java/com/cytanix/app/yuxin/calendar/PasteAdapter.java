/*
 * Feeds a ListView with one swipeable row per friend code, where sliding a row sideways reveals a
 * back panel. The back panel's width, measured once, is the slide distance. Rows are recycled
 * through a PasteViewHolder, and head images come from a shared loader whose callback refreshes
 * the list. The adapter tracks the row last reported open. handle() closes the previous one when
 * another opens, and the scroll and click listeners also reset rows. Each kind of click listener
 * is a single instance shared by all rows, so it works out the row from the clicked view.
 */
package com.cytanix.app.yuxin.calendar;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.HorizontalSlideScrollView.OnScrollOpen;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.Random;

final class PasteAdapter extends BaseAdapter implements OnScrollOpen {

	/**
	 * Friend codes, one per row. This is the list passed to the constructor.
	 */
	private ArrayList<Long> items;
	private LayoutInflater inflater;
	
	/**
	 * Shared across rows; each listener reads the clicked view's tag or parents rather than
	 * holding a position.
	 */
	private View.OnClickListener headClickListener = new ItemTagClickListener(this);
	private View.OnClickListener moreClickListener = new ShowPasteDialogClickListener(this);
	private View.OnClickListener closeClickListener = new ScrollResetClickListener(this);
	
	/**
	 * Package-visible so the activity can release it in onDestroy.
	 */
	YuyouViewLoader headLoader;
	/**
	 * Gives every row's front panel the full screen width, so the back panel sits beyond it until
	 * the row is slid.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Back panel width in pixels. It is 0 until the first inflated row measures it, then reused
	 * for all rows.
	 */
	private int itemWidth;
	/**
	 * The row last passed to handle(), or null before any row opens.
	 */
	HorizontalScrollView openedScrollView;
	
	final YuxinCalendarDetailActivity activity;
	public PasteAdapter(YuxinCalendarDetailActivity activity, ArrayList<Long> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = activity.getLayoutInflater();
		headLoader = new YuyouViewLoader(activity.application);
		// Registered before any row loads, so thumbnails that arrive later trigger a redraw.
		headLoader.listenThumbHead(new AdapterRefreshListener(this, activity));
		
		// Reads the default display's pixel width; on a 1080-pixel-wide screen each front panel is
		// 1080 wide.
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = activity.getWindowManager();  
		wm.getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		itemLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PasteViewHolder holder;
		// Only a fresh inflate wires listeners and layout params; a recycled view keeps them and
		// just gets its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuxin_item_calendar_paste_today, parent, false);
			holder = new PasteViewHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.headImage.setOnClickListener(headClickListener);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			
			holder.backView = convertView.findViewById(R.id.back);
			holder.backView.setOnClickListener(moreClickListener);
			
			HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView.findViewById(R.id.view_main);
			scrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
			// Measured with unspecified specs so the back panel reports its natural width. This
			// happens once because all rows share the layout.
			if (itemWidth == 0) {
				int widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
				int heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
				holder.backView.measure(widthSpec, heightSpec);
				itemWidth = holder.backView.getMeasuredWidth();
			}
			// Passes the back panel width and this adapter, whose handle() is the open callback.
			scrollView.setOnScrollStopListner(itemWidth, this);
			
			holder.itemLayout = convertView.findViewById(R.id.llyt_item);
			holder.itemLayout.setLayoutParams(itemLayoutParams);
			holder.itemLayout.setOnClickListener(closeClickListener);
			
			convertView.setTag(holder);
		} else {
			holder = (PasteViewHolder) convertView.getTag();
		}
		
		// Hidden on every bind, whether the row is new or recycled.
		holder.backView.setVisibility(View.GONE);
		long friendCode = items.get(position);
		// The friend code tagged here is what ShowPasteDialogClickListener checks before opening
		// the dialog.
		holder.backView.setTag(friendCode);
		this.headLoader.loadSecondaryImage(holder.headImage, friendCode);
		// Picks index 0 to 4 at random on every bind, so a row's slogan can change when it scrolls
		// back into view or the loader triggers a refresh.
		holder.contentView.setText(FishUtil.getFishSlogan(new Random().nextInt(5)));
		
		return convertView;
	}

	@Override
	public final void handle(HorizontalSlideScrollView view) {
		// Reopening the same row is a no-op. Otherwise the previous row scrolls back to 0 if it is
		// offset, and the new row becomes the tracked one.
		if (openedScrollView != null) {
			if (openedScrollView == view) return;
			if (openedScrollView.getScrollX() != 0) {
				openedScrollView.smoothScrollTo(0, 0);
			}
		}
		openedScrollView = view;
	}
	
}
