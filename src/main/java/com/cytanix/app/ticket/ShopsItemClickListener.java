package com.cytanix.app.ticket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A shop picked in the search popup is returned like one picked in the list. */
class ShopsItemClickListener implements AdapterView.OnItemClickListener {

	private final ShopsListActivity activity;

	ShopsItemClickListener(ShopsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap item = activity.popupAdapter.getShop(position);
		if (item.getLong(696) == 1L) {
			ToastUtil.toast("商家管理权限已过期");
			return;
		}
		long code = item.getLong(691);
		if (code == 0L) {
			ToastUtil.toast("商家code错误");
			return;
		}
		activity.shopPopup.dismiss();
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("code", code));
		activity.finish();
	}
}
