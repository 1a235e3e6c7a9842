package com.cytanix.util.chat.select;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.SearchRoomFragment;

public class SelectReTransmitActivity$GroupFragment extends SearchRoomFragment {
	
	@Override
	protected final String getKeyword() {
		// Uses the same lCode exclusion as the friend page, on top of the room query.
		StringBuffer keyword = new StringBuffer();
		keyword.append(StringHelper.buildTokenQuery());
		int exceptNum = SelectReTransmitActivity.exceptList.size();
		for(int i = 0; i < exceptNum; i++) {
			keyword.append(" and lCode").append("!=").append(SelectReTransmitActivity.exceptList.get(i));
		}
		return keyword.toString();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a room sends at once. There is no multi-select here.
		GroupItem record = adapter.getItemAt(position);
		((SelectReTransmitActivity) activity).sendByGroup(record.code, record.name, record.num);
	}
}
