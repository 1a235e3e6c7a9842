/*
 * Network callback for one message item. request() calls leaveClub with the item's group code and
 * records the outcome in the local message store. onResult then turns the returned code into a
 * toast on the owning activity.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.app.yuyou.roster.ChatItem;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 加入鱼吧
 *
 */
final class FishBarJoinTask implements NetCallback {

	final ChatItem friendInfo;
	final YuyouMessageActivity owner;

	FishBarJoinTask(YuyouMessageActivity activity, ChatItem item) {
		owner = activity;
		friendInfo = item;
	}

	@Override
	public final Object request() {
		ClubSync api = new ClubSync(owner.application);
		int ret = api.leaveClub(friendInfo.groupCode);
		// A return of -1 leaves the stored state untouched; 0 writes value 1 for the sender's row,
		// and any other code writes value 2.
		if (ret != -1) {
			if (ret == 0) {
				ChatMessageDao.updateFriendStateBySender(owner.application, 15, friendInfo.senderCode, 17, 1);
			} else {
				ChatMessageDao.updateFriendStateBySender(owner.application, 15, friendInfo.senderCode, 17, 2);
			}
		}
		return ret;
	}

	@Override
	public final void onResult(int reslutCode, Object result) {
		if (reslutCode == 0) {
			if (result != null) {
				// result is the boxed int returned by request, so hashCode equals the code itself;
				// for example, 30 shows the already-admin toast.
				if (result.hashCode() == 0) {
					owner.toast("加入鱼吧管理员成功");
				} else if (result.hashCode() == 1810) {
					owner.toast("该鱼吧已关闭");
				} else if (result.hashCode() == 30) {
					owner.toast("您已经是该鱼吧的管理员");
				} else if (result.hashCode() == 2097) {
					owner.toast("该鱼吧管理人员已满");
				} else {
					owner.toast("操作失败");
				}
			}
		}
	}
}
