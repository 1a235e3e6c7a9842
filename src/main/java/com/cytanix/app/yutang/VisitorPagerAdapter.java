/*
 * Serves the activity's pages list to a ViewPager, adding each page view to the container when it
 * is shown and removing it when destroyed. A null list yields zero pages.
 */
package com.cytanix.app.yutang;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 鱼塘分页适配器
 */
final class VisitorPagerAdapter extends PagerAdapter {
	
	final YutangVisitorActivity activity;
	
	VisitorPagerAdapter(YutangVisitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (activity.pages != null) {
			container.removeView((View) object);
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
		// POSITION_NONE makes ViewPager discard and rebuild every page on notifyDataSetChanged, so
		// a replaced pages list takes effect.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A null entry is not added to the container.
		if (activity.pages != null&&activity.pages.get(position)!=null) {
			container.addView(activity.pages.get(position));
		}
		return activity.pages == null ? null : activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the object returned by instantiateItem, so an identity check
		// matches them.
		return view == object;
	}

}
