/*
 * A click finishes the narrate activity, closing that screen.
 */
package com.cytanix.app.yuyou.cloud;

import android.view.View;

final class NarrateCloseClickListener implements android.view.View.OnClickListener {

	final YuyouCloudNarrateActivity activity;
	
	NarrateCloseClickListener(YuyouCloudNarrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
