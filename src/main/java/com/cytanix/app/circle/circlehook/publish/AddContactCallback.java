package com.cytanix.app.circle.circlehook.publish;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.ContactPickable;

import java.util.ArrayList;

/**
 * The members of a picked department (address-book rows under 651, a member's code under 661, 0 for a
 * sub-department) join the receivers; then the page that asked shows the new selection.
 */
final class AddContactCallback extends EngineCallback {

	private final PublishActivity activity;
	private final ContactPickable contactPickable;

	AddContactCallback(PublishActivity activity, ContactPickable contactPickable, long entity) {
		this.activity = activity;
		this.contactPickable = contactPickable;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		for (int i = 0; rows != null && i < rows.size(); i++) {
			long member = ((CytanixMap) rows.get(i)).getLong(661);
			if (member != 0) {
				activity.roleLoader.add(member);
			}
		}
		activity.updateSelected(contactPickable);
	}
}
