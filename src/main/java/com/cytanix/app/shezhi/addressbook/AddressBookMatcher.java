/*
 * Reconciles the local address-book table (Friends.MyContact) with account data from request
 * objects. syncAll and resetAndSync each record whether the table was empty, then import phone
 * contacts and upload marked phones. They then run two passes in an order chosen by that
 * emptiness: a server status pass that sets bMode, and a per-contact lookup pass that sets lcode
 * and friend flags. resetAndSync then submits every contact through checkResult. The phoneFirst
 * field is rewritten on every entry, so each run decides its own order.
 */
package com.cytanix.app.shezhi.addressbook;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.app.message.AccountRequest;
import com.cytanix.app.message.PlayerInfoLoader;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.model.StatusRecord;
import com.cytanix.util.struct.player.PlayerRecord2;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * 通讯录匹配器. 
 * 将本地通讯录中的手机号与服务器比对, 并更新通讯录中的好友状态.
 */
public final class AddressBookMatcher {

	/** 本地通讯录为空时为 true, 先匹配号码再同步服务器数据 */
	private boolean phoneFirst = false;
	private final AppCore app;
	private final Context context;
	
	public AddressBookMatcher(Context context) {
		this.context = context;
		// The cast requires the application context to be an AppCore; any other Application type
		// throws ClassCastException here.
		this.app = (AppCore)context.getApplicationContext();
	}

	/**
	 * 提交待处理的号码, 提交成功后从本地删除
	 */
	private void flushPendingContacts() {
		ArrayList<String> phones = new ArrayList<String>();
		// listMarkedPhones fills the list passed in rather than returning one.
		ContactDao.listMarkedPhones(app, phones);
		if (phones.size() > 0) {
			for (String phone : phones) {
				AccountRequest request = new AccountRequest(app);
				// A phone is deleted locally only when saveName returns 0; failed uploads stay
				// marked and are retried on the next flush.
				if (request.saveName(phone) == 0) {
					ContactDao.deleteContactByPhone(app, phone);
				}
				
			}
		}
	}
	
	/**
	 * 同步服务器上的数据
	 */
	private void syncServerFriends() {
		AccountRequest request = new AccountRequest(app);
		ArrayList<StatusRecord> entries = new ArrayList<StatusRecord>();
        // A nonzero result or an empty list skips the whole pass, leaving every bMode unchanged.
        if (request.loadEntries(entries) == 0 && entries.size() > 0) {
			for (int i = 0; i < entries.size(); i++) {
                StatusRecord entry = entries.get(i);
                // Example: a title of "+86 12345678901" loses its spaces to give 14 characters,
                // and the substring below keeps "12345678901" so it can match strPhone.
                String phone = entry.title.replaceAll(" ", "");
                int length = phone.length();
                // 只保留号码的后 11 位
                if (length > 11) {
                    phone = phone.substring(length - 11, length);
                }
				// Stays 0 when no row has this phone, so such an entry takes the bMode 0 branch.
				int flag = 0;
				Cursor cursor = null;
				try {
                    cursor = app.getContentResolver().query(Friends.MyContact.CONTENT_URI, new String[]{"bFriend"}, "strPhone = ?", new String[]{phone}, null);
					ContentValues values = new ContentValues();
					if (cursor != null && cursor.getCount() > 0) {
						if (cursor.moveToFirst()) {
							flag = cursor.getInt(cursor.getColumnIndex("bFriend"));
						}
					}
					// -2 and -3 are the flags matchLocalContacts writes for a failed lookup and
					// for an unusable account.
					if (flag == -2 || flag == -3) {//未知关系过滤
						values.put("bMode", 2);
					} else {//正常值
						values.put("bMode", 0);
					}
                    app.getContentResolver().update(Friends.MyContact.CONTENT_URI, values, "strPhone = ?", new String[]{phone});
				} catch (Exception e) {
					String r = "Exception:" + e;
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
            }
		}
	}

	/**
	 * 帮助整理自己的通讯录
	 */
	private void matchLocalContacts() {
		ArrayList<StatusRecord> contactLists = ContactDao.listContacts(app);
		int n = contactLists.size();
		int result;
		for (int i = 0; i < n; i++) {
			PlayerInfoLoader getPlayerInfoService = new PlayerInfoLoader(app);
			StatusRecord entry = contactLists.get(i);
			PlayerRecord2 player = new PlayerRecord2();
			// The lookup key carries a "+86" prefix, while every table update below matches the
			// bare title.
			player.name = "+86" + entry.title;
			result = getPlayerInfoService.loadPlayerInfo(player); // 获取对方信息
			// Result 6 sets bMode 2 and flag 1, result 0 goes on to the account check, and any
			// other result sets flag -2.
			if (result == 0 || result == 6) {
				long index = player.amount;
				if (result == 6) {
					try {
						String phone = entry.title;
						String where = "strPhone = ?";
						ContentValues values = new ContentValues();
						values.put("bMode", 2);
						context.getContentResolver().update(Friends.MyContact.CONTENT_URI, values, where, new String[]{phone});
					} catch (Exception e) {
						String r = "Exception:" + e;
					}
					ContactDao.setContactFriendFlag(context, entry.title, 1); // 状态位
				} else {
					// lcode is written only for a nonzero amount with count exactly 1; any other
					// case sets flag -3.
					if (index != 0 && player.count == 1) {
						try {
							// 将对方账号写入通讯录
							ContentResolver resolver = app.getContentResolver();
							ContentValues values = new ContentValues();
							values.put("lcode", index);
                            // The same lcode is written twice, once by the sIndex code
                            // concatenated into the filter and once by phone.
                            resolver.update(Friends.MyContact.CONTENT_URI, values, "sIndex=" + entry.code, null);
                            resolver.update(Friends.MyContact.CONTENT_URI, values, "strPhone=?", new String[]{entry.title});
						} catch (Exception e) {
							String r = "Exception:" + e;
						}
						Uri uri = Friends.RecordFriend.CONTENT_URI;
						Uri rawUri = Friends.MyContact.CONTENT_URI;
						// Selects friend records with this code whose sTempFriend_1 is not 1 and
						// sFloat_1 is 0; no rows sets bFriend 0, any row sets bFriend 2 and bMode
						// 0.
						String selection = "lCode=" + index + " and sTempFriend_1 <>1  and sFloat_1=0";
						Cursor cursor = null;

						try {// 根据好友记录更新通讯录状态
							cursor = app.getContentResolver().query(uri, null, selection, null, null);

							ContentValues values = new ContentValues();
							if (cursor.getCount() == 0) {
								values.put("bFriend", 0);
							} else {
								values.put("bMode", 0);
								values.put("bFriend", 2);
							}
							app.getContentResolver().update(rawUri, values, "strPhone=?", new String[]{entry.title});
						} catch (Exception e) {
							String r = "Exception:" + e;
						} finally {
							if (cursor != null && !cursor.isClosed()) {
								cursor.close();
							}
						}
					} else {
						ContactDao.setContactFriendFlag(context, entry.title, -3);
					}
				}
			} else { // 其他返回值, 标记为 -2
				ContactDao.setContactFriendFlag(context, entry.title, -2);
			}
		}
	}

	/**
	 * 整个流程梳理程序
	 */
	public final void syncAll() {
		// The count is read before the import below, so phoneFirst reflects the table as it was
		// before this run.
		if (ContactDao.getContactCount(app) > 0) {
			phoneFirst = false;
		} else {
			phoneFirst = true;
		}
		ContactDao.syncPhoneContacts(context); 
		flushPendingContacts();
		// On an empty table the lookup pass runs first, so the status pass reads the bFriend
		// values it has just written. Otherwise the status pass reads values left by the previous
		// run.
		if (phoneFirst) {
			matchLocalContacts();
			syncServerFriends();
		} else {
			syncServerFriends();
			matchLocalContacts();
		}
	}

	/**
	 * Runs the same steps as syncAll and then submits every contact to the server.
	 */
	public final void resetAndSync() {
		AccountRequest request = new AccountRequest(app);
		if (ContactDao.getContactCount(app) > 0) {
			phoneFirst = false;
		} else {
			phoneFirst = true;
		}
		ContactDao.syncPhoneContacts(context); 
		flushPendingContacts();
		if (phoneFirst) {
			matchLocalContacts();
			syncServerFriends();
		} else {
			syncServerFriends();
			matchLocalContacts();
		}
		// 给服务器上传信息
		ArrayList<StatusRecord> entries = ContactDao.listContacts(app);
		for (int i = 0; i < entries.size(); i++) {
			StatusRecord entry = entries.get(i);
			// type is reset to 0 on each entry before it is submitted.
			entry.type = 0;
			// Only contacts accepted with result 0 get bMode 0, matched by their sIndex code.
			if (request.checkResult(entries.get(i)) == 0) {
				try {
                    String selection = "sIndex = " + entry.code;
                    ContentResolver resolver = app.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put("bMode", 0);
                    resolver.update(Friends.MyContact.CONTENT_URI, values, selection, null);
				} catch (Exception e) {
					String r = "Exception:" + e;
				}
			}
		}
	}
	
}
