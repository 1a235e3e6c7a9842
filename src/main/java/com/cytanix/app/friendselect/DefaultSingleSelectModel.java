/*
 * Single-select model that opens the single-select page first and, when a friend is tapped,
 * returns that member's getLong(48) value under "intent_cur_account_code" with result code 100,
 * then finishes.
 */
package com.cytanix.app.friendselect;

import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;

/**
 * 通过意图打开页面，单选
 * @toadd 如果需要在意图传递选中项，自己继承这个类，在回调方法singleFriendChoosed内设置，用result回传上个页面，记得重写默认方式切换页面
 */
public class DefaultSingleSelectModel extends AbsSelectFriendModel{

	public DefaultSingleSelectModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent);
	}

	@Override
	public void initFragment() {
		// Replaces the base default, which opens the multi-select page.
		mISelectEvent.enterChooseSingle();
	}

	@Override
	public boolean isNeedGroup() {
		return false;
	}
	
	@Override
	public void singleFriendChoosed(CytanixMap member) {
		Intent intent = new Intent();
		long code = member.getLong(48);
		intent.putExtra("intent_cur_account_code", code);
		mActivity.setResult(100, intent);
		mActivity.finish();
	}
	
}
