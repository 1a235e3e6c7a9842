/*
 * Member search listing the room's administrators, that is, rows with bRole 1 in the room given by
 * the activity's groupCode. Tapping a row builds a confirmation dialog, loads the user's name into
 * its text asynchronously, and sets a confirm listener that starts the delete request for that
 * user.
 */
package com.cytanix.app.yuba.chat;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.yuyou.data.SearchMemberFragment;
import com.cytanix.util.widget.utils.PromptDialog;

public final class RoomMemberSearchFragment extends SearchMemberFragment {
	
	final FishClubDelRoomMemberActivity activity;
	
	private RoomMemberSearchFragment(FishClubDelRoomMemberActivity activity) {
		this.activity = activity;
	}
	
	RoomMemberSearchFragment(FishClubDelRoomMemberActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	protected final String getSearchKey() {
		// The key is a raw where clause; for example groupCode 1234 gives lRoomCode=1234 and
		// bRole=1.
		return "lRoomCode=" + activity.groupCode + " and bRole=1";
	}
	
	@Override
	protected final long getRoomCode() {
		return activity.groupCode;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		// getItemId yields the user's code here, which later becomes the delete request's target.
		long userCode = adapter.getItemId(position);
		
		PromptDialog dialog = new PromptDialog(activity, 1);
		// The name may arrive after the dialog is built, and the callback then rewrites the
		// dialog's text.
		activity.yuyouManager.loadName(userCode, new DelAdminConfirmCallback(activity, dialog));
		dialog.setConfirmListener(new DelAdminClickListener(activity, userCode, dialog));
	}
}
