/*
 * Fetches one player's profile for YutangDetailActivity as a network callback. request asks the
 * server to update the player built from the activity's accountCode. onResult then reads the
 * updated record back from local friend data and shows it, or shows an error toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.YuyouRequest;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.NetCallback;

final class DetailInfoLoader implements NetCallback {
	
	private PlayerBase playerBase;
	
	final YutangDetailActivity activity;

	DetailInfoLoader(YutangDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		playerBase = new PlayerBase(activity.accountCode);
		return new YuyouRequest(activity.application).updatePlayerInfo(playerBase.playerId);
	}

	@Override
	public final void onResult(int requestStatus, Object ret) {
		// A non-zero request status and any result code other than 0 or 31 both end in the same
		// failure toast.
		if (requestStatus != 0) {
			activity.toastNow("取基本资料失败");
			return;
		}
		
		int resultCode = (Integer) ret;
		switch (resultCode) {
		case 0:
			playerBase = FriendDataHelper.getPlayer(activity.application, activity.accountCode);
			activity.hasHeadFile();
			YutangDetailActivity.showPlayerInfo(activity, playerBase);
			break;
		case 31:
			activity.toastNow("无法找到对应的用户");
			break;
		default:
			activity.toastNow("取基本资料失败");
			break;
		}
	}
}
