/*
 * Submits a request that a list of friends join the group and reports the server's answer as a
 * toast. request() turns each friend code in ids into a key built from the code and that friend's
 * stored name, then passes the whole list with the group code to RoomSyncer.uploadImages. onResult
 * reads the returned int status. The fragment's submitting flag is cleared on every branch, so the
 * fragment accepts another submission afterwards.
 */
package com.cytanix.app.yuqun.add;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class AddFriendsTask implements NetCallback {

	private final YuqunAddFriendFragment fragment;
	private final ArrayList ids;
	
	AddFriendsTask(YuqunAddFriendFragment fragment, ArrayList ids) {
		this.fragment = fragment;
		this.ids = ids;
	}
	
	@Override
	public final Object request() {
		ArrayList contents = new ArrayList();
		for (int i = 0, size = ids.size(); i< size; i++) {
			// Each element is cast to Long and unboxed, so the list must hold only non-null Long
			// values or the loop throws.
			long code = (Long) ids.get(i);
			contents.add(StringHelper.buildKeyBytes(code, FriendDataHelper.getFriendName(fragment.memberActivity.application, code)));
		}
		return new RoomSyncer(fragment.memberActivity.application).uploadImages(fragment.memberActivity.groupCode, contents);
	}

	@Override
	public final void onResult(int requestCode, Object result) {
		// Statuses 0, 33, 2083 and 31 each toast their own message and close the activity. A
		// requestCode other than 0, or any other status, falls through to the generic failure
		// toast and keeps the activity open.
		if (requestCode == 0) {
			int o = (Integer) result;
			if (o == 0) {
				fragment.memberActivity.toastNow("添加申请提交成功，请稍后查询");
				fragment.memberActivity.finish();
				fragment.submitting = false;
				return;
			} else if (o == 33) {
				fragment.memberActivity.toastNow("群成员人数已超过上限");
				fragment.memberActivity.finish();
				fragment.submitting = false;
				return;
			} else if (o == 2083) {// 你不是该群成员
				fragment.memberActivity.toastNow("你已不是该群成员");
				fragment.memberActivity.finish();
				fragment.submitting = false;
				return;
			} else if (o == 31) {
				fragment.memberActivity.toastNow("您的邀请权限不足");
				fragment.memberActivity.finish();
				fragment.submitting = false;
				return;
			}
		}
		fragment.memberActivity.toastNow("添加申请提交失败");
		fragment.submitting = false;
	}
}
