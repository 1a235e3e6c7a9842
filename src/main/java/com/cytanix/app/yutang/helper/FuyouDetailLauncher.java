/*
 * Selection callback that opens the detail view for a record's session. If local records exist for
 * that session it goes through YuyouNavigator. Otherwise it starts FuyouDetailActivity directly,
 * marked temporary and unread, with a sale type taken from the selected id.
 */
package com.cytanix.app.yutang.helper;

import android.content.Intent;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.detail.FuyouDetailActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.game.ExtendedRecord;

final class FuyouDetailLauncher implements SelectCallback {

	final CytanixActivity activity;
	final ExtendedRecord item;
	final long senderCode;
	
	FuyouDetailLauncher(CytanixActivity activity, ExtendedRecord item, long senderCode) {
		this.activity = activity;
		this.item = item;
		this.senderCode = senderCode;
	}
	
	@Override
	public void onSelect(int id) {
		// 已有记录时直接进入详情
		if (FriendDataHelper.getRecordCount(activity, item.sessionId) > 0) {
			YuyouNavigator.startYuyouDetail(activity, item.sessionId);
		} else {
			int sellLabel;
			// Cases are the character codes '0', '1' and '2' (48, 49, 50), not 0 to 2. So id 48
			// gives 3, id 49 gives 2, and 50 or any other id, including 0, gives 1.
			switch (id) {
			case '0':
				sellLabel = 3;
				break;

			case '1':
				sellLabel = 2;
				break;
				
			case '2':
				sellLabel = 1;
				break;

			default:
				sellLabel = 1;
				break;
			}

			Intent intent = new Intent(activity, FuyouDetailActivity.class);
			intent.putExtra("account", item.sessionId);
			intent.putExtra("senercode", senderCode);
			intent.putExtra("saleType", sellLabel);
			intent.putExtra("isRead", false);
			intent.putExtra("isTemp", 1);
			activity.startActivity(intent);
		}
	}

}
