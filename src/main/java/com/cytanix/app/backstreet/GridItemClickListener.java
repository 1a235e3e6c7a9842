package com.cytanix.app.backstreet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.backstreet.goods.BackStreetDiscountListActivity;
import com.cytanix.app.backstreet.notice.BackStreetNoticeVisitorsActivity;
import com.cytanix.app.backstreet.qrcode.RebateTaskActivity;

/**
 * The management grid, in the order of its menu: goods (the goods manager for the user's
 * merchants), rebates, adverts (the advert visitors), discount templates (of the first merchant).
 * The membership-card item has no screen in the tree.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {

	final BackStreetManageActivity activity;

	GridItemClickListener(BackStreetManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			activity.startActivity(new Intent(activity, GoodsManageActivity.class).putExtra("entityCode", activity.codes));
			break;
		case 1:
			activity.startActivity(new Intent(activity, RebateTaskActivity.class));
			break;
		case 2:
			activity.startActivity(new Intent(activity, BackStreetNoticeVisitorsActivity.class));
			break;
		case 3:
			BackStreetDiscountListActivity.start(activity, 0, activity.codes == null || activity.codes.length == 0 ? 0L : activity.codes[0]);
			break;
		default:
			break;
		}
	}
}
