/*
 * Refreshes displayed names after name-change broadcasts for the chat this receiver is bound to.
 * bind must run first to supply the friend account, the title view, the chat hash and the group;
 * until then the fields are zero or null and the checks below skip every update. A friend's own
 * name change rewrites the title view, a group member's display name goes into the NameCache of
 * the chat, and a room setup broadcast rewrites the title with the new group name.
 */
package com.cytanix.util.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.util.chat.animation.NameCache;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 名称更新广播接收方
 */
public final class NameCacheUpdateReceiver extends BroadcastReceiver {
	private TextView nameView;
	private Integer chatHash;
	/** 好友 */
	private long account;
	/** 群 */
	private long group;
	
	public void bind(long account, TextView nameView, Integer chatHash, long group) {
		this.account = account;
		this.nameView = nameView;
		this.chatHash = chatHash;
		this.group = group;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction().equals("com.cytanix.util.chat.broadcast.NameCacheUpdateRecv")) {
			long account = intent.getLongExtra("code", 0L);
			long group = intent.getLongExtra("group", 0L);
			intent.getBooleanExtra("note", false);
			
			String message = "onReceive, account:" + account;
			
			boolean personal = intent.getBooleanExtra("personal", false);
			// Broadcasts without a positive code do nothing. A personal update for a different
			// account falls through to the group branch, the same as a non-personal one.
			if (account > 0L) {
				if (personal && nameView != null && this.account == account) {
					String roleName = FriendDataHelper.getFriendName((AppCore) context.getApplicationContext(), account);
					// Returns when the lookup gives no name or the view already shows it, so
					// repeated broadcasts do not re-render the text.
					if (TextUtils.isEmpty(roleName) || (nameView != null && nameView.getText().toString().equals(roleName))) {
						return;
					}
					
					if (this.account != 0L) {
						
						float desiredWidth = nameView.getTextSize();
						ExpressionSpanHelper.setExpressionText(nameView, roleName, 1.0f, desiredWidth, true);
					}
				} else {
					// The lookup uses the group from the broadcast, but the cache only changes
					// when that group equals the bound non-zero group; for example, with 100
					// bound, a broadcast for group 100 updates, while group 200, or a bound 0,
					// does not.
					String roleName = QuanGroupDao.getGroupDisplayName((AppCore) context.getApplicationContext(), group, account);
					if (!StringHelper.isBlank(roleName) && group == this.group && this.group != 0L) {
						NameCache.getInstance(chatHash).updateName(account, roleName);
					}
				}
			}
		} else if (intent != null && intent.getAction().equals("YuxinRoomSetupReceiver.action_room_setup")) {
			// Room setup broadcasts carry the group and its new name directly, with no data
			// lookup; the same empty and unchanged-name checks run before the group match.
			long group = intent.getLongExtra("group", 0L);
			
			String roleName = intent.getStringExtra("name");
			if (TextUtils.isEmpty(roleName) || (nameView != null && nameView.getText().toString().equals(roleName))) {
				return;
			}
			
			if (nameView != null && group == this.group && this.group != 0L) {
				float desiredWidth = nameView.getTextSize();
				ExpressionSpanHelper.setExpressionText(nameView, roleName, 1.0f, desiredWidth, true);
			}
		}
	}

}
