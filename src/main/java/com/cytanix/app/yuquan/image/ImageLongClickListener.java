/*
 * Opens an operate menu when an ImageDetailAdapter item is long-pressed, unless kind is 7. The
 * first press creates a CommentDeleteMenuDialog and hands it, with the message, owner and session
 * ids, to YuquanHelper.showOperateDialog. Later presses reuse that dialog. They reload the message
 * from CycleDatabase and call showMenu, but only while the dialog is not showing.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.CommentDeleteMenuDialog;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.MessageStruct;

/**
 * 图片长按监听
 */
final class ImageLongClickListener implements View.OnLongClickListener {
	final ImageDetailAdapter owner;
	final int kind;
	final long messageId;
	final long ownerId;
	final long sessionId;
	CommentDeleteMenuDialog popupMenu;

	/** 长按事件 */
	ImageLongClickListener(ImageDetailAdapter imageAdapter, int kind, long messageId, long ownerId, long sessionId) {
		this.owner = imageAdapter;
		this.kind = kind;
		this.messageId = messageId;
		this.ownerId = ownerId;
		this.sessionId = sessionId;
		popupMenu = null;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (kind != 7) {
			if (popupMenu == null) {
				popupMenu = new CommentDeleteMenuDialog(owner.context);
				YuquanHelper.showOperateDialog(owner.context, popupMenu, messageId, ownerId, sessionId,
						owner.host);
			} else if (popupMenu != null && !popupMenu.isShowing()) {
				MessageStruct message = CycleDatabase.getCycle(owner.context, messageId);
				popupMenu.showMenu(message, ownerId);
			}
		}
		// Returns true even when kind is 7, so the long press is consumed and no click follows it.
		return true;
	}
}
