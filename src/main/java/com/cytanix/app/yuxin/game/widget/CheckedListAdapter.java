/*
 * Decorating adapter used by BaseWidgetList. Data calls pass straight to the wrapped adapter.
 * getView lets the wrapped adapter build the row, then finds the row's check widgets and text
 * views, shows or hides the boxes by choice mode, attaches a CheckChangeListener for the row
 * position and colours the row from checkedPositions.
 */
package com.cytanix.app.yuxin.game.widget;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * 包装列表适配器，为了监听列表item选择框的勾选事件
 * 
 */
public final class CheckedListAdapter extends BaseAdapter {
	
	private ListAdapter wrappedAdapter;
	/**
	 * Registered on the wrapped adapter each time the list registers its own observer here.
	 */
	private WidgetDataObserver observer;
	final BaseWidgetList widgetList;

	public CheckedListAdapter(BaseWidgetList list, ListAdapter wadapter) {
		widgetList = list;
		wrappedAdapter = wadapter;
		observer = new WidgetDataObserver(this);
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return wrappedAdapter.areAllItemsEnabled();
	}

	@Override
	public final int getCount() {
		return wrappedAdapter.getCount();
	}

	@Override
	public final Object getItem(int position) {
		return wrappedAdapter.getItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return wrappedAdapter.getItemId(position);
	}

	@Override
	public final int getItemViewType(int position) {
		return wrappedAdapter.getItemViewType(position);
	}

	/**
	 * 通过这个方法中包装List自定义ListItem布局，这样能够加入CheckBox选择框和相应勾选事件
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled row carries our ViewHolder as its tag, so the wrapped adapter's own tag is
		// put back before the view is passed on, and the wrapped adapter sees the tag it set last
		// time.
		if (convertView == null) {
			holder = new ViewHolder(this, (byte) 0);
		} else {
			holder = (ViewHolder) convertView.getTag();
			convertView.setTag(holder.tag);
		}

		View view = wrappedAdapter.getView(position, convertView, parent);
		// Saves whatever tag the wrapped adapter left and puts the holder in its place, on the
		// view the wrapped adapter actually returned.
		holder.tag = view.getTag();
		view.setTag(holder);

		// Children are searched once per holder; a recycled row reuses the cached lists, which
		// expects the wrapped adapter to keep the same layout in that view.
		if (holder.checkWidgets == null) {
			// 将ListItem里面的控件保存下来
			holder.checkWidgets = new ArrayList<MyCheckWidget>();
			widgetList.collectCheckWidgets(holder.checkWidgets, view, position);

		}

		if (holder.textViews == null) {
			// 将ListItem里面的控件保存下来
			holder.textViews = new ArrayList<TextView>();
			widgetList.collectTextViews(holder.textViews, view, position);

		}

		MyCheckWidget checkWidget;
		TextView textView;
		// 为CeckBox加上监听事件
		for (int i = 0; i < holder.checkWidgets.size(); i++) {
			checkWidget = holder.checkWidgets.get(i);
			// The i-th check widget is paired with the i-th text view, so a row needs at least as
			// many collected TextViews as check widgets.
			textView = holder.textViews.get(i);
			// A new listener is attached on each bind because a recycled view may now show a
			// different position.
			checkWidget.setOnCheckedChangeListener(new CheckChangeListener(this, position));
			if (widgetList.getChoiceMode() != ListView.CHOICE_MODE_NONE)
				checkWidget.setVisibility(View.VISIBLE);
			else
				checkWidget.setVisibility(View.GONE);

			// 根据对应位置CheckBox的勾选情况设置CheckBox的背景和text的颜色
			if (Boolean.TRUE.equals(widgetList.checkedPositions.get(position))) {
				checkWidget.setButtonDrawable(R.drawable.special_select_pressed);
				textView.setTextColor(Color.parseColor("#ff9900"));
			} else {
				checkWidget.setButtonDrawable(R.drawable.special_select_nor);
				textView.setTextColor(Color.parseColor("#999999"));
			}
		}

		return view;
	}

	@Override
	public final int getViewTypeCount() {
		return wrappedAdapter.getViewTypeCount();
	}

	@Override
	public final boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public final boolean isEmpty() {
		return wrappedAdapter.isEmpty();
	}

	@Override
	public final boolean isEnabled(int position) {
		return wrappedAdapter.isEnabled(position);
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
		super.registerDataSetObserver(dataSetObserver);
		wrappedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		super.unregisterDataSetObserver(dataSetObserver);
		wrappedAdapter.unregisterDataSetObserver(observer);
	}
}
