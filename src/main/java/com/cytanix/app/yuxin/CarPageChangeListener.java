/*
 * Follows page changes in a GroupChangCarDialog's car pager and writes the 1-based page number
 * into the dialog's currentText; the scroll callbacks do nothing.
 */
package com.cytanix.app.yuxin;

import android.support.v4.view.ViewPager;

final class CarPageChangeListener implements ViewPager.OnPageChangeListener {
	final GroupChangCarDialog dialog;
	CarPageChangeListener(GroupChangCarDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onPageSelected(int index) {
		// With a single car the label is left as it is; with several cars, selecting index 2 shows
		// "3".
		if (dialog.cars.size() > 1) {
			dialog.currentText.setText("" + (index + 1));
		}
	}
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public final void onPageScrollStateChanged(int state) {}
}
