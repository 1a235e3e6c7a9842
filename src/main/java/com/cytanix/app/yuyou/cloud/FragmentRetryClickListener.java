/*
 * A click calls toggleBars on the fragment's activity, the same action a photo tap triggers.
 */
package com.cytanix.app.yuyou.cloud;

import android.view.View;

final class FragmentRetryClickListener implements android.view.View.OnClickListener {

	final YuyouCloudFragment fragment;
	
	FragmentRetryClickListener(YuyouCloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.toggleBars();
	}
}
