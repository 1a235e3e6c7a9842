package com.cytanix.app.circle.circlehome.passageway;

import android.view.View;
import android.widget.AdapterView;

/**
 * "投诉建议" opens the suggestions (type 5), "咨询求助" the requests for help (type 6); both need
 * the user's communities, so neither opens before they are loaded or when there are none.
 */
final class FunctionItemClickListener implements AdapterView.OnItemClickListener {

	final CircleHomePassageActivity activity;

	FunctionItemClickListener(CircleHomePassageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.dataLoaded) {
			activity.toast("数据加载中，请稍后");
			return;
		}
		if (activity.pendingList.isEmpty()) {
			activity.toast("您还没有加入小区");
			return;
		}
		CircleHomePassageListActivity.start(activity, position == 0 ? 5 : 6);
	}
}
