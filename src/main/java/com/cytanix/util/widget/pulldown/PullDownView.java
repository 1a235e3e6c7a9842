/*
 * Supplies the concrete header and footer views for the pull-down list handled by
 * PullDownViewWrapper. It inflates the header and footer layouts and looks up the parts of the
 * header by id. The find methods expect the view returned by createHeaderView, because the ids
 * they search for belong to the pullDownHeader layout. Every override is final, so a subclass
 * cannot swap these layouts.
 */
package com.cytanix.util.widget.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.navpages.pullview.PullDownViewWrapper;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;

/**
 * 类说明：下拉列表
 */
public class PullDownView extends PullDownViewWrapper {

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final View createHeaderView(Context context) {
		// The view is inflated with no parent, so layout_ attributes on the XML root take effect
		// only once the view is added to a container.
		return View.inflate(context, LayoutIds2.pullDownHeader, null);
	}

	@Override
	public final View findHeaderContent(View headerView) {
		return headerView.findViewById(ViewIds.pullDownHeaderContent);
	}
	
	@Override
	public final View createFooterView(Context context) {
		return View.inflate(context, LayoutIds2.pullDownFooter, null);
	}

	@Override
	public final ImageView findHeaderIcon(View headerView) {
		// The casts assume that the layout declares these ids as an ImageView and TextViews; any
		// other widget type throws ClassCastException when the view is requested.
		return (ImageView) headerView.findViewById(ViewIds.pullDownHeaderIcon);
	}

	@Override
	public final TextView findHeaderHint(View headerView) {
		return (TextView) headerView.findViewById(ViewIds.pullDownHeaderHint);
	}

	@Override
	public final View findHeaderProgress(View headerView) {
		return headerView.findViewById(ViewIds.pullDownHeaderProgress);
	}

	@Override
	public final TextView findHeaderTitle(View headerView) {
		return (TextView) headerView.findViewById(ViewIds.pullDownHeaderTitle);
	}

	@Override
	public final TextView findHeaderTime(View headerView) {
		return (TextView) headerView.findViewById(ViewIds.pullDownHeaderTime);
	}
	
}
