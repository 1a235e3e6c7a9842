/*
 * Sends a friend request with a message to one new user and, on success, records that user in the
 * recommend table. request calls addFriend, and only when it returns 0 does it build a
 * SourceNotice. With that notice it either looks up the contact phone when temp records exist, or
 * updates the recommend row and inserts one when no row matched. onResult turns the code into a
 * toast and, on success, marks the item as requested and redraws the list.
 */
package com.cytanix.app.yuyou.list;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.provider.tables.Friends.RecordRecommend;
import com.cytanix.util.struct.message3.SourceNotice;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.NetCallback;

class SendRequestTask implements NetCallback {

	final NewUserItem item;
	final String message;
	
	final YuyouRecommendNewActivity activity;
	
	SendRequestTask(YuyouRecommendNewActivity activity, NewUserItem item, String message) {
		this.activity = activity;
		this.item = item;
		this.message = message;
	}

	@Override
	public Object request() {
		FriendApi api = new FriendApi(activity.application);
		// 0 means the request went through; any other code skips the table work and is returned as
		// is.
		int result = api.addFriend(item.userId, message, false);
		if (result == 0) {
			SourceNotice notice = new SourceNotice(item.userId, 5);
			// The notice's source text gets the user's info appended after a space.
			notice.sourceText += (" " + item.info);
			notice.label = item.name;
			
			AppCore appCore = activity.application;
			int count = FriendDataHelper.getRecordTempCount(appCore, notice.sourceId);
			if (count > 0) {
				ContactDao.getContactPhone(appCore, notice.sourceId);
			} else {
				ContentResolver resolver = appCore.getContentResolver();
				Uri uri = RecordRecommend.CONTENT_URI;
				String where = "lCode=" + notice.sourceId;
				
				ContentValues recommend = new ContentValues();
				recommend.put("strName", notice.label);
				recommend.put("strInfo", notice.sourceText);
				recommend.put("iFlag", notice.sourceType);
				recommend.put("hasRead", 2);
				// The update and the possible insert run under DateUtils.lock, so the check for an
				// existing row and the insert form one step against other code that takes that
				// lock.
				synchronized (DateUtils.lock) {
					int updateCount = resolver.update(uri, recommend, where, null);
					// When no row with this code was updated, the code is added to the values and
					// the row is inserted; an insert error is swallowed, and the request still
					// returns 0.
					if (updateCount > 0) {
						OperationBase operation = new OperationBase(appCore);
						operation.switchMainTab(5);
					} else {
						recommend.put("lCode", notice.sourceId);
						try {
							resolver.insert(uri, recommend);

							OperationBase operation = new OperationBase(appCore);
							operation.switchMainTab(5);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public void onResult(int id, Object result) {
		// Codes 30 and 33 get their own messages; any other code, or a nonzero id, falls through
		// to the failure toast.
		if (id == 0) {
			int code = (Integer) result;
			if (code == 0) {
				activity.toastNow("发送请求成功");
				item.requested = true;
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				return;
			} else if (code == 30) {
				activity.toastNow("对方已是你的好友了");
				return;
			} else if (code == 33) {
				activity.toastNow("好友人数已超过上限");
				return;
			}
		}
		activity.toastNow("发送请求失败");
	}

}
