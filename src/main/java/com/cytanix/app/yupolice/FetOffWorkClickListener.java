/*
 * Finishes the held pandingsi list activity on any click, just like the back listener; the
 * activity attaches it to its off-work view.
 */
package com.cytanix.app.yupolice;

import android.view.View;

//控件点击事件监听类
final class FetOffWorkClickListener implements View.OnClickListener {

	final YupolicePandingsiActivity activity;
	
	FetOffWorkClickListener(YupolicePandingsiActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
