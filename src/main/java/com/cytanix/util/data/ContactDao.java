/*
 * Reads and writes two content-provider tables through a ContentResolver: recommendation records
 * keyed by lCode in Friends.RecordRecommend, and a mirror of phone contacts in Friends.MyContact.
 * Every method is static and builds its where clause by concatenating numeric codes, or by
 * escaping phone strings with DatabaseUtils.sqlEscapeString. syncPhoneContacts copies the system
 * Contacts phone rows into the mirror and stamps bMode, idelete and bFriend states that
 * listMarkedPhones and listContacts later filter on. The recommend save methods hold
 * DateUtils.dbLock across their update-then-insert pair. Many methods catch exceptions and fall
 * back to null, false, zero or an empty list.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.message3.SourceNotice;
import com.cytanix.util.struct.model.StatusRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * Holds only static helpers; queryCount and queryStringValue, used below, come from the
 * ContentQuery parent.
 */
public final class ContactDao extends ContentQuery{

	/**
	 * Updates the recommend row matching sourceId and inserts one only when the update touched no
	 * row. Unlike saveRecommend, it does not write iFlag, check the temporary records or switch
	 * tabs.
	 */
	public static void upsertRecommend(AppCore ac, SourceNotice sourceNotice) {
		ContentResolver resolver = ac.getContentResolver();
		Uri uri = Friends.RecordRecommend.CONTENT_URI;
		
		//1. 修改记录 
		int num = 0;
		ContentValues values = null;
		String where = "lCode=" + sourceNotice.sourceId;
		values = new ContentValues();
		values.put("strName", sourceNotice.label);
		values.put("strInfo", sourceNotice.sourceText);
		// Every upsert resets hasRead to 0, so an edited recommendation counts as unread again in
		// getRecommendUnreadCount.
		values.put("hasRead", 0);
		// Holding the shared lock across update and insert keeps another caller that synchronizes
		// on the same lock from inserting the same lCode between the two steps.
		synchronized(DateUtils.dbLock) {
			num = resolver.update(uri, values, where, null);
			
			if (num <= 0) {
				//2 添加记录
				values.put("lCode", sourceNotice.sourceId);
				try {
					resolver.insert(uri, values);
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Takes one of two paths. A sourceId already present in the temporary records is deleted from
	 * the recommend table, which also switches tabs. Any other sourceId is upserted together with
	 * its sourceType as iFlag.
	 */
	public static void saveRecommend(AppCore ac, SourceNotice sourceNotice) {
		if (FriendDataHelper.getRecordTempCount(ac, sourceNotice.sourceId) > 0) {//如果该记录在临时记录中则删除记录后返回
			deleteRecommendAndNotify(ac, sourceNotice.sourceId);
		} else {
			ContentResolver resolver = ac.getContentResolver();
			Uri uri = Friends.RecordRecommend.CONTENT_URI;
			
			//1. 修改记录 
			int num = 0;
			ContentValues values = null;
			String where = "lCode=" + sourceNotice.sourceId;
			values = new ContentValues();
			values.put("strName", sourceNotice.label);
			values.put("strInfo", sourceNotice.sourceText);
			values.put("iFlag", sourceNotice.sourceType);
			values.put("hasRead", 0);
			synchronized(DateUtils.dbLock) {
				num = resolver.update(uri, values, where, null);
				
				if (num <= 0) {
					//2 添加记录
					values.put("lCode", sourceNotice.sourceId);
					try {
						resolver.insert(uri, values);
						OperationBase op = new OperationBase(ac);
						// The tab switch runs only after a successful insert or update; an insert
						// exception returns before it.
						op.switchMainTab(5);
					} catch (Exception e) {
						return;
					}
				} else {
					OperationBase op = new OperationBase(ac);
					op.switchMainTab(5);
				}
			}
		}

	}
	
	/**
	 * Deletes every recommend row with this code and then switches the main tab, even when no row
	 * matched.
	 */
	public static void deleteRecommendAndNotify(AppCore ac, long code) {
		ContentResolver resolver = ac.getContentResolver();
		Uri uri = Friends.RecordRecommend.CONTENT_URI;
		String where = "lCode=" + code;
		resolver.delete(uri, where, null);
		OperationBase op = new OperationBase(ac);
		op.switchMainTab(5);
	}
	
	/**
	 * Same delete as deleteRecommendAndNotify, without the tab switch.
	 */
	public static void deleteRecommend(AppCore ac, long code) {
		ContentResolver resolver = ac.getContentResolver();
		Uri uri = Friends.RecordRecommend.CONTENT_URI;
		String where = "lCode=" + code;
		resolver.delete(uri, where, null);
	}
	
	/**
	 * Deletes nothing; it only counts matching rows through the inherited queryCount and returns
	 * true when at least one exists.
	 */
	public static boolean removeRecommend(Context context, long code) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Friends.RecordRecommend.CONTENT_URI;
		String where = "lCode=" + code;
		boolean result = true;
		int count = queryCount(resolver, uri, where);
		if (count <= 0) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Always writes hasRead 2 for the matching rows. Any value other than 0 keeps them out of
	 * getRecommendUnreadCount.
	 */
	public static void markRecommendRead(Context context, long code, int mode) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Friends.RecordRecommend.CONTENT_URI;
		String where = "lCode=" + code;
		ContentValues values = new ContentValues();
		values.put("hasRead", 2);
		resolver.update(uri, values, where, null);
	}
	
	/**
	 * Returns the strName of the first MyContact row whose lcode matches. It returns null when no
	 * row matches, when the provider returns no cursor, or when the query throws.
	 */
	public static String getContactName(AppCore ac, long code) {
		String name = null;
		Cursor cursor = null;
		try {
			String where = "lcode=" + code;
			String[] projection = new String[]{"strName"};
			cursor = ac.getContentResolver().query(Friends.MyContact.CONTENT_URI, projection, where, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					name = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			String msg = "getMyContactName fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return name;
	}
	
	/**
	 * Returns {display, phone}, or null when no row matches or the stored phone is blank. Example:
	 * name "A" and phone "123" give {"A 123", "123"}; a blank name gives {"123", "123"}.
	 */
	public static String[] getContactInfo(AppCore ac, long code) {
		Cursor cursor = null;
		String[] info = null;
		try {
			String where = "lcode=" + code;
			//顺序不能改变
			String[] projection = new String[]{"strPhone", "strName"};
			cursor = ac.getContentResolver().query(Friends.MyContact.CONTENT_URI, projection, where, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String phone = cursor.getString(0);
					if(!StringHelper.isBlank(phone)) {
						String name = cursor.getString(1);
						if(!StringHelper.isBlank(name)) {
							info = new String[]{name + " " + phone, phone};
						} else {
							info = new String[]{phone, phone};
						}
					}
				}
			}
		} catch (Exception e) {
			String msg = "getMyContactInfo fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return info;
	}

	/**
	 * Appends to the caller's list without clearing it. It collects strPhone from rows with bMode
	 * 3, which syncPhoneContacts sets when a stored contact had a blank phone or name. An
	 * exception part-way leaves only the phones read so far.
	 */
	public static void listMarkedPhones(Context context, ArrayList<String> phones) {
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Friends.MyContact.CONTENT_URI;
			String where = "bMode = 3";
			String[] projection = new String[]{"strPhone"};
			cursor = resolver.query(uri, projection, where, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						phones.add(cursor.getString(cursor.getColumnIndex("strPhone")));
					} while (cursor.moveToNext());
				}
			}
				
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/** 将通讯录信息保存至数据库，返回新增或修改的联系人数 */
	public static int syncPhoneContacts(Context context) {
		// Two cursors are open at once: cursor walks the system phone rows, and cur looks up the
		// matching mirror row for each one. Both are closed again in finally in case an exception
		// interrupts the loop.
		Cursor cursor = null;
		Cursor cur = null;
		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;//手机通讯录  
			
			String[] projections = new String[] {
        			ContactsContract.CommonDataKinds.Phone._ID,
        			ContactsContract.CommonDataKinds.Phone. CONTACT_ID,
        			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        			ContactsContract.CommonDataKinds.Phone.NUMBER,
        			"version"
			};
			//联系人字段
        	Uri contactUri = Friends.MyContact.CONTENT_URI;
        	String lPhone = null;
        	int sIndex;
        	String strName = null;
        	String letter;
        	int version;
			cursor = resolver.query(uri, projections, null, null, null);
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				// The system phone row _ID is stored as sIndex and is the only key used to match
				// mirror rows.
				sIndex = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
				lPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				strName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				// The length check runs on the raw number, before spaces and parentheses are
				// removed.
				if(lPhone == null || lPhone.length() < 11) {
					continue;
				}
				// Normalizes before trimming. For example, "+86 (123) 4567 8901" loses spaces,
				// giving "+86(123)45678901", then parentheses, giving "+8612345678901". That is 14
				// characters, so only the last 11, "12345678901", are kept.
				lPhone = lPhone.replaceAll(" ", "");
				// 替换()
				lPhone = lPhone.replace("(", "").replace(")", "");
				lPhone = DateUtils.toHalfWidth(lPhone);
				//号码超过11位时保留后11位
				int phoneNumLen = lPhone.length();
				if (phoneNumLen > 11) {
					lPhone = lPhone.substring(phoneNumLen-11, phoneNumLen);
				}
				
				// These four values go into every insert or update below, so each write refreshes
				// sIndex, name, phone and version.
				values.put("sIndex", sIndex);
				values.put("strName", cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
				values.put("strPhone", lPhone);
				version = cursor.getInt(cursor.getColumnIndex("version"));
				values.put("version", version);
				
				//查询数据库中是否有相同索引的联系人
				cur = resolver.query(contactUri, null, "sIndex = " + sIndex, null, null);
				cur.moveToFirst();
				// Four outcomes follow. A stored row with a blank phone or name is set to idelete
				// 1 and bMode 3. A same phone with a changed name gets idelete 0 and a new
				// strLetter, leaving bMode alone. A changed phone gets idelete 0, bMode 2 and
				// bFriend -2. A missing row is inserted with bMode 1. An unchanged row is not
				// written or counted.
				if (cur.getCount() > 0) { // 协议库中已有该通讯录联系人
					//库中的号码或名字为空
					if (cur.getString(cur.getColumnIndex("strPhone")).replaceAll(" ", "") == null || cur.getString(cur.getColumnIndex("strPhone")).replaceAll(" ", "").equals("") || cur.getString(cur.getColumnIndex("strName")) == null||cur.getString(cur.getColumnIndex("strName")).equals("") ) {
						values.put("idelete", 1);
						values.put("bMode", 3);
						resolver.update(contactUri, values, "sIndex = " + sIndex, null);
						
						count++;
					} else {
						if (cur.getString(cur.getColumnIndex("strPhone")).replaceAll(" ", "").equals(lPhone)) { //符合名字发生变化
							if (!cur.getString(cur.getColumnIndex("strName")).equals(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)))) {
								// 通讯录联系人名字发生了变化
								values.put("idelete", 0);
								letter = DateUtils.getPinyinInitial(strName);
								values.put("strLetter", letter);
								resolver.update(contactUri, values, "sIndex = " + sIndex, null);
								count++;
							}
						} else {
							values.put("idelete", 0);
							values.put("bMode", 2);
							values.put("bFriend", -2);
							resolver.update(contactUri, values, "sIndex = " + sIndex, null);
							count++;
						}
					}
				} else { // 协议库中没有该通讯录联系人
					letter = DateUtils.getPinyinInitial(strName);
					values.put("strLetter", letter);
					values.put("idelete", 0);
					values.put("bMode", 1);
					resolver.insert(contactUri, values);
					count++;
				}
				// Closes the lookup cursor on each pass so only one per-row cursor is ever open.
				cur.close();
			}
			
			cursor.close();
			
		} catch (Exception e) {
			String msg = "Exception:" + e;
			// Any exception, including one caused by a null cursor, makes the method return 0 even
			// though rows already written stay in the table.
			count = 0;
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return count;
	}
	
	public static void clearContacts(Context context) {
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Friends.MyContact.CONTENT_URI;
			// Deletes every MyContact row, since no where clause is given; failures are swallowed.
			resolver.delete(uri, null, null);
		} catch (Exception e) {
		}
		
	}
	
	public static int deleteContactByPhone(Context context, String phone) {
		int result = 0;
		// The phone is quoted by sqlEscapeString. A null phone yields "strPhone = null", which
		// matches no row in SQL, so nothing is deleted and 0 is returned.
		String where = "strPhone = " + (phone == null ? null : DatabaseUtils.sqlEscapeString(phone));
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Friends.MyContact.CONTENT_URI;
			result = resolver.delete(uri, where, null);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Sets bFriend to the given value, bMode to 2 and iRead to 0 on rows matching lcode. It
	 * returns true only if the update changed at least one row.
	 */
	public static boolean markContactAdded(Context context, long lcode, int active) {
		boolean result = false;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Friends.MyContact.CONTENT_URI;
		String where = "lcode = " + lcode;
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("bFriend", active);
			values.put("bMode", 2);
			values.put("iRead", 0);
			count = resolver.update(uri, values, where, null);
			if(count > 0) {
				result = true;
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		return result;
	}
	
	public static String getContactPhone(Context context, long lcode) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Friends.MyContact.CONTENT_URI;
		String where = "lcode=" + lcode;
		// The string lookup is delegated to the inherited queryStringValue on the strPhone column.
		return queryStringValue(resolver, uri, where, "strPhone");
	}

	/** 设置某一个电话号码的状态 */
	public static boolean setContactFriendFlag(Context context, String number, int bFriend) {
		boolean result = false;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Friends.MyContact.CONTENT_URI;
		String condition = "strPhone = " + (number == null ? null : DatabaseUtils.sqlEscapeString(number));
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("bFriend", bFriend);
			count = resolver.update(uri, values, condition, null);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		if(count > 0) {
			result = true;
		}
		return result;
	}
	
	/** 绑定手机联系人账号和渔号 */
	public static boolean bindContactCode(Context context, String number, long bindAccount, int bFriend) {
		boolean result = false;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Friends.MyContact.CONTENT_URI;
		String condition = "strPhone = " + (number == null ? null : DatabaseUtils.sqlEscapeString(number));
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			// Binding writes bFriend 0 and the bindAccount as lcode on every row with this phone,
			// so later lcode lookups such as getContactName can find it.
			values.put("bFriend", 0);
			values.put("lcode", bindAccount);
			count = resolver.update(uri, values, condition, null);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		if(count > 0) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Sets iRead to 1 on rows matching lcode and returns false when none was updated or the update
	 * threw.
	 */
	public static boolean markContactRead(Context context, long lcode, int read) {
		boolean result = true;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Friends.MyContact.CONTENT_URI;
		String where = "lcode = " + lcode;
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("iRead", 1);
			count = resolver.update(uri, values, where, null);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		if(count <= 0) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Counts all MyContact rows by loading a full cursor. A null cursor or a failed query leaves
	 * the result at 0.
	 */
	public static int getContactCount(Context context) {
		Cursor cursor = null;
		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Friends.MyContact.CONTENT_URI;
			cursor = resolver.query(uri, null, null, null, null);
			count = cursor.getCount();
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 *取联系人
	 */
	public static ArrayList<StatusRecord> listContacts(Context context) {
		Cursor cursor = null;
		ArrayList<StatusRecord> statusRecords = new ArrayList<StatusRecord>();
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Friends.MyContact.CONTENT_URI;
			String[] projections = new String[]{
					"sIndex", "strName", 
					"strPhone", "version", 
					"bMode", "bFriend"};
			// Leaves out unsynced rows (bMode 0), rows flagged by syncPhoneContacts with idelete
			// 1, and rows with bFriend 2.
			String where = "bMode <> 0 and idelete = 0 and bFriend <> 2";
			cursor = resolver.query(uri, projections, where, null, null);
			while (cursor.moveToNext()) {
				StatusRecord statusRecord = new StatusRecord();
				// The narrowing casts drop high bits. For example, an sIndex of 40000 becomes the
				// short value -25536, and bMode and bFriend are cut to a byte.
				statusRecord.code = (short) cursor.getInt(cursor.getColumnIndex("sIndex"));
				statusRecord.type = (byte) cursor.getInt(cursor.getColumnIndex("bMode"));
				statusRecord.flag = (byte) cursor.getInt(cursor.getColumnIndex("bFriend"));
				statusRecord.title = cursor.getString(cursor.getColumnIndex("strName"));
				statusRecord.content = cursor.getString(cursor.getColumnIndex("strPhone"));
				statusRecords.add(statusRecord);
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return statusRecords;
	}

	/** 取好友推荐未读记录数 */
	public static int getRecommendUnreadCount(Context context) {
		Cursor cursor = null;
		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Friends.RecordRecommend.CONTENT_URI;
			String[] projection = new String[] { "lCode" };
			String where = "hasRead=0";
			cursor = resolver.query(uri, projection, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					if (BitFields.getBits58(cursor.getLong(0)) == 0) {
						count++;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String msg = "getFriendRecommendWaitReadCount fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return count;
	}

}
