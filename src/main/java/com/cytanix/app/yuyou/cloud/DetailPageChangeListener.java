/*
 * Handles page changes in the detail pager. A selected page whose state is not dirty is loaded
 * through loadItem with no pull widget. A dirty page is shown from its stored state, or as empty
 * when size is 0. Fragments on both sides have their zoom reset. The bottom bar is hidden on other
 * accounts' pages. On the user's own page it is shown only when narrateData exists and the top bar
 * is shown; otherwise it keeps its current visibility.
 */
package com.cytanix.app.yuyou.cloud;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.cytanix.util.yuyou.YuyouState;

final class DetailPageChangeListener implements OnPageChangeListener {

	final YuyouCloudDetailActivity activity;
	
	DetailPageChangeListener(YuyouCloudDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		YuyouState item = activity.details.get(position);
		if(!item.dirty) {
			activity.loadItem(position, null);
		} else {
			YuyouCloudFragment cloudFragment = activity.adapter.getFragment(position);
			if(cloudFragment != null) {
				if(item.size == 0) {
					cloudFragment.showEmpty();
				} else {
					cloudFragment.showCard(item.size, item.grid, item.values, item.lastTime);
				}
			}
		}
		YuyouCloudFragment preCloudFragment = activity.adapter.getFragment(position - 1);
		if(preCloudFragment != null) {
			preCloudFragment.resetZoom();
		}
		YuyouCloudFragment nextCloudFragment = activity.adapter.getFragment(position + 1);
		if(nextCloudFragment != null) {
			nextCloudFragment.resetZoom();
		}
		// 更新底栏显示状态
		if(activity.codes.get(position) == activity.application.getAccountCode()) {
			if(activity.narrateData != null) {
				// 顶栏显示时才显示底栏
				if(activity.topBar != null && activity.topBar.isShown()) {
					activity.bottomBar.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if(activity.bottomBar != null) {
				activity.bottomBar.setVisibility(View.GONE);
			}
		}
	}
}
