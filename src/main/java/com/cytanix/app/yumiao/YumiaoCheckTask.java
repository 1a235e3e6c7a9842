/*
 * Runs a phone-contact sync in request, then in onResult sends one of two application requests,
 * chosen by a bit in the stored friend attribute flags.
 */
package com.cytanix.app.yumiao;

import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.a.Flags;
import com.cytanix.util.widget.utils.NetCallback;

final class YumiaoCheckTask implements NetCallback {

	final YumiaoActivity activity;
	YumiaoCheckTask(YumiaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		// A sync count above zero becomes status 0. Zero or a negative count becomes -1, and
		// onResult ignores -1.
		boolean canUpload = ContactDao.syncPhoneContacts(activity.application) > 0;
		return canUpload == true ? 0 : -1;
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		// Nothing is sent unless both the callback code and the status from request are 0.
		if (resultCode == 0 && ((Integer) result) == 0) {
			byte flags = FriendDataHelper.getAttrib(activity.application);
			if (Flags.getBit(flags, Flags.MODE_0) == 1) {
				activity.application.sendRequest(900, null);
			} else {
				activity.application.sendRequest(901, null);
			}
		}
	}

}
