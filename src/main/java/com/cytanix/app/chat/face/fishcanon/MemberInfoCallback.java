package com.cytanix.app.chat.face.fishcanon;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The item's answer to the price query (1048594): the price in grams per member, chosen as tag 710
 * (the gift's gram count, as the give request sends it).
 */
final class MemberInfoCallback extends EngineCallback {

	final FishDictionaryMemberActivity activity;

	MemberInfoCallback(FishDictionaryMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.fishPrice = (int) data.getLong(710);
		}
	}
}
