/*
 * Pager adapter backed by the activity's pages list, whose views serve directly as page keys.
 * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
 * a replaced list takes effect. A null list gives a count of zero.
 */
package com.cytanix.app.yutang;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ViewPagerAdapter extends PagerAdapter {
	final YutangPackActivity activity;

	ViewPagerAdapter(YutangPackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (activity.pages != null) {
			// Removes the view stored at this position, which is the same object that
			// instantiateItem added.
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
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A null entry is not added, but it is still returned as the key.
		if (activity.pages != null && activity.pages.get(position) != null) {
			container.addView(activity.pages.get(position));
		}
		return activity.pages == null ? null : activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key.
		return view == object;
	}
}
