package com.cytanix.app.circle.circlehome.apply;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/** One house level of the applicant (list under 651, name 256): kind 0 the building, 1 the house number. */
final class UnitInfoCallback extends EngineCallback {

	final CirclehomeApplyDisposeActivity activity;
	final int unitKind;

	UnitInfoCallback(CirclehomeApplyDisposeActivity activity, int unitKind) {
		this.activity = activity;
		this.unitKind = unitKind;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows == null || rows.isEmpty()) {
			return;
		}
		String name = ((CytanixMap) rows.get(0)).getString(256);
		if (unitKind == 0) {
			((TextView) activity.findViewById(R.id.home_house_name_tv)).setText(name);
		} else {
			((TextView) activity.findViewById(R.id.home_house_num_tv)).setText(name);
		}
	}
}
