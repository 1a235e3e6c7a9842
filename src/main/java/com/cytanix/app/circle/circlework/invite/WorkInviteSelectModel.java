/*
 * Friend-picker model for inviting people to a work entity. Choosing a group opens an
 * InviteDialog, while a multi-selection of friends is forwarded to CircleWorkConfirmActivity along
 * with the entity code. mEntityCode comes from parseBundle and stays 0 when the bundle or key is
 * missing.
 */
package com.cytanix.app.circle.circlework.invite;

import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class WorkInviteSelectModel extends AbsSelectFriendModel {

	private long mEntityCode;
	private InviteDialog mDialog;

	public WorkInviteSelectModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent);
	}

	@Override
	protected void parseBundle() {
		if (mBundle != null) {
			mEntityCode = mBundle.getLong("key_entity_code", 0);
		}
	}

	@Override
	public boolean isNeedGroup() {
		return true;
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseMulti();
	}

	/**
	 * Groups with code 0 are ignored. The dialog is built once, with the first valid group, and
	 * reused afterwards, and loadGroup only runs while it is not showing.
	 */
	@Override
	public void groupChoosed(CytanixMap group) {
		if (group != null) {
			long groupCode = group.getLong(48);
			if (groupCode != 0) {
				if (mDialog == null) {
					mDialog = new InviteDialog(mActivity, groupCode, mEntityCode);
				}
				if (!mDialog.isShowing()) {
					mDialog.loadGroup(groupCode);
				}
			}
		}
	}
	
	@Override
	public void multiFriendChoosed(ArrayList values) {
		// The extras are named "entity" and "list", the names CircleWorkConfirmActivity reads in
		// onCreate. An empty or null list only shows a toast.
		if (values != null && values.size() >= 1) {
			Intent intent = new Intent(mActivity, CircleWorkConfirmActivity.class);
			intent.putExtra("entity", mEntityCode);
			Bundle bundle = new Bundle();
	        bundle.putSerializable("list", values);
	        intent.putExtras(bundle);
			mActivity.startActivity(intent);
		} else {
			ToastUtil.toast("请先选择邀请者");
		}
	}

}
