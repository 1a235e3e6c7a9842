/*
 * Friend-picker model that opens in multi-select mode without groups and preselects the codes
 * passed under "code". When the pick is not empty, it finishes the picker with the chosen members'
 * codes under "code".
 */
package com.cytanix.app.awawds.template;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class AwardSendSelectModel extends AbsSelectFriendModel {

	public AwardSendSelectModel(BaseActivity2 context, Intent data, SelectEvent selectEvent) {
		super(context, data, selectEvent);
	}

	private long[] mCheckeds;
	
	/**
	 * Each picked entry's value 48 becomes one code; a null or empty pick leaves the picker open.
	 */
	@Override
	public void multiFriendChoosed(ArrayList data) {
		if (data != null && data.size() > 0) {
			long[] code = new long[data.size()];
			for (int i = 0; i < data.size(); i++) {
				code[i] = ((CytanixMap) data.get(i)).getLong(48);
			}
			Intent rData = new Intent();
			rData.putExtra("code", code);
			mActivity.setResult(Activity.RESULT_OK, rData);
			mActivity.finish();
		}
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseMulti();
	}

	@Override
	public boolean isNeedGroup() {
		return false;
	}

	@Override
	protected void parseBundle() {
		if (null != mBundle) {
			mCheckeds = mBundle.getLongArray("code");
		}
	}

	/**
	 * Returns the preset codes as boxed Longs, or null when none were passed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList setCheckedMember() {
		if (mCheckeds != null && mCheckeds.length > 0) {
			ArrayList ret = new ArrayList();
			for (int i = 0; i < mCheckeds.length; i++){
				ret.add(mCheckeds[i]);
			}
			return ret;
		}
		return null;
	}
}
