package com.cytanix.app.mydiary;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * Answer of the day's harvest list (WeelApi.load): the fish that can be harvested (tag 651, weight
 * under 698 in mg) make the day's gains, shown in grams.
 */
class WeatherCallback extends EngineCallback {

	private final MyDiaryMainActivity activity;

	WeatherCallback(MyDiaryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		long total = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				total += ((CytanixMap) list.get(i)).getLong(698);
			}
		}
		activity.setColoredText(total / 1000L + "g", 0xff16a8ef,
				(TextView) activity.findViewById(R.id.mydiary_fish_getfish_num_tv), "今日收获 ", "，加油挣鱼ing");
	}
}
