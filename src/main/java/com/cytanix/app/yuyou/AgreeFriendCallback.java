/*
 * Network callback that accepts a friend request for activity.lCode, passing activity.isFuMiao to
 * FriendApi.acceptFriend, and updates the activity from the returned code. On code 0 it disables
 * the submit button and replaces this screen with YuyouDetailActivity for the same account. The
 * already-friends code also switches screens. The friend-limit code and any other result only show
 * a toast and leave the screen open.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 验证好友 回调
 */
final class AgreeFriendCallback implements NetCallback {

	final YuyouDetailGeneralActivity activity;

	AgreeFriendCallback(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		return new FriendApi(activity.application).acceptFriend(activity.lCode, activity.isFuMiao);
	}

	@Override
	public void onResult(int tag, Object object) {
		// Cleared before any branch, so every outcome releases the flag, failures included.
		activity.isAgreeFlash = false;
		if(tag==0){
			int state = (Integer)object;
			if(state==0){
				activity.toastNow("已同意请求");
				activity.btn_submit.setText("添加成功");
				activity.btn_submit.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
				activity.btn_submit.setOnClickListener(null);
				Intent intent=new Intent(activity,YuyouDetailActivity.class);
				intent.putExtra("account",activity.lCode);
				activity.startActivity(intent);
				activity.finish();
			} else if(state==30){
				activity.toastNow("对方已是你的好友了");
				Intent intent=new Intent(activity,YuyouDetailActivity.class);
				intent.putExtra("account",activity.lCode);
				activity.startActivity(intent);
				activity.finish();
			} else if (state == 33) {
				activity.toastNow("好友人数已达到上限，无法再添加好友");
			}else{
				activity.toastNow("发送失败");
			}
		} else{
			activity.toastNow("发送失败");
		}
	}

}
