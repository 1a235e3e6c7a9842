/*
 * Hosts a MenuPageView in a fragment: onCreateView registers this fragment as the page view's
 * callback, moves its pager into containerView and returns contentView. Key events, activity
 * results and destruction are passed on to the page view when one is set. The three view fields
 * are never assigned here, so a subclass must set them before onCreateView; with pageView null the
 * fragment only returns contentView.
 */
package com.cytanix.util.widget.menupages.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.common.navpages.NavPage;
import com.cytanix.common.navpages.NavPageCallback;
import com.cytanix.util.widget.menupages.MenuPageView;
import com.cytanix.util.widget.utils.BaseFragment;

public class PagesFragment extends BaseFragment implements NavPageCallback, KeyNavigator {

	private final String tag = "PagesFragment";

	protected PageNavigator navigator;

	protected View contentView;

	protected MenuPageView pageView;

	protected View containerView;

	@Override
	protected final Object netaOperation(Object data) {
		if (data instanceof PageState && this.pageView != null) {
			this.pageView.getCurrentPage();
			NavPage.getData();
		}
		return null;
	}

	@Override
	protected final void netaOperationRet(int what, Object data, Object object) {
		if (data != null && data instanceof PageState && this.pageView != null) {
			this.pageView.getCurrentPage();
			NavPage.onPause();
		}
	}

	/**
	 * 给 navigator 赋值
	 */
	@Override
	public final void setNavigator(PageNavigator navigator) {
		this.navigator = navigator;
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Reports the key as not handled when no page view exists.
		return this.pageView != null ? pageView.dispatchKeyEvent(keyCode, event) : false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (pageView != null) {
			pageView.dispatchActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (pageView != null) {
			pageView.setListener(this);
			View content = pageView.detachContent();
			// detachContent removes the pager only from the page view; any other parent, such as
			// the container from an earlier onCreateView, must drop it too, since addView throws
			// on a view that already has a parent.
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			((ViewGroup) containerView).addView(content);
		}
		return contentView;
	}

	@Override
	public void onDestroy() {
		// Destroys the page view before the base class teardown.
		if (this.pageView != null) {
			pageView.destroy();
		}
		super.onDestroy();
	}


}
