/*
 * Pull-to-refresh container whose refreshable content is a ViewPager built in
 * createRefreshableView. The base class asks isReadyForPull whether a pull may start. This version
 * gets the current page's fragment from the pager's adapter and, for a SymbolFragment, checks that
 * its grid is scrolled to the very top. A missing adapter, another fragment type or an empty grid
 * refuses the pull.
 */
package com.cytanix.app.yuyou.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.symbol.YuyouSymbolShowDetailActivity;
import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

//符号详情页拉动控件
public class YufuDetailPullView extends PullToRefreshBase
{
	/**
	 * Refreshed on each isReadyForPull call from the current page's fragment; it has no other use.
	 */
	private GridView grid;
	private ViewPager pager;
	
	public YufuDetailPullView(Context context)
	{
		super(context);
	}
	
	public YufuDetailPullView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public YufuDetailPullView(Context context, Mode mode)
	{
		super(context, mode);
	}
	
	public YufuDetailPullView(Context context, Mode mode, AnimationStyle animationStyle)
	{
		super(context, mode, animationStyle);
	}
	
	@Override
	protected final boolean isReadyForPull()
	{
		//下拉刷新事件只针对 滑动到页面的顶部触发
		PagerAdapter adapter = pager.getAdapter();
		if(adapter != null)
		{
			// This cast assumes the adapter is a SymbolPagerAdapter; any other adapter throws
			// ClassCastException.
			CytanixFragment fragment = ((YuyouSymbolShowDetailActivity.SymbolPagerAdapter) adapter)
					.getFragment(pager.getCurrentItem());
			if(fragment != null && fragment instanceof YuyouSymbolShowDetailActivity.SymbolFragment)
			{
				grid = ((YuyouSymbolShowDetailActivity.SymbolFragment) fragment).getGridView();
				if(grid == null)
				{
					// With no grid, the pull depends only on the pager's own vertical scroll
					// offset.
					return pager.getScrollY() == 0;
				}
				else
				{
					View child = grid.getChildAt(0);
					if (child != null)
					{
						// The grid counts as at the top only when item 0 is first and its view
						// sits flush with the top edge. For example, item 0 with a top of -12 is
						// partly scrolled away and refuses the pull.
						return grid.getFirstVisiblePosition() == 0 && child.getTop() == 0;
					}
				}
			}
		}
		return false;
	}

	@Override
	public final Orientation getOrientation()
	{
		return Orientation.VERTICAL;
	}
	
	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs)
	{
		// pager is null until this runs, and isReadyForPull dereferences it without a check.
		pager = new ViewPager(context, attrs);
		return pager;
	}

	public final ViewPager getViewPager() 
	{
		return pager;
	}
	
}
