/*
 * Pull-to-refresh container whose refreshable content is a vertical ListView. It allows a pull
 * only when the list is scrolled to its very top.
 */
package com.cytanix.app.yutang.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

public class YutangPullListView extends PullToRefreshBase {

	public YutangPullListView(Context context) {
		super(context);
	}

	public YutangPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YutangPullListView(Context context, Mode mode) {
		super(context, mode);
	}

	public YutangPullListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	/**
	 * Set when createRefreshableView runs; null before that.
	 */
	public ListView	listView;

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		listView = new ListView(context, attrs);
		return listView;
	}

	@Override
	protected final boolean isReadyForPull() {
		// An empty list has no first child, so pulling stays disabled. Otherwise, the first item
		// must be visible and its top flush with the list; for example, a top of -5 after a small
		// scroll returns false.
		if (listView != null && listView.getChildAt(0) != null) {
			return ((ListView) refreshableView).getFirstVisiblePosition() == 0 && ((ListView) refreshableView).getChildAt(0).getTop() == 0;
		} else {
			return false;
		}
	}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}
}
