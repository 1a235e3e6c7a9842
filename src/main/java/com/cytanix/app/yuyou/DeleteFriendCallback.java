/*
 * Network callback that asks FriendApi to delete activity.lCode as a friend, reaching the activity
 * through the DeleteDialogClickListener it was built with.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 删除好友 回调
 */
final class DeleteFriendCallback implements NetCallback {

	final DeleteDialogClickListener holder;

	DeleteFriendCallback(DeleteDialogClickListener holder) {
		this.holder = holder;
	}

	@Override
	public Object request() {
		return new FriendApi(holder.activity.application).deleteFriend(holder.activity.lCode);
	}

	@Override
	public void onResult(int tag, Object object) {
		if(tag == 0) {
			int code = (Integer)object;
			// Codes 0 and 1282 both close the screen, since either way the contact is no longer a
			// friend; codes 5 and 35 only toast and keep it open.
			if(code == 0) {
				holder.activity.toastNow("删除好友成功");
				holder.activity.finish();
				return;
			} else if(code == 1282) {// 1282 不是好友
				holder.activity.toastNow("对方已不是你的好友");
				holder.activity.finish();
				return;
			} else if (code == 5) {
				holder.activity.toastNow("需要解除好友秘书的关系，才能删除好友");
				return;
			} else if (code == 35) {
				holder.activity.toastNow("当前你们为师徒关系，暂时无法删除好友哦");
				return;
			}
		}

		// Reached for a non-zero tag or an unlisted code, because each handled code returns early.
		holder.activity.toastNow("删除好友失败");
	}

}
