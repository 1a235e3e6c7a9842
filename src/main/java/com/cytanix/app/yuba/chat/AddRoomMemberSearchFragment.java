/*
 * Friend-search list used to pick a new chat room administrator. Tapping a result builds a
 * confirmation dialog whose text is filled in once the person's name loads, and whose confirm
 * button starts the appointment request.
 */
package com.cytanix.app.yuba.chat;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class AddRoomMemberSearchFragment extends SearchFriendFragment {
	final FishClubAddRoomMemberActivity activity;
	
	AddRoomMemberSearchFragment(FishClubAddRoomMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String getKeyword() {
		// The search query is built from the signed-in account code.
		return StringHelper.buildActionQuery(activity.application.getAccountCode());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// The tapped entry's productCode is the member code passed to both the name lookup and the
		// appointment.
		final long lCode = getItemAt(position).productCode;
		final PromptDialog dialog = new PromptDialog(activity, 1);
		activity.yuyouManager.loadName(lCode, new AppointAdminCallback(this, dialog));
		dialog.setConfirmListener(new AppointAdminConfirmListener(this, lCode, dialog));
	}
}
