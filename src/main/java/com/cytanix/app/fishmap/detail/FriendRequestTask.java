/*
 * Sends a friend request to the harvest's owner code from the person detail fragment, then updates
 * the UI from the returned code. request() calls addFriend and, on code 0, marks the contact as
 * added in the local contact store before returning the code. onResult then toasts and either
 * greys out the button, opens the friend's detail screen, or reports failure.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Intent;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.app.yuyou.YuyouDetailActivity;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.widget.utils.NetCallback;

final class FriendRequestTask implements NetCallback {

	final FishMapPersonDetailFragment fragment;
	final String account;
	
	FriendRequestTask(FishMapPersonDetailFragment fragment, String account) {
		this.fragment = fragment;
		this.account = account;
	}
	
	@Override
	public Object request() {
		int ret = new FriendApi(fragment.activity.application).addFriend(fragment.harvest.code, account, false);
		if (ret == 0) {
			ContactDao.markContactAdded(fragment.activity.application, fragment.harvest.code, 1);
		}
		return ret;
	}
	
	@Override
	public void onResult(int result, Object object) {
		if (result == 0) {
			// The cast holds because request() always returns the int from addFriend, boxed as an
			// Integer.
			int ret = (Integer) object;
			if (ret == 0) {
				fragment.activity.toastNow("已发送请求");
				fragment.cancelButton.setBackgroundResource(R.drawable.fishmap_gray_bt);
				fragment.cancelButton.setText("等待验证");
				// Removing the listener stops the waiting button from sending a second request.
				fragment.cancelButton.setOnClickListener(null);
				return;
				
			} else if (ret == 30) {
				fragment.activity.toastNow("对方已是你的好友了");
				Intent intent = new Intent(fragment.activity, YuyouDetailActivity.class);
				intent.putExtra("account", fragment.harvest.code);
				fragment.startActivity(intent);
				fragment.activity.finish();
				return;
				
			} else if (ret == 33) {
				fragment.activity.toastNow("好友人数已达到上限，无法再添加好友");
				return;
			}
		}
		fragment.activity.toastNow("发送请求失败");
	}
}
