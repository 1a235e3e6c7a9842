package com.cytanix.app.guest;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.guest.data.GuestDataManager;
import com.cytanix.app.guest.detail.RecordFragment;
import com.cytanix.app.guest.detail.SeaterListFragment;
import com.cytanix.app.guest.detail.StockListFragment;

/** The shop's guest data (2359309) is kept for the guest screens, and the three pages show it. */
class RequestCallback extends EngineCallback {

	private final GuestMainActivity activity;

	RequestCallback(GuestMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || result != 0) {
			return;
		}
		GuestDataManager.getInstance().setData(data);
		((SeaterListFragment) activity.pages.get(0)).refresh();
		((StockListFragment) activity.pages.get(1)).refresh();
		((RecordFragment) activity.pages.get(2)).refresh();
	}
}
