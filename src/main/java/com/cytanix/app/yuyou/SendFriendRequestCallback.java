/*
 * Network callback that sends a friend request for activity.lCode with the given verification
 * message and shows the result on the submit button. request marks the contact read only when
 * FriendApi returns 0, and returns the code either way.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 发送添加好友请求 回调
 */
final class SendFriendRequestCallback implements NetCallback {

	final YuyouDetailGeneralActivity activity;
	final String verifyMessage;

	SendFriendRequestCallback(YuyouDetailGeneralActivity activity, String verifyMessage) {
		this.activity = activity;
		this.verifyMessage = verifyMessage;
	}

	@Override
	public Object request() {
		int result = new FriendApi(activity.application).addFriend(activity.lCode, verifyMessage, activity.isFuMiao);
		if (result == 0) {
			// This happens inside request, so the contact is marked before onResult runs and only
			// for code 0.
			ContactDao.markContactRead(activity.application, activity.lCode, 1);
		}
		return result;
	}

	@Override
	public void onResult(int tag, Object object) {
		if(tag==0){
			int state = (Integer) object;
			if(state== 0){
				activity.toastNow("已发送请求");
				activity.btn_submit.setText("等待验证");
				activity.btn_submit.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
				// Removing the listener keeps a second tap from sending a duplicate request while
				// the button reads as waiting.
				activity.btn_submit.setOnClickListener(null);
			} else if(state== 30){
				activity.toastNow("对方已是你的好友了");
				Intent intent=new Intent(activity,YuyouDetailActivity.class);
				intent.putExtra("account",activity.lCode);
				activity.startActivity(intent);
				activity.finish();
			} else if (state == 33) {
				activity.toastNow("好友人数已达到上限，无法再添加好友");
			} else{
				activity.toastNow("发送请求失败");
			}
		} else{
			activity.toastNow("发送请求失败");
		}
	}

}
