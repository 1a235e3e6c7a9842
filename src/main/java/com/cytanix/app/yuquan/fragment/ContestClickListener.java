/*
 * Handles a click on a contest row. The owner goes to their own main screen. Another user enters
 * the owner's yutang only while CycleDatabase.getIndex returns 0 for the row's code. Any other
 * index shows a toast that the contest has ended.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.util.data.CycleDatabase;

class ContestClickListener implements View.OnClickListener {

	final YuquanAdapter fragment;
	final ViewState item;

	ContestClickListener(YuquanAdapter fragment, ViewState item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.listState.ownerCode == fragment.app.getUserCode()) {
			fragment.context.startActivity(new Intent(fragment.context, YutangMainActivtiy.class));
		} else if (CycleDatabase.getIndex(fragment.app, item.listState.code) == 0) {
			fragment.host.openYutang(item.listState.code, item.listState.ownerCode, (byte) 1);
		} else {
			Toast.makeText(fragment.context, "比赛已经结束", Toast.LENGTH_LONG).show();
		}
	}
}
