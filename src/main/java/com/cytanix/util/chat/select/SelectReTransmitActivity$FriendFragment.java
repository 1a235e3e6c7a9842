package com.cytanix.util.chat.select;

import android.content.Context;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.ReTransmitFragment;

import java.util.ArrayList;

public class SelectReTransmitActivity$FriendFragment extends ReTransmitFragment {

	@Override
	protected final String getKeyword() {
		// Each excluded code adds a filter. For example, [12, 34] gives "... and lCode!=12 and
		// lCode!=34". An empty list leaves the base query unchanged.
		StringBuffer keyword = new StringBuffer();
		keyword.append(StringHelper.buildActionQuery(activity.application.getOwnCode()));
		int exceptNum = SelectReTransmitActivity.exceptList.size();
		for(int i = 0; i < exceptNum; i++) {
			keyword.append(" and lCode").append("!=").append(SelectReTransmitActivity.exceptList.get(i));
		}
		return keyword.toString();
	}

	/**
	 * On this page the hook moves on to the group page.
	 */
	@Override
	protected final void updateConfirmText() {
		((SelectReTransmitActivity) activity).go2Group();
	}

	@Override
	protected final void onConfirm(ArrayList<Long> selectedCodes) {
		// Zero prompts the user, one sends to a single friend with the stored name, and more go
		// out as a new group.
		int length = selectedCodes.size();
		if (0 == length) {
			activity.toastNow("请选择联系人");
		} else 
			if(length == 1) {
			long code = selectedCodes.get(0);
			Context context = activity.application;
			String name = FriendDataHelper.getRecordControl(context, code);
			((SelectReTransmitActivity) activity).sendByFriendSingle(code, name);
		} else {
			((SelectReTransmitActivity) activity).sendByFriendMulti(selectedCodes, length);
		}
	}
	
}
