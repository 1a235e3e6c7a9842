/*
 * Removes the selected recipients. request() sets the room's member flag to the count left after
 * removal. On code 0, onResult clears their selection and stored rows, stores the new count,
 * reloads the list and closes the prompt; codes other than 0, 13, 28 and 31 show no message.
 */
package com.cytanix.app.yuxin.award;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.NetCallback;

final class DeleteRequestCallback implements NetCallback {
	
	final DeleteClickListener parent;

	DeleteRequestCallback(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public Object request() {
		RoomSyncer syncer = new RoomSyncer(parent.fragment.activity.application);
		// The remaining count is current rows minus removed ids, e.g. 5 - 2 = 3, cast to short.
		return syncer.setMemberFlag(parent.fragment.group, parent.fragment.messageCode, (short) (parent.fragment.awarderAdapter.getCount() - parent.fishIds.length));
	}

	@Override
	public void onResult(int type, Object result) {
		if (result != null) {
			if (result.hashCode() == 0) {
				parent.dialog.dismiss();
				for (int i=0; i<parent.fishIds.length; i++) {
					parent.fragment.awarderAdapter.selectedMap.remove(parent.fishIds[i]);
					QuanGroupDao.deleteAwardFriend(parent.fragment.activity.application, parent.fragment.messageCode, parent.fishIds[i]);
				}
				
				// getCount still returns the old size here because the list is rebuilt only
				// afterwards, so this again gives 5 - 2 = 3.
				QuanGroupDao.updateChatDuration(parent.fragment.activity.application, parent.fragment.messageCode, parent.fragment.awarderAdapter.getCount() - parent.fishIds.length, parent.fragment.chatParams.sSession);
				// Calls the load and publish stages directly, skipping applyFilter, so the full
				// reloaded list is shown.
				parent.fragment.awarderAdapter.buildItems();
				parent.fragment.awarderAdapter.onFilterDone();
				if (parent.fragment.awarderAdapter.items.size() == 0) {
					parent.fragment.setBtnState(false);
				}
			} else if (result.hashCode() == 28) {
				parent.fragment.toast("无此聊天室");
			} else if (result.hashCode() == 31) {
				parent.fragment.toast("删除失败");
			} else if (result.hashCode() == 13) {
				parent.fragment.toast("删除失败");
			}
		} else {
			parent.fragment.toast("删除失败");
		}
	}
	
}
