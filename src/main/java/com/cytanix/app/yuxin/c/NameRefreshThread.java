/*
 * Runs group display-name lookups off the broadcast thread. For each group code from the owner's
 * ContactCodesProvider, it reads the account's display name in that group and caches it in
 * ShowSenderContentTask unless the name is blank.
 */
package com.cytanix.app.yuxin.c;

import android.content.Context;

import com.cytanix.app.yuxin.content.ShowSenderContentTask;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.util.List;

final class NameRefreshThread extends Thread {

	final Context context;
	final long lAccount;

	final NameCacheReceiver owner;
	
	NameRefreshThread (NameCacheReceiver owner, Context context, long lAccount) {
		this.owner = owner;
		this.context = context;
		this.lAccount = lAccount;
	}
	
	@Override
	public void run() {
		// The code list is fetched when run executes, not when the receiver creates the thread. An
		// empty list does nothing.
		List<Long> relativeGroupCodes = owner.listener.getContactCodes();
		for (Long lGroupCode : relativeGroupCodes) {
			AppCore app = (AppCore) context.getApplicationContext();
			String nickName = QuanGroupDao.getGroupDisplayName(app, lGroupCode, lAccount);
			if (!StringHelper.isBlank(nickName)) {
				ShowSenderContentTask.putCache(lAccount, nickName, lGroupCode);
			}
		}
	}
	
}
