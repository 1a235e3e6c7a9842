/*
 * Backs a sectioned list of HamletItem rows grouped under letter headers, where each row slides
 * sideways to reveal tel and pool buttons. The constructor connects a HamletList data source and a
 * YuyouViewLoader. The loader's callbacks either redraw the list or reload the data source, and
 * load, filter and destroy pass straight through to those two objects. Rows are inflated once and
 * then rebound from a HamletViewHolder. The shared openScrollView field, kept by handle, is the
 * one row that clearSlide and handle scroll shut again.
 */
package com.cytanix.app.yuzhuang;

import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.HamletItem;
import com.cytanix.app.yuyou.roster.HamletList;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.HorizontalSlideScrollView.OnScrollOpen;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * 渔庄村落适配器
 */
final class HamletAdapter extends SectionedAdapter implements OnScrollOpen {

    final YuzhuangHamletActivity activity;

	/**
	 * Maps a section key to the items under it. Keys are code points that getSectionView turns
	 * into header text, and sections are reached by index order through valueAt, not by key. This
	 * class assigns the field only in the constructor, so the counts shown follow whatever that
	 * object holds when the data source updates it.
	 */
	SparseArray<ArrayList<HamletItem>> groups;
	HamletList dataSource;
	YuyouViewLoader imageLoader;
	
	private float textSize;
	private LinearLayout.LayoutParams itemLayoutParams;

	private LayoutInflater inflater;
	
	private View.OnClickListener telListener;
	private View.OnClickListener poolListener;
	private View.OnClickListener itemListener;
	/**
	 * Combined natural width of the tel and pool views, measured on the first inflation and shared
	 * by every row; 0 means not yet measured.
	 */
	private int scrollOpenWidth;
	
	/**
	 * Row most recently reported by handle as slid open, or null; handle closes the previous one
	 * when another opens.
	 */
	HorizontalScrollView openScrollView;
	
	public HamletAdapter(YuzhuangHamletActivity activity) {
		this.telListener = new TelClickListener(this);
		this.poolListener = new PoolClickListener(this);
		this.itemListener = new ItemClickListener(this);
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		// Selection text for HamletList: rows with a nonzero lCode whose iType equals the
		// activity's flag, which is appended as text.
		String where = "lCode!=0 and iType=" + activity.flag;
		this.dataSource = new HamletList(activity.application, where, new HamletDataListener(this, activity));
		this.groups = dataSource.getDisplayGroups();
		// The refresh callback reloads the data source, while the thumb-head callback only redraws
		// rows.
		this.imageLoader = new YuyouViewLoader(activity.application, new HamletRefreshListener2(this, activity));
		this.imageLoader.listenThumbHead(new HamletItemListener(this, activity));
		// Name size in pixels, 96% of the chat content dimension, so 20px becomes 19.2px;
		// getItemView applies it with COMPLEX_UNIT_PX to match.
		this.textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// Fixing the row content to the display width leaves the tel and pool views past the right
		// edge, reachable only by sliding the row.
		this.itemLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
	}
	
	void load() {
		dataSource.reload();
	}

	void filter(String text) {
		dataSource.setFilter(text);
	}

	void destroy() {
		dataSource.release();
		imageLoader.release();
	}

	/**
	 * Scrolls the tracked open row back to its start; does nothing when no row is tracked or it is
	 * already closed.
	 */
	void clearSlide() {
		if (openScrollView != null && openScrollView.getScrollX() != 0) {
			openScrollView.smoothScrollTo(0, 0);
		}
	}

	/**
	 * groupPosition indexes the SparseArray's order, so sections follow ascending key order.
	 */
	private HamletItem findChild(int groupPosition, int childPosition) {
		return groups.valueAt(groupPosition).get(childPosition);
	}
	
	@Override
	public final int getSectionCount() {
		return groups.size();
	}

	@Override
	public final int getItemCount(int groupPosition) {
		return groups.valueAt(groupPosition).size();
	}
	
	@Override
	public final Object getItem(int groupPosition, int childPosition) {
		return findChild(groupPosition, childPosition);
	}
	
	@Override
	public final View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		HamletViewHolder holder;
		// Only a new row is inflated, has its subviews cached in a holder and gets the shared
		// listeners; recycled rows only need the rebinding below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuzhuang_item_hamlet, parent, false);
			holder = new HamletViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.flag1View = (TextView) convertView.findViewById(R.id.tv_flag1);
			holder.flag2View = (TextView) convertView.findViewById(R.id.tv_flag2);
			holder.flag3View = (TextView) convertView.findViewById(R.id.tv_flag3);
			holder.telView = convertView.findViewById(R.id.rly_tel);
			holder.telView.setOnClickListener(telListener);
			holder.poolView = convertView.findViewById(R.id.rly_pool);
			holder.poolView.setOnClickListener(poolListener);
			((HorizontalSlideScrollView) convertView).setOverScrollMode(View.OVER_SCROLL_NEVER);
			// UNSPECIFIED specs give each view its natural size; tel 80px plus pool 96px would
			// give a 176px open width, handed to every row's scroll listener.
			if (scrollOpenWidth == 0) {
				int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				holder.telView.measure(widthSpec, heightSpec);
				holder.poolView.measure(widthSpec, heightSpec);
				scrollOpenWidth = holder.telView.getMeasuredWidth() + holder.poolView.getMeasuredWidth();
			}
            ((HorizontalSlideScrollView) convertView).setOnScrollStopListner(scrollOpenWidth, this);
			holder.itemView = convertView.findViewById(R.id.llyt_item);
			holder.itemView.setLayoutParams(itemLayoutParams);
			holder.itemView.setOnClickListener(itemListener);
			convertView.setTag(holder);
		} else {
			holder = (HamletViewHolder) convertView.getTag();
		}
		
		// Recycled rows keep the visibility left by their last item, so all three flags are hidden
		// before the needed ones are shown.
		holder.flag1View.setVisibility(View.GONE);
		holder.flag2View.setVisibility(View.GONE);
		holder.flag3View.setVisibility(View.GONE);
		
		HamletItem child = findChild(groupPosition, childPosition);
		
		// Tags carry what the click listeners read back: ItemClickListener and PoolClickListener
		// accept the id only as a Long, and TelClickListener accepts the subtitle only as a
		// String.
		holder.itemView.setTag(child.id);
		holder.telView.setTag(child.subtitle);
		holder.poolView.setTag(child.id);
		holder.nameView.setText(child.name);
		imageLoader.loadHeadImage(holder.headView, child.id);
		
		if (child.assortmentNames != null) {
			// Shows up to three assortment names in order. Names after the third are not
			// displayed, and a null or empty list leaves every flag hidden.
			switch (child.assortmentNames.size()) {
			case 0:
				break;
			case 1:
				holder.flag1View.setText(child.assortmentNames.get(0));
				holder.flag1View.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.flag1View.setText(child.assortmentNames.get(0));
				holder.flag1View.setVisibility(View.VISIBLE);
				holder.flag2View.setText(child.assortmentNames.get(1));
				holder.flag2View.setVisibility(View.VISIBLE);
				break;
			default:
				holder.flag1View.setText(child.assortmentNames.get(0));
				holder.flag1View.setVisibility(View.VISIBLE);
				holder.flag2View.setText(child.assortmentNames.get(1));
				holder.flag2View.setVisibility(View.VISIBLE);
				holder.flag3View.setText(child.assortmentNames.get(2));
				holder.flag3View.setVisibility(View.VISIBLE);
				break;
			}
		}
		return convertView;
	}

	@Override
	public final View getSectionView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
		}
		
		// The section key is a code point, so toChars yields one or two chars for the header.
		char[] chars = Character.toChars(groups.keyAt(position));
		((TextView) convertView.findViewById(R.id.tv_letterbar)).setText(chars, 0, chars.length);
		return convertView;
	}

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
