/*
 * Pull-to-refresh container whose refreshable content is a YuyouCloudViewPager. A pull is allowed
 * only when the current page's YuyouCloudFragment exists, reports a zoom of exactly 1.0, and the
 * pager's scroll offset is zero. A missing adapter or fragment refuses the pull.
 */
package com.cytanix.app.yuyou.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import com.cytanix.app.yuyou.cloud.YuyouCloudDetailActivity;
import com.cytanix.app.yuyou.cloud.YuyouCloudFragment;
import com.cytanix.app.yuyou.cloud.YuyouCloudViewPager;
import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

//云页拉动控件
public class YuyouCloudPullView extends PullToRefreshBase
{
	private YuyouCloudViewPager pager;
	
	public YuyouCloudPullView(Context context)
	{
		super(context);
	}
	
	public YuyouCloudPullView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public YuyouCloudPullView(Context context, Mode mode)
	{
		super(context, mode);
	}
	
	public YuyouCloudPullView(Context context, Mode mode, AnimationStyle animationStyle)
	{
		super(context, mode, animationStyle);
	}
	
	@Override
	protected final boolean isReadyForPull()
	{
		//下拉刷新事件只针对 滑动到页面的顶部触发，且当前页未缩放
		PagerAdapter adapter = pager.getAdapter();
		if(adapter != null)
		{
			// The adapter is cast without a check, so it must be a YuyouCloudAdapter.
			YuyouCloudFragment fragment = ((YuyouCloudDetailActivity.YuyouCloudAdapter) adapter)
					.getFragment(pager.getCurrentItem());
			// This is an exact float comparison. Any other zoom, such as 1.5 or 0.99, refuses the
			// pull.
			if(fragment != null && fragment.getZoom() == 1.0F)
			{
				return pager.getScrollY() == 0;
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
		// pager is null until this runs, and isReadyForPull uses it unchecked.
		pager = new YuyouCloudViewPager(context, attrs);
		return pager;
	}
}
