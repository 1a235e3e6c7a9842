/*
 * Loads the players on the same tower floor through TowerApi.loadFloors and fills the list.
 * request fills the friends list and state in place, and onResult reads them, so both calls must
 * go to the same task instance. On a zero status it sets the play button from state.type and
 * installs a new TowerPeerFriendAdapter over the filled list.
 */
package com.cytanix.app.tower.peerfriend;

import com.cytanix.app.R;
import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.app.tower.data.TowerData;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class FriendLoadTask implements NetCallback {
	private ArrayList<PlayerFlags> friends;
	private TowerData state;
	final TowerPeerFriendActivity activity;
	FriendLoadTask(TowerPeerFriendActivity a) {
		activity = a;
		friends = new ArrayList<PlayerFlags>();
		state = new TowerData();
	}

	@Override
	public Object request() {
		TowerApi api = new TowerApi(activity.application);
		return api.loadFloors(activity.friendCode, activity.friendType, (byte)activity.level, friends, state);
	}

	@Override
	public void onResult(int code, Object result) {
		if (code == 0) {
			// The status is taken from the result's hashCode, so result must be non-null when code
			// is 0; statuses 1805 and 1806 get their own toasts.
			switch(result.hashCode()){
			case 0://成功操作
				// A state.type of 0 enables the play button; any other value disables it and shows
				// the already-played label with the cancel background.
				if(state.type == 0){
					activity.playButton.setEnabled(true);
					activity.playButton.setText("出牌");
					activity.playButton.setBackgroundResource(R.drawable.recommend_tv_bg_style_tianjia);
				}else {
					activity.playButton.setEnabled(false);
					activity.playButton.setText("已出牌");
					activity.playButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
				}
				activity.adapter = new TowerPeerFriendAdapter(activity, friends, activity.loader);
				activity.listView.setAdapter(activity.adapter);
				break;
			case 1805://失败，玩家未开放鱼塔
				activity.toastNow("鱼塔未开放");
				break;
			case 1806://失败，该玩家未参与游戏
				activity.toastNow("玩家未报名");
				break;
			default:
				StatusMessages.getStatusText(activity.application, result.hashCode(), 0);
				break;
			}
		}
	}
}
