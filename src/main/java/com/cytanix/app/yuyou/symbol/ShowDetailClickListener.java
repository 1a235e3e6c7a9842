/*
 * Opens the detail screen for the record id stored as a Long tag on the clicked view;
 * YuyouSymbolListAdapter.getView sets that tag on each row's symbol text. A missing tag, a tag
 * that is not a Long or an id of 0 does nothing. FLAG_ACTIVITY_SINGLE_TOP reuses the detail screen
 * if it is already on top instead of stacking another.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Intent;
import android.view.View;

/**
 * 点击鱼符显示鱼符详情
 *
 */
final class ShowDetailClickListener implements View.OnClickListener {
	
	final YuyouSymbolListAdapter adapter;

	ShowDetailClickListener(YuyouSymbolListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null && obj instanceof Long) {
			long code = (Long) obj;
			if (code == 0) {
				return;
			}

			Intent intent = new Intent(adapter.fragment.activity, YuyouSymbolShowDetailActivity.class);
			intent.putExtra("code", code);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			adapter.fragment.startActivity(intent);
		}
	}

}
