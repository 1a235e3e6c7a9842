/*
 * Refreshes cached sender names when a name-cache-update broadcast names an account. A note or
 * personal change starts a NameRefreshThread that rescans the groups from the
 * ContactCodesProvider. Otherwise, a nonzero group refreshes only that group's display name in
 * ShowSenderContentTask's cache. A personal change also rewrites the one-to-one chat list titles
 * for that account and sends a list broadcast.
 */
package com.cytanix.app.yuxin.c;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cytanix.app.yuxin.content.ShowSenderContentTask;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.widget.utils.AppCore;

public final class NameCacheReceiver extends BroadcastReceiver {

	/**
	 * Passed on to NameRefreshThread, which calls getContactCodes on its own thread.
	 */
	ContactCodesProvider listener;
	
	public NameCacheReceiver(ContactCodesProvider listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction().equals("com.cytanix.util.chat.broadcast.NameCacheUpdateRecv")) {
			final long lAccount = intent.getLongExtra("code", 0);
			final boolean isRemark = intent.getBooleanExtra("note", false);
			final long lGroup = intent.getLongExtra("group", 0);
			String msg = "onReceive, account:" + lAccount;
			final boolean realUpdated = intent.getBooleanExtra("personal", false);
			// An account of 0 or below is ignored, and a missing "code" extra reads as 0.
			if (lAccount > 0) {
				// For example, note true with personal false starts only the thread. Personal true
				// starts the thread and also runs the title update below. Both false with group 88
				// refreshes just that one group entry.
				if (isRemark || realUpdated) {
					new NameRefreshThread(this, context, lAccount).start();
				} else if (lGroup != 0) {	// 更新了群聊中群成员的昵称、群名片或者头像
					AppCore app = (AppCore) context.getApplicationContext();
					String nickName = QuanGroupDao.getGroupDisplayName(app, lGroup, lAccount);
					if (!TextUtils.isEmpty(nickName)) {
						ShowSenderContentTask.putCache(lAccount, nickName, lGroup);
					}
				}
				if (realUpdated) {
					AppCore app = (AppCore) context.getApplicationContext();
					String nickName = FriendDataHelper.getFriendName(app, lAccount);
					if (!TextUtils.isEmpty(nickName)) {
						try {
							ContentValues value = new ContentValues();
							value.put("strTitle", nickName);
							// Only session-1 rows from this sender are touched. Rows already
							// holding this name are skipped.
							String where = "sSession=1 and lSenderCode=" + lAccount
									+ " and strTitle != ?";
							app.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, value, where, new String[] { nickName });
						} catch (Exception e) {
							String error = "Exception:" + e;
						}
						// The list broadcast is sent even when the update above threw. It tells
						// listeners about session 1 for this account with iType 2.
						YuxinListBroadcastData broadcastData = new YuxinListBroadcastData();
						broadcastData.lMessageCode = lAccount;
						broadcastData.lOwnerCode = lAccount;
						broadcastData.sSession = 1;
						broadcastData.iType = 2;
						new OperationBase();
						OperationBase.sendYuxinListBroadcast(broadcastData, app);
					}
				}
			}
		}
	}

}
