/*
 * Multi-select model that opens the multi-select page and, once the choice is confirmed, returns
 * the chosen members' codes to the caller and closes the screen.
 */
package com.cytanix.app.friendselect;

import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class DefaultMultiSelectModel extends AbsSelectFriendModel{

	
	public DefaultMultiSelectModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent);
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseMulti();
	}

	@Override
	public void multiFriendChoosed(ArrayList chooseList) {
		//获取选择成员的code并且返回，finish Activity
		Intent it = new Intent();
		// Collects each member's getLong(48) value in order into the "codelist" extra; an empty
		// choice returns an empty list with the same result code.
		ArrayList<Long> codeList = new ArrayList<Long>();
		for (int i=0;i<chooseList.size();i++) {
			// Every element must be an CytanixMap or the cast throws ClassCastException.
			CytanixMap member = (CytanixMap) chooseList.get(i);
			long code = member.getLong(48);
			codeList.add(code);
		}
		it.putExtra("codelist", codeList);
		mActivity.setResult(100, it);
		mActivity.finish();
	}
	
	@Override
	public boolean isNeedGroup() {
		return false;
	}

	@Override
	public void rightIvChoosed(ArrayList chooseList) {
		
	}
	
}
