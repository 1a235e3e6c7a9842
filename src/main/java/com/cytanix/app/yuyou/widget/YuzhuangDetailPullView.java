/*
 * Vertical pull-to-refresh container whose content is a ScrollView inflated from the
 * yuzhuang_activity_detail_pull layout. createRefreshableView hands that view to the base class
 * and keeps it as a ScrollView. isReadyForPull then allows a pull only while the scroll offset is
 * 0, so a drag that starts mid-page scrolls the content instead.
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

/**
 * 滚动视图
 */
public class YuzhuangDetailPullView extends PullToRefreshBase {

	/**
	 * Only assigned by createRefreshableView, which has to run before isReadyForPull reads it.
	 */
	private ScrollView scrollView;

	public YuzhuangDetailPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public YuzhuangDetailPullView(Context context) {
		super(context);
	}

	public YuzhuangDetailPullView(Context context, Mode mode) {
		super(context, mode);
	}

	public YuzhuangDetailPullView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		// The cast that follows requires a ScrollView at the layout's root; any other root throws
		// ClassCastException.
		View view=View.inflate(context, R.layout.yuzhuang_activity_detail_pull, null);
		scrollView=(ScrollView)view;
		return view;
	}

	@Override
	protected final boolean isReadyForPull() {
		return scrollView.getScrollY()==0;
	}

}
