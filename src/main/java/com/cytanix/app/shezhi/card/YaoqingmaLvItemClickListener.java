/*
 * Handles taps on YaoqingmaLvActivity's list rows by toasting the tapped row's zero-based
 * position, for example "2" for the third row.
 */
package com.cytanix.app.shezhi.card;

import android.view.View;
import android.widget.AdapterView;

/**
 * 邀请码 界面
 *
 */
final class YaoqingmaLvItemClickListener implements AdapterView.OnItemClickListener {

	final YaoqingmaLvActivity activity;
	
	YaoqingmaLvItemClickListener(YaoqingmaLvActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.toast(position + "");			// ListView 中每一个邀请码的点击事件
	}

}
