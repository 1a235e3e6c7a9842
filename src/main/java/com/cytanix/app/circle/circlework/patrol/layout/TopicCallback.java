package com.cytanix.app.circle.circlework.patrol.layout;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The home's topics arrived (rows under 651, the title under 256): one line each in the panel. */
final class TopicCallback extends EngineCallback {

	final GirdLastTeamLayout layout;
	final LinearLayout baseLayout;

	TopicCallback(GirdLastTeamLayout layout, LinearLayout baseLayout) {
		this.layout = layout;
		this.baseLayout = baseLayout;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows == null) {
			return;
		}
		baseLayout.removeAllViews();
		for (Object o : rows) {
			TextView line = new TextView(baseLayout.getContext());
			line.setText(((CytanixMap) o).getString(256));
			baseLayout.addView(line);
		}
	}
}
