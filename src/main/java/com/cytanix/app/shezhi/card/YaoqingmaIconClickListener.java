/*
 * Opens YuyouDetailActivity from the adapter's context when a row icon is tapped. A single
 * instance is shared by every row of YaoqingmaLvAdapter, and the intent carries no row data.
 */
package com.cytanix.app.shezhi.card;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuyou.YuyouDetailActivity;

/**
 * 邀请码 界面
 *
 */
final class YaoqingmaIconClickListener implements View.OnClickListener {
	
	final YaoqingmaLvAdapter adapter;

	YaoqingmaIconClickListener(YaoqingmaLvAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, YuyouDetailActivity.class);
		adapter.context.startActivity(intent);
	}

}
