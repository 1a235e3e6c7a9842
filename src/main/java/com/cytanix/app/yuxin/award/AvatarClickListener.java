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
		// The position is fixed at bind time. The key is read from fragment3.adapter2 when
		// clicked.
		YuyouNavigator.openByType(adapter.fragment3.activity, adapter.fragment3.adapter2.getItemKey(position));
	}
	
}
