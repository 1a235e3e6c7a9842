package com.cytanix.app.circle.circlework.entityselect;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.model.EntityInfo;

/** A manager (739 = 1) gets the organisation back under "key_entity"; others are told no. */
final class ManagerPowerCallback extends EngineCallback {

	final ManagerEntitySelect select;
	final EntityInfo info;

	ManagerPowerCallback(ManagerEntitySelect select, EntityInfo info) {
		this.select = select;
		this.info = info;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || data.getLong(739) != 1) {
			ToastUtil.toast("没有管理权限");
			return;
		}
		Intent result = new Intent();
		result.putExtra("key_entity", info);
		select.mActivity.setResult(Activity.RESULT_OK, result);
		select.mActivity.finish();
	}
}
