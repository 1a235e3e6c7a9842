package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The member's form arrived (under 650, with the keys the application writes: 256 name, 268 sex
 * 0 for 男, 4 phone, 288 age, 3 id number, 278 address, 792 employer) and fills the screen.
 */
final class NeighbourFragment extends EngineCallback {

	final TaskMoreActivity activity;

	NeighbourFragment(TaskMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		CytanixMap form = what == 0 && data != null ? data.getCytanixMap(650) : null;
		if (form == null) {
			return;
		}
		activity.nameTv.setText(form.getString(256));
		activity.sexTv.setText(form.getLong(268) == 0L ? "男" : "女");
		activity.phoneTv.setText(form.getString(4));
		activity.ageTv.setText(form.getLong(288) + "");
		activity.idTv.setText(form.getString(3));
		activity.addrTv.setText(form.getString(278));
		activity.employerTv.setText(form.getString(792));
	}
}
