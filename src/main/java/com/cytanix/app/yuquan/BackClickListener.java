/*
 * Click handler that closes the content activity by finishing it when its view is tapped.
 */
package com.cytanix.app.yuquan;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	final YuquanContentActivity activity;
	
	BackClickListener(YuquanContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
