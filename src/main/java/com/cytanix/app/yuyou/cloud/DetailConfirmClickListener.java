/*
 * Closes the activity's save dialog, then saves the image for the code on the pager's current
 * page.
 */
package com.cytanix.app.yuyou.cloud;

import android.view.View;

final class DetailConfirmClickListener implements android.view.View.OnClickListener {

	final YuyouCloudDetailActivity activity;
	
	DetailConfirmClickListener(YuyouCloudDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveDialog.dismiss();
		activity.saveImage(activity.codes.get(activity.viewPager.getCurrentItem()));
	}
}
