/*
 * Opens the report detail activity when a row's button is clicked; it reads the activity through
 * the adapter's package-visible field on every click.
 */
package com.cytanix.app.yupolice;

import android.content.Intent;
import android.view.View;

//控件点击事件监听类
final class PandingsiItemClickListener implements View.OnClickListener {

	final PandingsiAdapter adapter;
	
	PandingsiItemClickListener(PandingsiAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, YupoliceJubaoDetailActivity.class);
		adapter.activity.startActivity(intent);
	}
	
}
