package com.cytanix.util.chat.select;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.select.ChatItem;
import com.cytanix.util.yuyou.select.ReTransmitQuickFragment;

public class SelectReTransmitActivity$QuickFragment extends ReTransmitQuickFragment {
	
	/**
	 * Confirm moves on to the friend page.
	 */
	@Override
	protected final void onConfirm() {
		((SelectReTransmitActivity) activity).go2Friend();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ChatItem record = adapter.getItemAt(position);
		// Type 1 rows are friends. Any other type is sent as a group, with its member count looked
		// up and "人" appended.
		if (record.type == 1) {
			((SelectReTransmitActivity) activity).sendByFriendSingle(record);
		} else {
			String num = QuanGroupDao.getGroupNum((Context) activity.application, record.code) + "人";
			((SelectReTransmitActivity) activity).sendByGroup(record.code, record.name, num);
		}

	}
	
	@Override
	protected final boolean isSelectable(long code) {
		// The user's own code and every excluded code are not selectable. Each check is a linear
		// scan of the list.
		if(code != activity.application.getOwnCode()) {
			int exceptNum = SelectReTransmitActivity.exceptList.size();
			for(int i = 0; i < exceptNum; i++) {
				long value = SelectReTransmitActivity.exceptList.get(i);
				if(value == code) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}
	
}
