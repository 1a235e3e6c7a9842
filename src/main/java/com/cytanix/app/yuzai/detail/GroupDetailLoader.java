/*
 * Asks RoomSyncer to exit the room of groupCode and handles the reply. A reply of 0 opens the
 * fragment's group chat with false. A reply of 31 toasts that the user is out of the group and
 * sets the fish's stored room to 0 through GiftDao. Anything else, or a nonzero token, shows a
 * try-again toast.
 */
package com.cytanix.app.yuzai.detail;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.widget.utils.NetCallback;

final class GroupDetailLoader implements NetCallback {

	final YuzaiDetailFragment fragment;
	
	final long groupCode;
	
	GroupDetailLoader(YuzaiDetailFragment fragment, long groupCode) {
		this.fragment = fragment;
		this.groupCode = groupCode;
	}
	
	@Override
	public Object request() {
		return new RoomSyncer(fragment.application).exitRoom(groupCode);
	}

	@Override
	public void onResult(int token, Object object) {
		if (token == 0) {
			int result = (Integer) object;
			if (result == 0) {
				fragment.openGroupChat(false);
				return;
			} else if (result == 31) {
				fragment.activity.toastNow("你已不是该群人员，或该群已解散");
				GiftDao.setRoom(fragment.application, fragment.fishInfo.code, 0);
				return;
			}
		}
		
		fragment.activity.toastNow("群资料未取到，请稍候再试");
	}

}
