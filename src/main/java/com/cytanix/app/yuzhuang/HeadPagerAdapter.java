/*
 * Supplies the two pages of the activity's header ViewPager, each a set of tappable areas whose
 * clicks go to the activity as OnClickListener. Each page is inflated once and kept in a field, so
 * later instantiateItem calls re-add the same view instead of inflating again. destroyItem removes
 * the view from the container but leaves the field set for reuse.
 */
package com.cytanix.app.yuzhuang;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.R;

final class HeadPagerAdapter extends PagerAdapter {
	
	final YuzhuangActivity activity;
	private View page1;
	private View page2;

    HeadPagerAdapter(YuzhuangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns each page view as its own key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null) {
			container.removeView((View) object);
		}else {
			super.destroyItem(container, position, object);
		}
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// Positions other than 0 and 1 return null; getCount limits the pager to those two.
		switch (position) {
		case 0:
			if (page1 == null) {
				page1 = activity.getLayoutInflater().inflate(R.layout.yuzhuang_head_item1, container, false);
				page1.findViewById(R.id.rlyt_gold).setOnClickListener(activity);
				page1.findViewById(R.id.rlyt_paper).setOnClickListener(activity);
				page1.findViewById(R.id.rlyt_silver).setOnClickListener(activity);
				page1.findViewById(R.id.rlyt_copper).setOnClickListener(activity);
			}
			container.addView(page1);
			view = page1;
			break;
		case 1:
			if (page2 == null) {
				page2 = activity.getLayoutInflater().inflate(R.layout.yuzhuang_head_item2, container, false);
				page2.findViewById(R.id.rlyt_wind).setOnClickListener(activity);
				page2.findViewById(R.id.rlyt_water).setOnClickListener(activity);
				page2.findViewById(R.id.rlyt_search).setOnClickListener(activity);
				page2.findViewById(R.id.rlyt_location).setOnClickListener(activity);
			}
			container.addView(page2);
			view = page2;
			break;
		}
		return view;
	}
	
}
