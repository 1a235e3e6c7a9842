/*
 * Click listener that closes the YuqunStudentActivity it was built with.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	
	final YuqunStudentActivity activity;
	
	CloseClickListener2(YuqunStudentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
