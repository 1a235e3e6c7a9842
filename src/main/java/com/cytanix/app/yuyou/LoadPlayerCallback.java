/*
 * Network callback that fully resyncs the profile for activity.lCode and then redraws it. request
 * makes a fresh PlayerBase and hands it to PlayerSync.syncPlayerFull, keeping it in a field so
 * onResult shows that same object. Code 0 shows the player and its show, and code 31 closes the
 * screen. Every other outcome only shows a toast. When a refreshView is given, it is completed on
 * each path.
 */
package com.cytanix.app.yuyou;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 强刷用户信息 回调
 */
final class LoadPlayerCallback implements NetCallback {

	final YuyouDetailGeneralActivity activity;
	private PlayerBase player;
	final PullToRefreshBase refreshView;

	LoadPlayerCallback(YuyouDetailGeneralActivity activity, PullToRefreshBase refreshView) {
		this.activity = activity;
		this.refreshView = refreshView;
	}

	@Override
	public Object request() {
		player = new PlayerBase(activity.lCode);
		return new PlayerSync(activity.application).syncPlayerFull(player, 7, true, true);
	}

	@Override
	public void onResult(int tag, Object object) {
		// Cleared before any branch, so the flag is released on every outcome.
		activity.isPlayerFlash = false;
		if (tag==0) {
			int state = (Integer) object;
			if(state==0){
				// refreshView may be null; every branch calls onRefreshComplete() only when it is set, and the
				// success toast needs it too.
				if (refreshView != null) {
					activity.toastNow("刷新成功");
					refreshView.onRefreshComplete();
				}
				// Runs whether or not refreshView is set, so a load started without a pull view
				// still redraws the profile.
				activity.showPlayer(player);
				activity.showPlayerShow();				
			}else if(state==31){
				activity.toastNow("无法找到对应的用户");
				if (refreshView != null) {
					refreshView.onRefreshComplete();
				}
				activity.finish();
			}else if(state==62||state==2054){
				activity.toastNow("该用户帐号已失效");
				if (refreshView != null) {
					refreshView.onRefreshComplete();
				}
			}else{
				activity.toastNow("取基本资料失败");
				if (refreshView != null) {
					refreshView.onRefreshComplete();
				}
			}
		} else {
			activity.toastNow("取基本资料失败");
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
		}
	}
	
}
