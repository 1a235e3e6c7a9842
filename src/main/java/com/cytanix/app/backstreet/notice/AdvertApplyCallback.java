package com.cytanix.app.backstreet.notice;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the bid query (660 = 4) for an existing advert: the fish bid so far (712) is shown. */
final class AdvertApplyCallback extends EngineCallback {

	final BackStreetNoticePayActivity activity;

	AdvertApplyCallback(BackStreetNoticePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null)
			activity.payFishView.setText("" + data.getLong(712));
	}
}
