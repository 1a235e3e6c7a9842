/*
 * Pull-to-refresh wrapper whose refreshable content is a ViewPager for the give and get pages.
 * isReadyForPull looks up the fragment on the current page through WoodFishCountAdapter and allows
 * a downward pull only when that page's content sits at its top. Pages of other types, a missing
 * adapter or a missing fragment never allow a pull.
 */
package com.cytanix.app.fishWood;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.R;

import com.cytanix.app.fishWood.detail.WoodFishCountAdapter;
import com.cytanix.app.fishWood.detail.WoodFishGetFragment;
import com.cytanix.app.fishWood.detail.WoodFishGiveFragment;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

public class WoodFishCountPullView extends PullToRefreshBase {

	private ViewPager viewPager;
	private ListView listView;
	private View firstChild;

	public WoodFishCountPullView(Context context) {
		super(context);
	}

	public WoodFishCountPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WoodFishCountPullView(Context context, Mode mode) {
		super(context, mode);
	}

	public WoodFishCountPullView(Context context, Mode mode, AnimationStyle style) {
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

	/**
	 * Example for the give page: with the list showing from item 0 and its first row's top at 0, a
	 * pull starts; if item 3 is first visible, it does not. A hidden or empty list falls back to
	 * the pager's own scroll position.
	 */
	@Override
	protected final boolean isReadyForPull() {
		// This cast expects the pager to hold a WoodFishCountAdapter.
		WoodFishCountAdapter adapter = (WoodFishCountAdapter) viewPager.getAdapter();
		if (adapter != null) {
			CytanixFragment f = adapter.fragmentAt(viewPager.getCurrentItem());
			if (f != null) {
				if (f instanceof WoodFishGiveFragment) {
					listView = ((WoodFishGiveFragment) f).getListView();
					if (listView != null && listView.isShown()) {
						if (listView.getFirstVisiblePosition() != 0)
							return false;
			
						firstChild = listView.getChildAt(0);
						if (firstChild != null)
							return firstChild.getTop() == 0;
					}
					// Reached when the list is missing, hidden, or has no children.
					return viewPager.getScrollY() == 0;
				} else if (f instanceof WoodFishGetFragment)
					return viewPager.getScrollY() == 0;
			}
		}
		return false;
	}
}
