/*
 * Shows chat extension types as a paged grid of icons with labels. onCreate inflates the root
 * layout, loads the label array and sizes the ViewPager from the screen height. initData turns
 * each icon name into a drawable id, and getView binds one icon and label per cell by position. A
 * tap on a cell goes through GridItemClickListener, which stores the position in selectedIndex and
 * reports it to chatCallback.
 */
package com.cytanix.util.chat.face;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.pageview.PagedView;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.ArrayRes;
import com.cytanix.util.ColorRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.ChatInputCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天扩展类型
 */
public class ChatTypeView extends PagedView {

	/**
	 * Pixel sizes computed once in onCreate; getView reads viewPagerHeight and paddingTop to size
	 * every cell.
	 */
	protected int paddingTop;
	protected int parentHeight;
	protected int screenWidth;
	protected int viewPagerHeight;
	
	public String[] typeNames;
	public ChatInputCallback chatCallback = null;
	
	int selectedIndex = 0;//正在选中的类型的索引

	/**
	 * Taken from the first freshly inflated label before any recolouring, so recycled cells can be
	 * reset to it.
	 */
	private ColorStateList defaultLabelColors;

	private final String tag = "ChatTypeView";

	public ChatTypeView(Context context, ChatInputCallback input, int type) {
		super(context, type);
		WeakReference<ChatInputCallback> callback = new WeakReference<ChatInputCallback>(input);
		this.chatCallback = callback.get();
	}
	
	public ChatTypeView(Context context, Object object) {
		super(context, object);
	}

	/**
	 * 初始化操作
	 */
	@Override
	public void onCreate() {
		long t1 = System.currentTimeMillis();
		rootView = View.inflate(chatTypeLayout, LayoutIds2.ap, null);
		viewPager = (ViewPager) rootView.findViewById(ViewIds.bk);
		typeNames = chatTypeLayout.getResources().getStringArray(ArrayRes.j);
		t1 = System.currentTimeMillis() - t1;
		String step1 = "onCreate, 1:" + t1;
		
		long t2 = System.currentTimeMillis();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) chatTypeLayout.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;		
		if (params != null) {
			parentHeight = params.hashCode();
		} else {//未加到parent上时
			// When not yet attached to a parent, the panel takes 30% of the screen height; for
			// example 1920 * 3 / 10 = 576.
			parentHeight = dm.heightPixels * 3/10;
		}
		viewPagerHeight = parentHeight;
		// A tenth of the height becomes top padding and the pager gets the rest plus one pixel:
		// 576 gives paddingTop 57 and viewPagerHeight 576 - 57 + 1 = 520.
		paddingTop = viewPagerHeight / 10;
		viewPagerHeight = viewPagerHeight - paddingTop + 1;
		t2 = System.currentTimeMillis() - t2;
		String step2 = "onCreate, 2:" + t2;
		
		long t3 = System.currentTimeMillis();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, viewPagerHeight);
		viewPager.setLayoutParams(lp);
		
		String sizes = "parentHeight:" + parentHeight + ", viewPagerHeight:" + viewPagerHeight + ", paddingTop:" + paddingTop;
		
		rootView.setPadding(0, paddingTop, 0, 0);
		
		t3 = System.currentTimeMillis() - t3;
		String step3 = "onCreate, 3:" + t3;
		
		long t4 = System.currentTimeMillis();
	}

	/**
	 * Each page's grid has five columns with no spacing, no scrollbar and no visible selector, and
	 * its taps update this view's selection.
	 */
	@Override
	public void initGridView(GridView view) {
		final GridView grid = new WeakReference<GridView>(view).get();
		
		grid.setNumColumns(5);
		grid.setVerticalSpacing(0);
		grid.setVerticalScrollBarEnabled(false);
		grid.setCacheColorHint(Color.TRANSPARENT);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setOnItemClickListener(new GridItemClickListener(this, grid));
	}

	/**
	 * New cells are inflated and their views are cached in a ViewHolder kept as the tag, while
	 * recycled cells reuse that holder. The icon comes from list and the label from typeNames at
	 * the same position, so typeNames needs at least as many entries as list.
	 */
	@Override
	public final View getView(int index, int position, View convertView, List list) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = View.inflate(chatTypeLayout, LayoutIds2.aq, null);
			viewHolder.icon = (ImageView) convertView.findViewById(ViewIds.bH);
			viewHolder.label = (TextView)convertView.findViewById(ViewIds.bI);
			defaultLabelColors = viewHolder.label.getTextColors();
			viewHolder.badge = new BadgeView(chatTypeLayout, convertView.findViewById(ViewIds.ej));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.icon.setImageResource(((Integer) list.get(position)).intValue());
		viewHolder.label.setText(typeNames[position]);
		viewHolder.label.setPadding(0, 5, 0, 0);
		bindBadge(viewHolder.badge, position);
		
		// Labels equal to either of two string resources get a fixed colour; all others are reset
		// to the default, because a recycled cell may still carry that colour.
		if (typeNames[position].equals(chatTypeLayout.getResources().getString(StringRes.S))
				|| typeNames[position].equals(chatTypeLayout.getResources().getString(StringRes.T)))  {
			viewHolder.label.setTextColor(chatTypeLayout.getResources().getColor(ColorRes.f));
		} else {
			viewHolder.label.setTextColor(defaultLabelColors);
		}
			
		// Each cell gets half of the pager height less the padding, so two rows fill a page: (520
		// - 57) / 2 = 231.
		int smallPad = (viewPagerHeight - paddingTop * 1) / 2 ;
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, smallPad));
		
		return convertView;
	}
	
	/**
	 * Hook for subclasses to fill a cell's badge; here it does nothing.
	 */
	protected void bindBadge(final BadgeView badge, final int position) {
		
	}

	/**
	 * Resolves each drawable name in the icon array to its resource id, in array order; getView
	 * casts these ids back to Integer.
	 */
	@Override
	public List initData() {
		long t1 = System.currentTimeMillis();
		String[] typeIcon = chatTypeLayout.getResources().getStringArray(ArrayRes.a);
		List dataList = new ArrayList();
		for (int i = 0; i < typeIcon.length; i++) {
			int res = ResourceUtils.getResIdByName(chatTypeLayout, "drawable", typeIcon[i]);
			dataList.add(res);
		}
		t1 = System.currentTimeMillis() - t1;
		String step1 = "initData, 1:" + t1;
		return dataList;
	}
	
	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	
	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Rebuilds the list on each call instead of caching it.
	 */
	@Override
	public final List getData() {
		return initData();
	}
}
