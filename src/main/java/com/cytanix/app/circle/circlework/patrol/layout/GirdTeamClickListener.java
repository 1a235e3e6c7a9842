package com.cytanix.app.circle.circlework.patrol.layout;

import android.content.Intent;
import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.circle.circlework.patrol.gird.GirdUnitListActivity;
import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;

/** A cell of a kind of unit opens the list of those units around the user (its items). */
final class GirdTeamClickListener implements View.OnClickListener {

	final GirdTeamLayout layout;
	final PatrolGirdItem item;

	GirdTeamClickListener(GirdTeamLayout layout, PatrolGirdItem item) {
		this.layout = layout;
		this.item = item;
	}

	public void onClick(View v) {
		if (item.items == null || item.items.isEmpty()) {
			ToastUtil.toast("附近暂无数据");
			return;
		}
		Intent intent = new Intent(layout.mContext, GirdUnitListActivity.class);
		intent.putExtra("patrol_list", item.items);
		if (item.location != null) {
			intent.putExtra("latitude", (long) (item.location.latitude * Math.pow(10, 6)));
			intent.putExtra("longitude", (long) (item.location.longitude * Math.pow(10, 6)));
		}
		layout.mContext.startActivity(intent);
	}
}
