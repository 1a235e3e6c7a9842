/*
 * Click handler that finishes the activity held by the YuxinFragment, closing the whole screen and
 * not only the fragment.
 */
package com.cytanix.app.yuxin;

import android.view.View;

final class YuxinFinishListener implements View.OnClickListener {
	
	final YuxinFragment fragment;

	YuxinFinishListener(YuxinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.finish();
	}
	
}
