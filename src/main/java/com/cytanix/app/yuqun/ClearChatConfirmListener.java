/*
 * Runs when the clear-history dialog is confirmed. It dismisses the dialog owned by
 * ChatSettingsClickListener and deletes the group's chats from the URI chosen by session and group
 * role. It then either finishes the clear here or hands large clears to the activity.
 */
package com.cytanix.app.yuqun;

import android.net.Uri;
import android.view.View;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;

final class ClearChatConfirmListener implements View.OnClickListener {

	final ChatSettingsClickListener owner;

	ClearChatConfirmListener(ChatSettingsClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.clearDialog.dismiss();
		int chatType = QuanGroupDao.getGroupRole(this.owner.activity.application, this.owner.activity.groupCode);

		Uri uri = ChatParams.getUri(this.owner.activity.application, this.owner.activity.session, chatType);

		int count = QuanGroupDao.deleteChatsByGroupCode(this.owner.activity.application, uri, this.owner.activity.groupCode);

		// Only role 1 with 200 or more deleted rows goes to clearMessage; role 1 with 150 rows, or
		// any other role with 500 rows, is finished in this method.
		if (chatType == 1 && count > 199) {
			this.owner.activity.clearMessage(count, uri);
		} else {
			if (count > 0) {
				YuxinListHelper.deleteYuxinBySessionOwner(this.owner.activity.application, (short) this.owner.activity.session, this.owner.activity.groupCode);
				QuanGroupDao.deleteGroupChats(this.owner.activity.application, uri, this.owner.activity.groupCode);

				this.owner.activity.toastNow("清空聊天记录成功，共清除" + count + "条记录");

				this.owner.activity.isClear = true;
			} else {
				this.owner.activity.toastNow("聊天记录已为空");
			}
		}
	}

}
