/*
 * Serves the activity's pageViews list as ViewPager pages, using each page's view as its own key
 * object. A null list gives zero pages.
 */
package com.cytanix.app.tower.entityfriend;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class EntityPagerAdapter extends PagerAdapter {
	
	final TowerEntityFriendActivity activity;
	
	private EntityPagerAdapter(TowerEntityFriendActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte argument is unused; it only reaches the private constructor.
	 */
	EntityPagerAdapter(TowerEntityFriendActivity activity, byte b) {
		this(activity);
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if (activity.pageViews != null)
			container.removeView(activity.pageViews.get(position));
		else
			super.destroyItem(container, position, object);
	}

	@Override
	public final int getCount() {
		return activity.pageViews == null ? 0 : activity.pageViews.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
		// rebuild it.
		return POSITION_NONE;
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		if (activity.pageViews != null && activity.pageViews.get(position) != null) {
			container.addView(activity.pageViews.get(position));
		}
		// Returning the view itself pairs with the identity check in isViewFromObject.
		return activity.pageViews == null ? null : activity.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
