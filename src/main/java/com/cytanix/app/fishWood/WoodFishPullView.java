/*
 * Pull-to-refresh wrapper around the ViewPager of the four-tab activity. isReadyForPull gets the
 * current page's fragment from WoodFishActivity.WoodFishAdapter and allows a pull only when that
 * page's list or grid is scrolled to its very top. Each page type runs the same test: first
 * visible item is 0 and the first child's top is 0. If the widget is missing, hidden or empty, the
 * test falls back to the pager's scroll offset. A missing adapter, a missing fragment or an
 * unknown page type never allows a pull.
 */
package com.cytanix.app.fishWood;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cytanix.app.R;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

public class WoodFishPullView extends PullToRefreshBase {

	private ViewPager viewPager;
	private ListView listView;
	private GridView gridView;
	private View firstChild;

	public WoodFishPullView(Context context) {
		super(context);
	}

	public WoodFishPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WoodFishPullView(Context context, Mode mode) {
		super(context, mode);
	}

	public WoodFishPullView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		viewPager = new ViewPager(context, attrs);
		// Its own id, so the pages' fragments go into the pager, not into this view of the same id.
		viewPager.setId(R.id.viewpager);
		return viewPager;
	}
	
	public final ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	protected final boolean isReadyForPull() {
		// This cast expects the pager to hold a WoodFishActivity.WoodFishAdapter.
		WoodFishActivity.WoodFishAdapter adapter = (WoodFishActivity.WoodFishAdapter) viewPager.getAdapter();
		if (adapter != null) {
			// getFragment does not create pages, so a page never built gives null and no pull.
			CytanixFragment f = adapter.getFragment(viewPager.getCurrentItem());
			if (f != null) {
				if (f instanceof WoodFishRoomFragment) {
					listView = ((WoodFishRoomFragment) f).getListView();
					if (listView != null && listView.isShown()) {
						// Scrolled past the first row, so the pull belongs to the list, not the
						// refresh header.
						if (listView.getFirstVisiblePosition() != 0)
							return false;
			
						firstChild = listView.getChildAt(0);
						// A partly scrolled first row has a negative top, which blocks the pull.
						if (firstChild != null)
							return firstChild.getTop() == 0;
					}
					return viewPager.getScrollY() == 0;
				} else if (f instanceof WoodFishBuddhaFragment) {
					gridView = ((WoodFishBuddhaFragment) f).getGridView();
					// The three grid pages repeat the list test with their GridView.
					if (gridView != null && gridView.isShown()) {
						if (gridView.getFirstVisiblePosition() != 0)
							return false;
			
						firstChild = gridView.getChildAt(0);
						if (firstChild != null)
							return firstChild.getTop() == 0;
					}
					// Reached when the grid is missing, hidden or has no children.
					return viewPager.getScrollY() == 0;
				} else if (f instanceof WoodFishBookFragment) {
					gridView = ((WoodFishBookFragment) f).getGridView();
					if (gridView != null && gridView.isShown()) {
						if (gridView.getFirstVisiblePosition() != 0)
							return false;
			
						firstChild = gridView.getChildAt(0);
						if (firstChild != null)
							return firstChild.getTop() == 0;
					}
					return viewPager.getScrollY() == 0;
				} else if (f instanceof WoodFishTempleFragment) {
					gridView = ((WoodFishTempleFragment) f).getGridView();
					if (gridView != null && gridView.isShown()) {
						if (gridView.getFirstVisiblePosition() != 0)
							return false;
			
						firstChild = gridView.getChildAt(0);
						if (firstChild != null)
							return firstChild.getTop() == 0;
					}
					return viewPager.getScrollY() == 0;
				}
			}
		}
		// Reached when there is no adapter or fragment, or the page type matches none above.
		return false;
	}
}
