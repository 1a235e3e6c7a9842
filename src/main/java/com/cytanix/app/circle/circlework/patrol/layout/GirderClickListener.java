package com.cytanix.app.circle.circlework.patrol.layout;

import android.content.Intent;
import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.circle.circlework.patrol.gird.GirdUnitListActivity;
import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;

/** The grid workers' cell opens the list of the workers (its members). */
final class GirderClickListener implements View.OnClickListener {

	final GirdGirderLayout layout;
	final PatrolGirdItem item;

	GirderClickListener(GirdGirderLayout layout, PatrolGirdItem item) {
		this.layout = layout;
		this.item = item;
	}

	public void onClick(View v) {
		if (item == null || item.members == null || item.members.isEmpty()) {
			ToastUtil.toast("附近暂无数据");
			return;
		}
		Intent intent = new Intent(layout.mContext, GirdUnitListActivity.class);
		intent.putExtra("patrol_list", item.members);
		if (item.location != null) {
			intent.putExtra("latitude", (long) (item.location.latitude * Math.pow(10, 6)));
			intent.putExtra("longitude", (long) (item.location.longitude * Math.pow(10, 6)));
		}
		layout.mContext.startActivity(intent);
	}
}
