/*
 * Vertical pull-to-refresh container wrapping a PinnedListView that is built from the same context
 * and XML attributes. The base class takes the list from createRefreshableView and checks
 * isReadyForPull to decide whether a downward drag should turn into a refresh.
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
 * 鱼游界面 下拉刷新
 */
public class YuyouPullView extends PullToRefreshBase {

	private PinnedListView listView;

	public YuyouPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public YuyouPullView(Context context) {
		super(context);
	}

	public YuyouPullView(Context context, Mode mode) {
		super(context, mode);
	}

	public YuyouPullView(Context context, Mode mode, AnimationStyle animStyle) {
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
		// Ready only when adapter item 0 is visible and its top edge is flush with the list's top;
		// an empty list has no child here and so is never ready.
		View view = listView.getChildAt(0);
		return view != null && listView.getFirstVisiblePosition() == 0
				&& view.getTop() == 0;
	}

}
