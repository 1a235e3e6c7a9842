/*
 * Vertical pull-to-refresh container whose refreshable content is a ViewPager made from the same
 * context and attributes. No field keeps the pager; isReadyForPull reaches it through the base
 * class's refreshableView and casts it back to ViewPager.
 */
package com.cytanix.app.yuyou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.widget.pullwidget.AnimationStyle;
import com.cytanix.app.yuyou.widget.pullwidget.Mode;
import com.cytanix.app.yuyou.widget.pullwidget.Orientation;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

public class YuzaiPullView extends PullToRefreshBase {

	public YuzaiPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YuzaiPullView(Context context) {
		super(context);
	}

	public YuzaiPullView(Context context, Mode mode) {
		super(context, mode);
	}

	public YuzaiPullView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		ViewPager viewPager = new ViewPager(context, attrs);
		// Its own id, so the kids' page fragments go into the pager, not into this view of the same id.
		viewPager.setId(R.id.viewpager);
		return viewPager;
	}

	@Override
	protected final boolean isReadyForPull() {
		// ViewPager pages by changing its horizontal scroll, so this vertical offset stays 0
		// unless something else scrolls the pager; scrolling inside a page's own views is not
		// checked here.
		return ((ViewPager)refreshableView).getScrollY() == 0;
	}

}
