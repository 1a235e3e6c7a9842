package com.cytanix.app.mydiary;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/** Answer of the user's fish (loadFishInfo): the fish listed (tag 651) are the ones growing today. */
class WeelInfoCallback extends EngineCallback {

	private final MyDiaryMainActivity activity;

	WeelInfoCallback(MyDiaryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		int count = list == null ? 0 : list.size();
		activity.setColoredText(count + "条鱼", 0xffff9800,
				(TextView) activity.findViewById(R.id.mydiary_fish_change_tv), "今日有", "在茁壮成长");
	}
}
