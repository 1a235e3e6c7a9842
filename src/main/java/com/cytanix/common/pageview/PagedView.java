package com.cytanix.common.pageview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel of grid pages in a ViewPager (the chat's face and extension panels). A subclass
 * inflates rootView and finds viewPager in onCreate (or init), gives the items (initData or
 * getItems), the page size, and the view of one cell (getView or getItemView); the items are cut
 * into pages of getPageSize() cells.
 */
public abstract class PagedView {

	public Context chatTypeLayout;
	/** The parameters the view was created with. */
	protected Object params;
	protected View rootView;
	public ViewPager viewPager;
	protected LinearLayout spacerView;
	/** Backgrounds of the pages, used in turn; null for none. */
	protected int[] pageBackgrounds;

	private List items;
	private boolean created;

	public PagedView(Context context, int type) {
		this.chatTypeLayout = context;
	}

	public PagedView(Context context, Object params) {
		this.chatTypeLayout = context;
		this.params = params;
	}

	/** Builds rootView and viewPager. */
	public void onCreate() {
		init();
	}

	/** Builds rootView and viewPager (the face panel's name for onCreate). */
	public void init() {
	}

	public void initGridView(GridView grid) {
		configureGrid(grid);
	}

	public void configureGrid(GridView grid) {
	}

	/** The view of cell position of page index. */
	public View getView(int index, int position, View convertView, List list) {
		return getItemView(index, position, convertView, list);
	}

	public View getItemView(int page, int position, View convertView, List items) {
		return convertView;
	}

	public List initData() {
		return getItems();
	}

	public List getItems() {
		return new ArrayList();
	}

	public List getData() {
		return getItemList();
	}

	public List getItemList() {
		return initData();
	}

	/** Cells of one page. */
	public int getPageSize() {
		return 10;
	}

	protected final void ensureCreated() {
		if (!created) {
			created = true;
			onCreate();
		}
	}

	/** Reads the items again and shows them from the first page. */
	public void loadItems() {
		ensureCreated();
		setItems(getData());
	}

	public void setItems(List list) {
		ensureCreated();
		items = list == null ? new ArrayList() : list;
		if (viewPager != null) {
			viewPager.setAdapter(new PageAdapter());
		}
	}

	/** The panel, built and filled on first use. */
	public View getView() {
		ensureCreated();
		if (items == null) {
			loadItems();
		}
		return rootView;
	}

	/** Reads the items again. */
	public void refresh() {
		loadItems();
	}

	public View show() {
		return getView();
	}

	public View getContentView() {
		return getView();
	}

	/** Cells of pages outside start..end keep no running animation; plain cells have none. */
	public void recycleUnDisplayAnim(int start, int end) {
	}

	private int pageCount() {
		int size = Math.max(1, getPageSize());
		return items.isEmpty() ? 0 : (items.size() + size - 1) / size;
	}

	private final class PageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int page) {
			int size = Math.max(1, getPageSize());
			final List pageItems = items.subList(page * size, Math.min(items.size(), (page + 1) * size));
			GridView grid = new GridView(chatTypeLayout);
			initGridView(grid);
			grid.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return pageItems.size();
				}

				@Override
				public Object getItem(int position) {
					return pageItems.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					return PagedView.this.getView(page, position, convertView, pageItems);
				}
			});
			if (pageBackgrounds != null && pageBackgrounds.length > 0) {
				grid.setBackgroundResource(pageBackgrounds[page % pageBackgrounds.length]);
			}
			container.addView(grid);
			return grid;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
