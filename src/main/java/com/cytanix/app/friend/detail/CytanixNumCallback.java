package com.cytanix.app.friend.detail;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the number query (131094) of the card preview: the card owner's number goes into the view.
 * Protocol choice: the reply gives the number as a string under key 4.
 */
final class CytanixNumCallback extends EngineCallback {

	private final FriendCardSelectModel model;
	private final TextView numView;

	CytanixNumCallback(FriendCardSelectModel model, TextView numView) {
		this.model = model;
		this.numView = numView;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			model.mCytanixNum = data.getString(4);
			numView.setText(model.mCytanixNum);
		}
	}
}
