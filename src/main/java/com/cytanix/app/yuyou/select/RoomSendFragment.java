/*
 * Group picker for sending a name card: it searches rooms with a token query, stores the tapped
 * room and asks in a prompt whether to send there; the dialog's confirm listener then opens that
 * group chat.
 */
package com.cytanix.app.yuyou.select;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.SearchRoomFragment;

public final class RoomSendFragment extends SearchRoomFragment {


	final YuyouSetCardActivity activity;
	PromptDialog confirmDialog;
	GroupItem selectedRoom;

	@Override
	protected String getKeyword() {
		return StringHelper.buildTokenQuery();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept on the fragment so ConfirmSendListener reads the room that was tapped last.
		selectedRoom = adapter.itemAt(position);
		if (confirmDialog == null) {
			confirmDialog = new PromptDialog(super.activity, 1);
			confirmDialog.setScaledContentText("确定发送到" + selectedRoom.name + "？");
			confirmDialog.setConfirmListener(new ConfirmSendListener(this));
		} else if (!confirmDialog.isShowing()) {
			// The dialog is reused across taps, so its text is set again or it would name the
			// earlier room.
			confirmDialog.setScaledContentText("确定发送到" + selectedRoom.name + "？");
			confirmDialog.show();
		}
	}

	private RoomSendFragment(YuyouSetCardActivity activity) {
		super();
		this.activity = activity;
	}

	RoomSendFragment(YuyouSetCardActivity activity, byte b) {
		this(activity);
	}

}
