/*
 * Pull-to-refresh container whose refreshable content is a ViewPager built in
 * createRefreshableView. For each pull check, it gets the current page's fragment through
 * getPageFragment on the adapter. For a YuqunItemFragment, the pull is allowed only if its list
 * shows its very top. The check also moves focus: to the list when the list is shown, otherwise
 * back to this container. Every refused case except the scrolled list also pulls focus back to the
 * container.
 */
package com.cytanix.app.yuyou.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuqun.YuqunFragment;
import com.cytanix.app.yuqun.YuqunItemFragment;
import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

//群页拉动控件
public class YuqunPullView extends PullToRefreshBase
{
	private ListView list;
	private ViewPager pager;
	
	public YuqunPullView(Context context)
	{
		super(context);
	}
	
	public YuqunPullView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public YuqunPullView(Context context, Mode mode)
	{
		super(context, mode);
	}
	
	public YuqunPullView(Context context, Mode mode, AnimationStyle animationStyle)
	{
		super(context, mode, animationStyle);
	}
	
	@Override
	protected final boolean isReadyForPull()
	{
		/**
		 * 下拉刷新事件只针对 滑动到页面的顶部触发
		 */
		PagerAdapter adapter = pager.getAdapter();
		if(adapter != null)
		{
			// This cast requires the pager's adapter to be a YuqunPullAdapter; any other adapter
			// throws ClassCastException.
			CytanixFragment fragment = ((YuqunFragment.YuqunPullAdapter) adapter)
					.getPageFragment(pager.getCurrentItem());
			if(fragment != null && fragment instanceof YuqunItemFragment)
			{
				// 获取布局
				list = ((YuqunItemFragment) fragment).getListView();
				// A missing or hidden list falls back to the pager's scroll offset, after this
				// container takes focus from touch if it lacks it.
				if (list == null || !list.isShown()) 
				{
					if (!isFocused())
						requestFocusFromTouch();
					return pager.getScrollY() == 0;
				}
				// A visible list takes focus before its scroll position is checked.
				if (!list.isFocused())
					list.requestFocus();

				View child = list.getChildAt(0);
				if (child != null) 
					return list.getFirstVisiblePosition() == 0 && child.getTop() == 0;
			}
		}

		// Reached when there is no adapter, the page is another fragment type, or the list has no
		// child views. Each case refuses the pull and returns focus to this container.
		if(!isFocused())
			requestFocusFromTouch();
		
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
		pager = new ViewPager(context, attrs);
		return pager;
	}
	
	public final ViewPager getViewPager() 
	{
		return pager;
	}
}
