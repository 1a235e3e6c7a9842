/*
 * Supplies the activity's pages list to a ViewPager, where each page is a prebuilt View that is
 * added to or removed from the container.
 */
package com.cytanix.app.fishmap;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class PageListAdapter extends PagerAdapter {

	final FishMapVisitorActivity activity;
	
	private PageListAdapter(FishMapVisitorActivity activity) {
		this.activity = activity;
	}

	PageListAdapter(FishMapVisitorActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (activity.pages != null)
			container.removeView(activity.pages.get(position));
		else
			super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// A null pages list yields zero pages.
		return activity.pages == null ? 0 : activity.pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and re-create every page on
		// notifyDataSetChanged, so a replaced pages list is picked up.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (activity.pages != null && activity.pages.get(position) != null)
			container.addView(activity.pages.get(position));
		
		return activity.pages == null ? null : activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page View itself, so an identity comparison is enough.
		return (view == object);
	}

}
