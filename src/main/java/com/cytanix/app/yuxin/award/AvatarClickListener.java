package com.cytanix.app.yuxin.award;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class AvatarClickListener implements View.OnClickListener {
	
	final AwarderAdapter adapter;
	final int position;
	
	AvatarClickListener(AwarderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed at bind time. The key is read from awarderFragment.awarderAdapter when
		// clicked.
		YuyouNavigator.openByType(adapter.awarderFragment.activity, adapter.awarderFragment.awarderAdapter.getItemKey(position));
	}
	
}
