/*
 * Keeps the two dots under the header pager in step with the page shown. The constructor adds one
 * checked and one normal ImageView to the activity's point container, so child index matches page
 * index. On each page change the selected dot becomes checked and its neighbour normal, and the
 * activity's list view is then passed to focusListView.
 */
package com.cytanix.app.yuzhuang;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;

/**
 * viewpager指示点的监听
 */
final class PageIndicatorListener implements OnPageChangeListener {

	final YuzhuangActivity activity;
    private LinearLayout pointContainer;

    public PageIndicatorListener(YuzhuangActivity activity) {
		this.activity = activity;
		// The container is looked up here, so the activity's layout must already be set when this
		// constructor runs.
		pointContainer = (LinearLayout) activity.findViewById(R.id.lly_point);
		
		// 设置ImageView的点
		ImageView checked = new ImageView(activity);
		// Both dots get identical padding so switching images does not shift them.
		checked.setPadding(15, 5, 15, 15);
		checked.setImageResource(R.drawable.ic_changecar_point_checked);
		pointContainer.addView(checked);
		
		ImageView normal = new ImageView(activity);
		normal.setPadding(15, 5, 15, 15);
		normal.setImageResource(R.drawable.ic_changecar_point_normal);
		pointContainer.addView(normal);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		((ImageView) pointContainer.getChildAt(position)).setImageResource(R.drawable.ic_changecar_point_checked);
		// With two dots, page 0 resets dot 1 and page 1 resets dot 0.
		if (position == 0) {
			((ImageView) pointContainer.getChildAt(position + 1)).setImageResource(R.drawable.ic_changecar_point_normal);
		} else if (position == 1) {
			((ImageView) pointContainer.getChildAt(position - 1)).setImageResource(R.drawable.ic_changecar_point_normal);
		} else {
			((ImageView) pointContainer.getChildAt(position + 1)).setImageResource(R.drawable.ic_changecar_point_normal);
			((ImageView) pointContainer.getChildAt(position - 1)).setImageResource(R.drawable.ic_changecar_point_normal);
		}
		activity.focusListView(activity.listView);
	}
}
