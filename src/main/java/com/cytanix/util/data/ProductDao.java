/*
 * Reads and writes per-product fields in the ProductGeneralInfo provider table, where rows are
 * found by the selection "lCode=" plus a code. The single-value getters pass that selection to
 * helpers inherited from ContentQuery. The name and gift-target saves update first and insert when
 * nothing matched, while holding DateUtils.lock. saveGiftInfo only updates, and it packs an int
 * array that getGiftFinishArray unpacks.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.ProductGeneralTable.ProductGeneralInfo;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.utils.DateUtils;

public final class ProductDao extends ContentQuery {

	/**
	 * Passes the lCode selection and the strName column to the inherited string query.
	 */
	public static String getProductName(Context context, long productCode) {
		return queryStringValue(context.getContentResolver(), ProductGeneralInfo.CONTENT_URI, "lCode=" + productCode, "strName");
	}

	/**
	 * Does nothing when nickname is null, so a missing name never overwrites a stored one.
	 */
	public static void saveProductName(Context context, Profile info) {
		if (info.nickname != null) {
			ContentResolver cr = context.getContentResolver();
			// Makes the update-then-insert pair atomic with respect to other code in this process
			// that also synchronizes on DateUtils.lock.
			synchronized (DateUtils.lock) {
				String selection = "lCode=" + info.serial;
				ContentValues values = new ContentValues();
				values.put("strName", info.nickname);
				int result = cr.update(ProductGeneralInfo.CONTENT_URI, values, selection, null);
				// No row updated: insert a new one
				if (result <= 0) {
					values.put("lCode", info.serial);
					try {
						// A failed insert is ignored, so the call returns normally and the row
						// stays absent.
						cr.insert(ProductGeneralInfo.CONTENT_URI, values);
					} catch (Exception e) {}
				}
			}
		}
	}

	public static int getGiftTarget(Context context, long productCode) {
		return queryIntValue(context.getContentResolver(), ProductGeneralInfo.CONTENT_URI, "lCode=" + productCode, "iGiftTarget");
	}

	/**
	 * Writes strName from nickname and iGiftTarget from lastLogin, with the same update-or-insert
	 * pattern under the lock.
	 */
	public static void saveGiftTarget(Context context, Profile info) {
		ContentResolver cr = context.getContentResolver();
		synchronized (DateUtils.lock) {
			String selection = "lCode=" + info.serial;
			ContentValues values = new ContentValues();
			values.put("strName", info.nickname);
			values.put("iGiftTarget", info.lastLogin);
			int result = cr.update(ProductGeneralInfo.CONTENT_URI, values, selection, null);
			// No row updated: insert a new one
			if (result <= 0) {
				values.put("lCode", info.serial);
				try {
					cr.insert(ProductGeneralInfo.CONTENT_URI, values);
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Only updates, so if no row has this lCode nothing is written. It also runs without
	 * DateUtils.lock.
	 */
	public static void saveGiftInfo(Context context, Profile info) {
		ContentResolver cr = context.getContentResolver();
		String selection = "lCode=" + info.serial;
		ContentValues values = new ContentValues();
		values.put("bIsGift", info.tier);
		values.put("iGiftTarget", info.lastLogin);
		values.put("iGiftTarget_Women", info.loginCount);
		// Stored as bytes via DateUtils.intsToBytes, and getGiftFinishArray turns them back with
		// bytesToInts.
		values.put("giftFinishArray", DateUtils.intsToBytes(info.history));
		values.put("iGiftMax", info.sessionCount);
		values.put("iGiftSerial", info.coinsA);
		values.put("iGiftGroupSerial", info.coinsB);
		values.put("sGiftGroupSize", info.rank);
		values.put("bGiftGroupFemale", info.gender);
		values.put("bGiftGroupMale", info.region);
		values.put("iGiftBatch", info.score);
		values.put("iGiftData", info.rating);
		values.put("iGiftLimitDate", info.points);
		values.put("giftDeliveryArray", info.avatar);
		cr.update(ProductGeneralInfo.CONTENT_URI, values, selection, null);
	}

	public static int[] getGiftFinishArray(Context context, long productCode) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		String selection = "lCode=" + productCode;
		int[] array = null;
		try {
			// The projection has only one column, so getBlob(0) reads giftFinishArray.
			cursor = cr.query(ProductGeneralInfo.CONTENT_URI, new String[] {"giftFinishArray"}, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					array = DateUtils.bytesToInts(cursor.getBlob(0));
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Null when there is no matching row or the query threw.
		return array;
	}
}
