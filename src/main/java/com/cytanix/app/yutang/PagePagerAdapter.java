/*
 * Pager adapter that serves the entity-friend activity's prebuilt page views. The page count is
 * the size of that list, or zero while it is null. Each page's key object is the view itself,
 * which isViewFromObject compares by identity, and instantiateItem adds that view to the container
 * only when it is not null.
 */
package com.cytanix.app.yutang;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 渔塘实体滑动适配器
 *
 */
final class PagePagerAdapter extends PagerAdapter {

	final YutangEntityFriendActivity activity;
	
	private PagePagerAdapter(YutangEntityFriendActivity activity) {
		this.activity = activity;
	}

	PagePagerAdapter(YutangEntityFriendActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (activity.pageViews != null) {
			container.removeView(activity.pageViews.get(position));
		} else {
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public int getCount() {
		return activity.pageViews == null ? 0 : activity.pageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
		// replaced page list shows at once.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (activity.pageViews != null && activity.pageViews.get(position) != null) {
			container.addView(activity.pageViews.get(position));
		}
		return activity.pageViews == null ? null : activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
