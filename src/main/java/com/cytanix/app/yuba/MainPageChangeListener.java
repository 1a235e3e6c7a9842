/*
 * Restyles the main screen's header when the user switches between the two tabs. It records the
 * current tab, swaps the two tab icons, shows the matching header layout and sets the add button.
 */
package com.cytanix.app.yuba;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.cytanix.app.R;

final class MainPageChangeListener implements OnPageChangeListener {

	final YubaMainActivity activity;
	
	MainPageChangeListener(YubaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		activity.currentTab = index;
		// Only indexes 0 and 1 are handled; any other index just updates currentTab.
		switch (index) {
		case 0:
			activity.netIcon1.setImageResource(R.drawable.yuba_holl2);
			activity.netIcon2.setImageResource(R.drawable.yuba_groups1);
			activity.addButton.setVisibility(View.VISIBLE);
			activity.addButton.setImageResource(R.drawable.yuxin_menu_quan_chat);
			
			activity.netLayout1.setVisibility(View.VISIBLE);
			activity.netLayout2.setVisibility(View.GONE);
			break;
		case 1:
			activity.netIcon1.setImageResource(R.drawable.yuba_holl1);
			activity.netIcon2.setImageResource(R.drawable.yuba_groups2);
			// On the groups tab, only mode 3 gets the new-group button.
			if(activity.application.getMode() == 3) {
				activity.addButton.setVisibility(View.VISIBLE);
				activity.addButton.setImageResource(R.drawable.yuba_groups_new);
			} else {
				// INVISIBLE rather than GONE keeps the button's space in the layout, so the header
				// does not shift.
				activity.addButton.setVisibility(View.INVISIBLE);
			}
			
			activity.netLayout1.setVisibility(View.GONE);
			activity.netLayout2.setVisibility(View.VISIBLE);
			break;
		}
	}
}
