/*
 * Reads and writes rows of the gift table through the app's ContentResolver, addressing a single
 * gift by lCode and the current account's gifts by lPlayerCode. saveGift is the only method that
 * fills every column: it maps BlockInfo fields onto differently named columns and does an update
 * followed by an insert while holding DateUtils.dbLock. The other setters each change one or two
 * columns, and nothing happens when no row matches. Readers use ContentQuery's inherited helpers
 * or open their own cursor, close it in finally, and return null, 0 or a partly filled object when
 * no row is found or an exception occurs.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.common.app.BaseApplication;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.provider.tables.GiftTable;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * 鱼礼物数据库表
 */
public final class GiftDao extends ContentQuery {

	/**
	 * 保存鱼礼物信息，更新不到时插入
	 */
	public static void saveGift(Context context, BlockInfo gift) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		// Numeric keys are concatenated straight into the WHERE text, so code 42 gives "lCode=42"
		// and no selection arguments are needed.
		String selection = "lCode=" + gift.code;
		ContentValues values = new ContentValues();
		// The column names do not follow the BlockInfo field names, and the readers below depend
		// on this mapping. For example, getSurplus reads width as iTargetObject, left as iDeposit
		// and depth as iFriend, while getGiftByCode reads stamp as lReceiver and label as
		// strGiftName.
		values.put("lPlayerCode", gift.seed);
		values.put("bExtObject", gift.flags);
		values.put("bClass", gift.kind);
		values.put("bLevel", gift.level);
		values.put("sType", gift.size);
		values.put("iCursor", gift.version);
		values.put("lReceiver", gift.stamp);
		values.put("iTargetObject", gift.width);
		values.put("iStatus", gift.height);
		values.put("iDeposit", gift.left);
		values.put("iRe1", gift.top);
		values.put("iFeedObject", gift.right);
		values.put("iRoom", gift.bottom);
		values.put("iFriend", gift.depth);
		values.put("iApplyObject", gift.mode);
		values.put("iUpdateTime", gift.index);
		values.put("iFeedTime", gift.total);
		values.put("strGiftName", gift.label);
		values.put("sFriendCount", gift.weight);
		values.put("bIcon", gift.tag);
		values.put("bDeliveryObject", gift.subTag);
		values.put("iLimitTime", gift.extra);
		values.put("lSupportMerchant", gift.created);
		values.put("iSupportFish", gift.sizeX);
		values.put("iCreateTime", gift.sizeY);
		values.put("iDeliveryTime", gift.sizeZ);
		values.put("reserveArray", gift.payload);
		// Holding the lock across both the update and the insert means two saveGift calls for the
		// same code, or any other code that takes DateUtils.dbLock, cannot both see zero updated
		// rows and both insert.
		synchronized (DateUtils.dbLock) {
			int update = res.update(uri, values, selection, null);
			if (update <= 0) {
				// The key is added only on the insert path. An update already locates the row by
				// lCode and does not need to rewrite it.
				values.put("lCode", gift.code);
				try {
					// An exception from insert is caught here, so the method returns normally and
					// the gift is left unsaved.
					res.insert(uri, values);
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * 更新鱼礼物的领取人，并将bClass置为2
	 */
	public static void setGiftReceiver(Context context, long code, long receiver) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + code;
		ContentValues values = new ContentValues();
		// Both columns change in one update call. If no row has this code, nothing is inserted and
		// nothing changes.
		values.put("bClass", 2);
		values.put("lReceiver", receiver);
		res.update(uri, values, selection, null);
	}

	/**
	 * 删除鱼礼物
	 */
	public static void deleteGift(Context context, long code) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + code;
		// This deletes every row whose lCode matches. A code with no row deletes nothing.
		res.delete(uri, selection, null);
	}

	/**
	 * 获取我所有鱼礼物
	 */
	public static ArrayList<Long> getGiftCodeList(AppCore appCore) {
		Cursor cur = null;
		// Only gifts owned by the account that appCore reports are listed.
		String selection = "lPlayerCode=" + appCore.getAccountCode();
		String[] projection = { "lCode" };
		try {
			cur = appCore.getContentResolver().query(GiftTable.GiftInfo.CONTENT_URI, projection, selection, null, null);
			if (cur != null) {
				// With no rows, or a null cursor, control falls through to the final return.
				// Callers therefore get null rather than an empty list.
				if (cur.moveToFirst()) {
					ArrayList<Long> giftArr = new ArrayList<Long>();
					do {
						giftArr.add(cur.getLong(0));
					} while (cur.moveToNext());
					if (giftArr.size() > 0) {
						return giftArr;
					} else {
						return null;
					}
				}
			}
		} catch (Exception e) {
			String error = "getGiftCodeList fail:" + e;
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
				cur = null;
			}
		}
		return null;
	}

	/**
	 * 根据礼物码获取礼物信息
	 */
	public static BlockInfo getGiftByCode(AppCore appCore, long code) {
		Cursor cur = null;
		String selection = "lCode=" + code;
		String[] projection = { "lPlayerCode", "lReceiver", "strGiftName", "bClass" };
		try {
			cur = appCore.getContentResolver().query(GiftTable.GiftInfo.CONTENT_URI, projection, selection, null, null);
			if (cur != null) {
				if (cur.moveToFirst()) {
					long lPlayerCode = cur.getLong(0);
					// A stored owner code of 0 is treated as no gift and yields null, the same as
					// a missing row.
					if (lPlayerCode == 0) {
						return null;
					} else {
						// Only stamp, label and kind are filled from the row. Every other
						// BlockInfo field is left as the constructor set it.
						BlockInfo info = new BlockInfo(lPlayerCode);
						info.stamp = cur.getLong(1);
						info.label = cur.getString(2);
						// bClass is read as a short and narrowed to a byte, so only its low 8 bits
						// survive. For example, 200 becomes -56.
						info.kind = (byte) cur.getShort(3);
						return info;
					}
				}
			}
		} catch (Exception e) {
			String error = "getRecordGiftByAck fail:" + e;
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
				cur = null;
			}
		}
		return null;
	}

	/**
	 * 根据礼物码获取礼物类型
	 */
	public static int getGiftClass(Context context, long giftCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		// All the single-column getters follow this pattern: build an lCode selection, then let
		// the ContentQuery helper read the named column.
		return queryIntValue(res, uri, selection, "bClass");
	}

	/**
	 * 根据礼物码获取麦粒池
	 */
	public static int getDeposit(Context context, long giftCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		return queryIntValue(res, uri, selection, "iDeposit");
	}

	/**
	 * 设置礼物得麦粒池值
	 */
	public static void setDeposit(Context context, long giftCode, int deposit) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		ContentValues values = new ContentValues();
		values.put("iDeposit", deposit);
		res.update(uri, values, selection, null);
	}

	/**
	 * 同时设置礼物的麦粒池值和iFeedTime
	 */
	public static void setDepositAndFeedTime(Context context, long giftCode, int deposit, int feedTime) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		ContentValues values = new ContentValues();
		values.put("iDeposit", deposit);
		values.put("iFeedTime", feedTime);
		res.update(uri, values, selection, null);
	}

	/**
	 * 根据房间码获取礼物码，找不到返回0
	 */
	public static long getGiftCodeByRoom(BaseApplication app, long roomCode) {
		ContentResolver res = app.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lPlayerCode=" + app.getAccountCode();
		String[] projection = { "lCode", "iRoom" };
		Cursor cur = null;
		try {
			cur = res.query(uri, projection, selection, null, null);
			if (cur != null && cur.moveToFirst()) {
				do {
					long giftCode = cur.getLong(0);
					// The stored iRoom is combined with the gift's own code through
					// BitFields.withField19 before the comparison. The roomCode passed in must
					// therefore already be in that combined form, not the raw iRoom value.
					long iRoom = BitFields.withField19(giftCode, cur.getInt(1));
					if (roomCode == iRoom) {
						// Rows are scanned in cursor order, and the first gift whose combined
						// value matches wins.
						return giftCode;
					}
				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			String error = "getGiftCodeByRoom fail:" + e;
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
				cur = null;
			}
		}
		return 0;
	}

	/**
	 * 根据礼物码获取mac
	 */
	public static byte[] getMac(Context context, long giftCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		String[] projection = { "bMac" };
		Cursor cursor = null;
		byte[] mac = null;
		try {
			cursor = res.query(uri, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first row's blob is returned. mac stays null when there is no row or
				// the query throws.
				mac = cursor.getBlob(0);
			}
		} catch (Exception e) {
			String error = "getGiftMac, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return mac;
	}

	/**
	 * 根据鱼礼物码获取礼物名字
	 */
	public static String getGiftName(Context context, long giftCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		return queryStringValue(res, uri, selection, "strGiftName");
	}

	/**
	 * 根据礼物码获取领取人
	 */
	public static long getReceiver(Context context, long giftCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		return queryLongValue(res, uri, selection, "lReceiver");
	}

	/**
	 * 根据礼物码获取iFeedObject
	 */
	public static int getFeedObject(Context context, long giftCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		return queryIntValue(res, uri, selection, "iFeedObject");
	}

	/**
	 * 根据礼物码设置iFriend
	 */
	public static void setFriend(Context context, long giftCode, int friend) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		ContentValues values = new ContentValues();
		values.put("iFriend", friend);
		res.update(uri, values, selection, null);
	}

	/**
	 * 判断指定鱼礼物中是否有该用户领取
	 */
	public static boolean hasGiftFromReceiver(Context context, long giftCode, long receiverCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		// Both conditions must hold on the same row, so a gift belonging to another receiver, or
		// another gift with this receiver, does not count.
		String selection = "lCode=" + giftCode + " and lReceiver=" + receiverCode;
		return queryCount(res, uri, selection) > 0;
	}

	/**
	 * 根据礼物码获取iDeposit，查询不到时返回null
	 */
	public static Integer getOtherDeposit(Context context, long otherCode) {
		Cursor cur = null;
		String selection = "lCode=" + otherCode;
		String[] projection = { "iDeposit" };
		try {
			cur = context.getContentResolver().query(GiftTable.GiftInfo.CONTENT_URI, projection, selection, null, null);
			if (cur != null && cur.moveToFirst()) {
				return cur.getInt(0);
			}
		} catch (Exception e) {
			String error = "getGiftDepositByOther, fail:" + e;
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
				cur = null;
			}
		}
		return null;
	}

	/**
	 * 根据礼物码设置iRoom
	 */
	public static void setRoom(Context context, long giftCode, int room) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		ContentValues values = new ContentValues();
		values.put("iRoom", room);
		res.update(uri, values, selection, null);
	}

	/**
	 * 根据礼物码获取iRoom
	 */
	public static int getRoom(Context context, long giftCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		return queryIntValue(res, uri, selection, "iRoom");
	}

	/**
	 * 根据礼物码计算 iTargetObject / 2 - (iDeposit - iFriend)
	 */
	public static int getSurplus(Context context, long giftCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		// The three values come from three separate queries on the same lCode selection.
		int iDeposit = queryIntValue(res, uri, selection, "iDeposit");
		int target = queryIntValue(res, uri, selection, "iTargetObject");
		int friend = queryIntValue(res, uri, selection, "iFriend");
		// Integer division truncates. For example, target 101, deposit 30 and friend 5 give 101 /
		// 2 = 50, then 50 - (30 - 5) = 25. The result goes negative once deposit minus friend
		// exceeds half the target.
		int activityTarget = target / 2;
		return activityTarget - (iDeposit - friend);
	}

	/**
	 * 根据鱼礼物码设置礼物状态
	 */
	public static void setStatus(Context context, long code, int status) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + code;
		ContentValues values = new ContentValues();
		values.put("iStatus", status);
		res.update(uri, values, selection, null);
	}

	/**
	 * 标记鱼礼物已签约 (the signing notice of a bid or famous group): iStatus 1. The tree gives a
	 * signed gift no status number (the server's refusals give 2, 3 and 4), so 1 is chosen here.
	 */
	public static void markSigned(Context context, long code) {
		setStatus(context, code, 1);
	}

	/**
	 * 根据礼物码设置iRoom，并将bClass置为9
	 */
	public static void setRoomAndClass(Context context, long giftCode, int iRoom, int bClass) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		ContentValues values = new ContentValues();
		// iRoom and bClass are written in a single update, so they change together for the
		// matching row.
		values.put("iRoom", iRoom);
		values.put("bClass", 9);
		res.update(uri, values, selection, null);
	}

	/**
	 * 根据礼物码获取礼物被赠送类型
	 */
	public static byte getDeliveryObject(Context context, long giftCode) {
		ContentResolver res = context.getContentResolver();
		Uri uri = GiftTable.GiftInfo.CONTENT_URI;
		String selection = "lCode=" + giftCode;
		int lDeliveryObject = queryIntValue(res, uri, selection, "bDeliveryObject");
		// The cast keeps only the low 8 bits of the stored int, for example 0x1A3 becomes 0xA3,
		// and that byte is passed to BlockInfo.lowNibble, whose result is returned.
		return BlockInfo.lowNibble((byte) lDeliveryObject);
	}

}
