/*
 * Pull-to-refresh container whose refreshable content is a ViewPager built in
 * createRefreshableView. When the base class asks isReadyForPull, this view gets the current
 * page's fragment from the pager's adapter. For a YuyouSymbolListFragment, the pull is allowed
 * only if its list is scrolled fully to the top. A missing adapter, any other fragment type or an
 * empty list refuses the pull.
 */
package com.cytanix.app.yuyou.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.symbol.YuyouSymbolListActivity;
import com.cytanix.app.yuyou.symbol.YuyouSymbolListFragment;
import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

//符号列表页拉动控件
public class YufuPullView extends PullToRefreshBase
{
	/**
	 * Reloaded from the current page's fragment on every isReadyForPull call.
	 */
	private ListView list;
	private ViewPager pager;
	
	public YufuPullView(Context context)
	{
		super(context);
	}
	
	public YufuPullView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public YufuPullView(Context context, Mode mode)
	{
		super(context, mode);
	}
	
	public YufuPullView(Context context, Mode mode, AnimationStyle animationStyle)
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
			// The adapter is cast without a type check, so it must be a YufuPullAdapter or this
			// throws ClassCastException.
			CytanixFragment fragment = ((YuyouSymbolListActivity.YufuPullAdapter) adapter)
					.getFragment(pager.getCurrentItem());
			if(fragment != null && fragment instanceof YuyouSymbolListFragment)
			{
				list = ((YuyouSymbolListFragment) fragment).getListView();
				if(list == null)
				{
					// With no list, the pull depends only on the pager's own vertical scroll
					// offset.
					return pager.getScrollY() == 0;
				}
				else
				{
					View child = list.getChildAt(0);
					if (child != null)
					{
						// Both conditions are needed. Item 0 must be first, and its view's top
						// must be 0; for example, a top of -8 means the list is partly scrolled
						// and the pull is refused.
						return list.getFirstVisiblePosition() == 0 && child.getTop() == 0;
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
	
	/**
	 * 获取PullView中的上下文view
	 */
	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs)
	{
		// pager stays null until this runs, and isReadyForPull uses it without a null check.
		pager = new ViewPager(context, attrs);
		return pager;
	}

	public final ViewPager getViewPager() 
	{
		return pager;
	}
}
