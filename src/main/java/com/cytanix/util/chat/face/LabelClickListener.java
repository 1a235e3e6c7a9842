/*
 * Click handler for one face tab button. If the tab is not already selected, it marks it selected,
 * switches the FaceView's tabType, and loads that tab's items, which also resets the page size and
 * columns. It then shows page 0 and restyles every button so only this one looks selected.
 */
package com.cytanix.util.chat.face;

import android.view.View;
import android.widget.Button;

import com.cytanix.common.image.BitmapUtil;

import java.util.List;

final class LabelClickListener implements View.OnClickListener {
	final FaceView owner;

	final int tabIndex;
	final int start;

	LabelClickListener(final FaceView faceView, int tabIndex, int start) {
		owner = faceView;
		this.tabIndex = tabIndex;
		this.start = start;

	}
	
	@Override
	public final void onClick(View v) {
		String message = "onClick, pageType:" + owner.tabType + ", new type:" + String.valueOf(owner.tabTypes.get(tabIndex)) + ", start:" + start;
    	// Clicking the selected tab does nothing; FaceView.getView sets selectedTab to -1 so that
    	// its own performClick passes this check.
    	if (owner.selectedTab != tabIndex) {
    		owner.selectedTab = tabIndex;
    		owner.tabType = owner.tabTypes.get(tabIndex);
    		List items = owner.getPageItems(start + tabIndex, owner.tabType);
			owner.setItems(items);
			owner.viewPager.setCurrentItem(0);
			
			BitmapUtil.recycleBackground(v);
			v.setBackgroundResource(owner.getTabBackgroundRes(true));
			if (v.isEnabled())
				((Button)v).setTextColor(owner.getTabTextColor(true));
			
			for (int i = 0; i < owner.tabButtons.size(); i++)
				if (i != tabIndex) {
					BitmapUtil.recycleBackground(owner.tabButtons.get(i));
					owner.tabButtons.get(i).setBackgroundResource(owner.getTabBackgroundRes(false));
					if (owner.tabButtons.get(i).isEnabled())
						owner.tabButtons.get(i).setTextColor(owner.getTabTextColor(false));
				}
    	}
	}
}
