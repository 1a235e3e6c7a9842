/*
 * Vertical pull-to-refresh container around a PinnedListView built from the caller's context and
 * attributes. The base class gets the list from createRefreshableView and polls isReadyForPull to
 * learn whether the list is at its top, so that a downward drag starts a refresh.
 */
package com.cytanix.app.yuyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.yuyou.PinnedListView;

/**
 * 鱼状界面 下拉刷新
 */
public class YuzhuangPullView extends PullToRefreshBase {

	private PinnedListView listView;

	public YuzhuangPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public YuzhuangPullView(Context context) {
		super(context);
	}

	public YuzhuangPullView(Context context, Mode mode) {
		super(context, mode);
	}

	public YuzhuangPullView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}


	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}


	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		listView = new PinnedListView(context, attrs);
		return listView;
	}


	@Override
	protected final boolean isReadyForPull() {
		// An empty list has no child at index 0 and counts as ready, so it can still be pulled.
		// With rows, the first visible position must be 0 and that row's top 0; after scrolling
		// down one row, getFirstVisiblePosition returns 1 and a pull is refused.
		View view = listView.getChildAt(0);
		if (view != null) {
			return listView.getFirstVisiblePosition() == 0 && view.getTop() == 0;
		} else {
			return true;
		}
	}


}
