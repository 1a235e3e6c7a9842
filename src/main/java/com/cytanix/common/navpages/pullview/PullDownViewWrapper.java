/*
 * Concrete BasePullDownView that only passes the context and attributes to the base class. Every
 * factory and lookup override returns null, so no header or footer is created and no arrow, title,
 * progress, hint or time view is found in a header.
 */
package com.cytanix.common.navpages.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PullDownViewWrapper extends BasePullDownView {

	public PullDownViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View createHeader(Context context) {
		return null;
	}

	@Override
	public View getHeaderContent(View headerView) {
		return null;
	}

	@Override
	public View createFooter(Context context) {
		return null;
	}

	@Override
	public ImageView getArrowImage(View headerView) {
		return null;
	}

	@Override
	public TextView getTitleText(View headerView) {
		return null;
	}

	@Override
	public View getProgressView(View headerView) {
		return null;
	}

	@Override
	public TextView getHintText(View headerView) {
		return null;
	}

	@Override
	public TextView getTimeText(View headerView) {
		return null;
	}

}
