/*
 * Configures the shared friend-select flow to pick a group. isNeedGroup is true,
 * getGroupRemoveFilter returns {9}, and initFragment goes straight into group choice. The chosen
 * group's string under key 2307 and long under key 48 return to the caller as "name" and "code"
 * with RESULT_OK, then the activity finishes.
 */
package com.cytanix.app.pool;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

public class PoolGroupSelectModel extends AbsSelectFriendModel {

	public PoolGroupSelectModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent);
	}

	@Override
	public boolean isNeedGroup() {
		return true;
	}

	@Override
	public int[] getGroupRemoveFilter() {
		return new int[]{9};
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseGroup();
	}

	@Override
	public void groupChoosed(CytanixMap item) {
		Intent intent = new Intent();
		intent.putExtra("name", item.getString(2307));
		intent.putExtra("code", item.getLong(48));
		mActivity.setResult(Activity.RESULT_OK, intent);
		mActivity.finish();
	}

}
