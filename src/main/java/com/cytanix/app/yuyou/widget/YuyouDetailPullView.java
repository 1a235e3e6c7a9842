/*
 * Pull-to-refresh container whose refreshable content is a ScrollView inflated from
 * yuyou_activity_detail_pull. A pull can start only while that scroll view is at its top.
 */
package com.cytanix.app.yuyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

//详情基础PullView控件
public class YuyouDetailPullView extends PullToRefreshBase
{
	private ScrollView scrollView;
	
	public YuyouDetailPullView(Context context)
	{
		super(context);
	}
	
	public YuyouDetailPullView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public YuyouDetailPullView(Context context, Mode mode)
	{
		super(context, mode);
	}
	
	public YuyouDetailPullView(Context context, Mode mode, AnimationStyle animationStyle)
	{
		super(context, mode, animationStyle);
	}
	
	/**
	 * 判断是否能启动下拉刷新事件
	 * 只针对 滑动到页面的顶部触发
	 */
	@Override
	protected final boolean isReadyForPull()
	{
		// Only a zero scroll offset allows the pull; any offset above zero, such as 20, blocks it.
		return scrollView.getScrollY() == 0;
	}

	@Override
	public final Orientation getOrientation()
	{
		return Orientation.VERTICAL;
	}
	
	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs)
	{
		// The inflated root must be a ScrollView for this cast. scrollView stays null until here,
		// and isReadyForPull reads it without a check.
		scrollView = (ScrollView) View.inflate(context, R.layout.yuyou_activity_detail_pull, null);
		return scrollView;
	}
}
