package com.cytanix.app.setup;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reply to the links (instruction 131140): the release rules and the trading rules fill their lists; a list
 * with no link hides its heading.
 * Protocol choice: the two lists come as maps (256 title, 718 address, the url key of the chat links) under 651
 * and 652.
 */
final class LoadLinksCallback extends EngineCallback {

	final SetupLinkActivity activity;

	LoadLinksCallback(SetupLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.releases = data.getList_CytanixMap(651) == null ? new ArrayList() : data.getList_CytanixMap(651);
		activity.goods = data.getList_CytanixMap(652) == null ? new ArrayList() : data.getList_CytanixMap(652);
		activity.releasesAdapter.setData(activity.releases);
		activity.goodAdapter.setData(activity.goods);
		activity.releasesText.setVisibility(activity.releases.isEmpty() ? View.GONE : View.VISIBLE);
		activity.goodText.setVisibility(activity.goods.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
