/*
 * Friend search screen that picks a contact to send as a name card. It reuses SearchFriendFragment
 * with its own keyword and layout, and tapping the layer view opens the activity's contact
 * fragment. A row tap stores the friend's code and name and asks for confirmation.
 * SendNameCardClickListener then reads those fields to build the result.
 */
package com.cytanix.util.chat.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class SearchFriendSelectFragment extends SearchFriendFragment {

	final SelectNameCardActivity selectActivity;
	
	long selectedCode;
	String selectedName;
	PromptDialog confirmDialog;
	
	public SearchFriendSelectFragment() {
		// This constructor leaves selectActivity null, so any path that uses the activity needs
		// the constructor that takes one.
		this.selectActivity = null;
	}

	SearchFriendSelectFragment(SelectNameCardActivity activity) {
		this.selectActivity = activity;
	}
	
	@Override
	protected String getKeyword() {
		return StringHelper.buildTicketQuery();
	}
	
	@Override
	protected int getLayoutId() {
		return LayoutIds2.selectNameCard;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		View layer = view.findViewById(ViewIds.layer);
		layer.setOnClickListener(new OpenConfirmClickListener(this));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept in fields for SendNameCardClickListener to read after the user confirms.
		selectedCode = getItemIdAt(position);
		selectedName = FriendDataHelper.getFriendName(selectActivity.application, selectedCode);
		
		// The dialog is built once and reused; on later taps, if it is not showing, its prompt is
		// updated with the new name and shown.
		if (confirmDialog == null) {
			confirmDialog = new PromptDialog(activity, 1);
			confirmDialog.setScaledContentText("发送" + selectedName + "的名片到当前聊天室？");
			confirmDialog.setConfirmListener(new SendNameCardClickListener(this));
		} else {
			if (!confirmDialog.isShowing()) {
				confirmDialog.setScaledContentText("发送" + selectedName + "的名片到当前聊天室？");
				confirmDialog.show();
			}
		}
	}
	
}
