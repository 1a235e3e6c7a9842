package com.cytanix.app.circle.circlework.task;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The chosen organisation's data arrived: the title shows its name. */
final class EntityInfoCallback extends EngineCallback {

	final TaskMainActivity activity;

	EntityInfoCallback(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			CytanixApp.getInfoLoader().setWorkCompanyName((TextView) activity.findViewById(R.id.app_common_bar_title_tv), activity.entity, 1.0f);
		}
	}
}
