/*
 * Pager adapter that serves the activity's pages list directly: each page view is both the view
 * added to the container and the key object returned for it, so isViewFromObject is an identity
 * check. A null list gives zero pages.
 */
package com.cytanix.app.yulong;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ShaiyuPagerAdapter extends PagerAdapter {
	
	final YulongShaiyuDetailActivity activity;
	
	ShaiyuPagerAdapter(YulongShaiyuDetailActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (activity.pages != null) {
			container.removeView(activity.pages.get(position));
		} else {
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public int getCount() {
		return activity.pages == null ? 0 : activity.pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-create its pages on notifyDataSetChanged, so
		// changes to the pages list are picked up.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A null page is not added to the container but is still returned as the key.
		if (activity.pages != null && activity.pages.get(position) != null) {
			container.addView(activity.pages.get(position));
		}
		return activity.pages == null ? null : activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
