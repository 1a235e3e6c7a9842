/*
 * Closes the pandingsi list activity it holds on any click; that activity attaches it to its back
 * icon.
 */
package com.cytanix.app.yupolice;

import android.view.View;

//控件点击事件监听类
final class BackClickListener implements View.OnClickListener {

	final YupolicePandingsiActivity activity;
	
	BackClickListener(YupolicePandingsiActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
