/*
 * Static helpers that read and write the fishing tables through the app's ContentResolver and keep
 * a few counters and choices in the "ytmsg" preference store. Each call builds a SQL selection,
 * usually by joining numeric keys into the string, and either walks a Cursor itself or uses the
 * inherited ContentQuery helpers queryCount, queryIntValue and queryLongValue for single values.
 * Writers mostly follow an upsert pattern: update by key first, then insert with the key columns
 * added only when nothing matched. Loaders fill objects or lists the caller passes in. Many
 * methods catch every exception and fall back to 0, "" or an unchanged target, while others, such
 * as saveMyFish, addPodWeight and the delete helpers, let exceptions reach the caller.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.MyFishNameDefaultCfg;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.struct.report.PackedCode;
import com.cytanix.util.struct.report.Product;
import com.cytanix.util.struct.game.DetailRecord;
import com.cytanix.util.struct.game.FishingGameRecord;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.utils.PrefsUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 钓鱼模块数据表（MyFish、MyFishName、RecordPod、RecordShell、RecordCaptured、RecordFishing、
 * RecordFishingGame、PlayerPool、MyBank）以及 "ytmsg" 偏好设置的读写封装。
 */
public final class FishDataAccess extends ContentQuery {

	/**
	 * Reads sType_9 from the single MyFish row keyed lCode 0, the row that saveMyFishType keeps.
	 * Returns 0 when that row is missing or the query throws.
	 */
	public static int getMyFishType(Context context) {
		int fishType = 0;
		Cursor cursor = null;
		// The record only holds constants; its time of 0 becomes the selection lCode=0 below.
		ExtendedRecord grade = new ExtendedRecord();
		grade.time = 0;
		grade.countD = 100;

		ContentResolver resolver = context.getContentResolver();
		String where = "lCode=" + grade.time;
		try {
			cursor = resolver.query(Fish.MyFish.CONTENT_URI, null, where, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				fishType = cursor.getInt(cursor.getColumnIndex("sType_9"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return fishType;
	}

	/**
	 * Counts RecordPod rows with status 0 or 2 in two groups: pods below level 20 whose iCTRL bit
	 * 2 is clear, plus level-20 pods whose lLink equals friendCode. Returns 0 when the count
	 * throws.
	 */
	public static int countIdlePods(Context context, long friendCode) {
		int count = 0;
		// Example: a level-5 pod with iStatus 2 and iCTRL 4 gives (4 >> 2) & 1 = 1 and is
		// excluded; with iCTRL 3 it gives 0 and is counted. A level-20 pod is counted only through
		// the lLink branch.
		String where = "((iStatus = 0 or iStatus = 2) and (iCTRL >> 2 &1 ) !=1 and iLevel !=20 ) or ((iLevel =20 and (iStatus = 0 or iStatus = 2)) and lLink = "
				+ friendCode + ")";

		try {
			ContentResolver resolver = context.getContentResolver();
			count = queryCount(resolver, Fish.RecordPod.CONTENT_URI, where);
		} catch (Exception e) {
		} finally {
		}
		return count;
	}

	/**
	 * Deletes RecordFishing rows picked by type, optionally only the oldest ones, and returns the
	 * provider's deleted-row count. There is no try block, so provider errors reach the caller.
	 */
	public static int deleteFishingRecords(Context context, long friendCode, int limit, int type) {

		ContentResolver resolver = context.getContentResolver();
		String where = "";
		// Types 0 and 1 share one clause limited to friendCode; type 2 matches iType_7 from 95 to
		// 99 for every friend; any other type leaves the selection empty.
		switch (type) {
		case 0:
		case 1:
			where = "(iType_7= 3 or iType_7= 4 or iType_7= 6 or iType_7= 7 or iType_7= 11 or iType_7= 16 ) and friendCode="
					+ friendCode;
			break;
		case 2:
			where = "iType_7< 100 and iType_7> 94";
			break;
		default:
			break;
		}
		// With a positive limit the filter moves into a subquery that picks the oldest rows by
		// iTime and names the RecordFishing table directly. Example: type 2, limit 5 gives "_id in
		// (select _id from RecordFishing where iType_7< 100 and iType_7> 94 order by iTime limit
		// 5)".
		if (limit > 0) {
			where = "_id in (select _id from RecordFishing" + (where.length() > 0 ? " where " + where : "")
					+ " order by iTime limit " + limit + ")";
		}
		return resolver.delete(Fish.RecordFishing.CONTENT_URI, where, null);
	}

	/**
	 * Sets iStatus to -2 and stores the repair and fish times on the pod with this lCode. It
	 * leaves iCTRL and iCtrl2 unchanged. Returns the number of rows updated, or 0 when the update
	 * throws.
	 */
	public static int markPodRepairing(Context context, long code, int fishTime, int repairTime, int handleNum) {

		getPodCtrl(context, code);
		ContentValues values = new ContentValues();
		values.put("iRepairTime", repairTime);
		values.put("iStatus", -2);
		values.put("iFishTime", fishTime);

		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			count = resolver.update(Fish.RecordPod.CONTENT_URI, values, "lCode = " + code, null);
		} catch (Exception e) {
		} finally {
		}
		return count;
	}

	/**
	 * Marks the pod as repairing like markPodRepairing, and also folds the -2 status into iCTRL
	 * and sets bit 8 of iCtrl2. It uses three provider calls: two reads, then one update with all
	 * five columns.
	 */
	public static int markPodRepairingWithCtrl(Context context, long code, int fishTime, int repairTime,
			int fense, int bedsure) {
		int ctrl = getPodCtrl(context, code);
		// The same -2 goes to both Grade.withGrade and iStatus, as in setPodStatus, so the packed
		// control value and the plain status column agree.
		ctrl = Grade.withGrade(ctrl, -2);

		int ctrl2 = getPodCtrl2(context, code);
		// Clearing and then setting bit 8 leaves it set whatever it held; for example, 0x0003
		// becomes 0x0103 and 0x0103 stays 0x0103.
		ctrl2 &= ~(1 << 8);
		ctrl2 |= (1 << 8);

		ContentValues values = new ContentValues();
		values.put("iCTRL", ctrl);
		values.put("iCtrl2", ctrl2);
		values.put("iStatus", -2);
		values.put("iRepairTime", repairTime);
		values.put("iFishTime", fishTime);

		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			count = resolver.update(Fish.RecordPod.CONTENT_URI, values, "lCode = " + code, null);
		} catch (Exception e) {
		} finally {
		}
		return count;

	}

	/**
	 * Points a pod at a new lLink and records iPodTime in one update. lLink is the column that
	 * findLinkedPodCode, findPodCodeOnLink and hasActivePodOnLink filter on. Returns 0 when no row
	 * matches or the update throws.
	 */
	public static int updatePodLink(Context context, long code, long newLink, int podtime) {
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("iPodTime", podtime);
			values.put("lLink", newLink);

			ContentResolver resolver = context.getContentResolver();
			count = resolver.update(Fish.RecordPod.CONTENT_URI, values, "lCode = " + code, null);
		} catch (Exception e) {
		} finally {
		}
		return count;
	}

	/**
	 * Looks up iTotal for a fish name in MyFishName. When no row matches, it broadcasts a request
	 * and reads the default name config table instead. Returns 0 when neither source has the name.
	 */
	public static int getFishNameTotalByName(Context context, String name) {
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		// The name is passed as a selection argument, not spliced into the SQL, but any % or _ it
		// contains still act as LIKE wildcards.
		String where = "strName like ?";
		String[] whereArgs = new String[] {
			name
		};
		int total = 0;
		try {
			cursor = resolver.query(Fish.MyFishName.CONTENT_URI, null, where, whereArgs, null);
			// Only the first matching row is used, even if the LIKE pattern matches several.
			if (cursor != null && cursor.moveToFirst()) {
				total = cursor.getInt(cursor.getColumnIndex("iTotal"));
			} else {
				// sendBroadcast returns without waiting for receivers, so the fallback query below
				// runs on whatever the config table already holds.
				sendMyFishNameBroadcast(context);
				Cursor specialcusor = null;
				try {
					// A failure here only prints the stack trace and yields 0; the outer finally
					// still closes the first cursor.
					specialcusor = resolver.query(MyFishNameDefaultCfg.MyFishNameCfg.CONTENT_URI, null, where,
							whereArgs, null);
					if (specialcusor != null && specialcusor.moveToFirst()) {
						total = specialcusor.getInt(specialcusor.getColumnIndex("iTotal"));
					} else {
						total = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					total = 0;
				} finally {
					if (specialcusor != null && !specialcusor.isClosed()) {
						specialcusor.close();
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return total;

	}

	/**
	 * Returns the lCode of a pod on this link whose iStatus is 1 or 3 and whose iCtrl3 bits 8 to
	 * 10 equal ctrl3, the field that setPodCtrl3 writes.
	 */
	public static long findPodCodeOnLink(Context context, long link, int ctrl3) {

		// Example: iCtrl3 0x0205 gives (0x0205 >> 8) & 7 = 2, so that pod matches ctrl3 2. In SQL,
		// & binds tighter than =, so the comparison applies to the masked value.
		String where = "(iCtrl3 >>8)&7 = " + ctrl3 + " and lLink = " + link + " and (iStatus = 3 or iStatus = 1)";
		ContentResolver resolver = context.getContentResolver();
		return queryLongValue(resolver, Fish.RecordPod.CONTENT_URI, where, "lCode");

	}

	/**
	 * Appends up to 10 RecordFishingGame rows for msgcode to listRecord, and returns the lCode of
	 * the first row read, or 0 when none match or the query throws.
	 */
	public static long loadFishingGameRecords(Context context, ArrayList<FishingGameRecord> listRecord,
			long msgcode, String lastcode) {
		long code = 0;
		Cursor cursor = null;

		try {
			ContentResolver resolver = context.getContentResolver();
			// lastcode is a column name used both in the filter and as the descending sort key, so
			// it must name a RecordFishingGame column; rows where it is 0 are skipped.
			cursor = resolver.query(Fish.RecordFishingGame.CONTENT_URI, null, "lMsgCode = " + msgcode + " and "
					+ lastcode + " !=0", null, lastcode + " desc limit 10");
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					int i = 0;
					do {
						FishingGameRecord frd = new FishingGameRecord();
						frd.code = cursor.getLong(cursor.getColumnIndex("lCode"));
						// The first row has the largest lastcode value. Example: rows with values
						// 9, 7 and 4 return the lCode of the row with 9.
						if (i == 0) {
							code = frd.code;
							i++;
						}
						frd.allWeight = cursor.getInt(cursor.getColumnIndex("iAllWeight"));
						frd.maxWeight = cursor.getInt(cursor.getColumnIndex("iMaxWeight"));
						frd.bombNum = cursor.getInt(cursor.getColumnIndex("iBombNum"));
						frd.escapeWeight = cursor.getInt(cursor.getColumnIndex("iEscapeWeight"));
						frd.equipmentNum = cursor.getInt(cursor.getColumnIndex("iEquipmentNum"));
						frd.freeWeight = cursor.getInt(cursor.getColumnIndex("iFreeWeight"));
						frd.woodWeight = cursor.getInt(cursor.getColumnIndex("iWoodWeight"));
						frd.type = cursor.getInt(cursor.getColumnIndex("iType"));
						// The list is not cleared first, so repeated calls keep adding rows.
						listRecord.add(frd);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return code;
	}

	/**
	 * Returns strName for the type and sub pair from MyFishName, or "" when no row matches or the
	 * query throws. Returning from inside the try still runs the finally that closes the cursor.
	 */
	public static String getFishName(Context context, int type, int sub) {
		ContentResolver resolver = context.getContentResolver();
		String where = "iType = " + type + " and iSub = " + sub;
		Cursor cursor = null;
		try {
			cursor = resolver.query(Fish.MyFishName.CONTENT_URI, null, where, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return cursor.getString(cursor.getColumnIndex("strName"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return "";
	}

	/**
	 * Maintains the counter row at lCode 0 (iBlong 100) that getMyFishType reads back.
	 */
	public static void saveMyFishType(Context context, int type) {
		ExtendedRecord grade = new ExtendedRecord();

		ContentValues values = new ContentValues();
		ContentResolver resolver = context.getContentResolver();

		grade.time = 0;
		grade.countD = 100;

		String where = "lCode=" + grade.time;
		values.put("iBlong", grade.countD);

		Cursor cursor = null;
		int fish = 0;
		try {
			cursor = resolver.query(Fish.MyFish.CONTENT_URI, null, where, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				fish = cursor.getInt(cursor.getColumnIndex("sType_9"));
				// An existing row is incremented by one for any positive type, not set to it, and
				// reset to 0 otherwise. Example: stored 3 with type 5 becomes 4; with type 0 or -1
				// it becomes 0.
				if (type > 0) {
					fish += 1;
				} else {
					fish = 0;
				}
				values.put("sType_9", fish);
				// The update also rewrites iBlong to 100.
				resolver.update(Fish.MyFish.CONTENT_URI, values, where, null);
			} else {
				values.put("lCode", grade.time);
				values.put("sType_9", type);
				resolver.insert(Fish.MyFish.CONTENT_URI, values);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/**
	 * Upserts one MyFish row keyed by grade.time. The column mapping must stay aligned with
	 * loadMyFishes and insertMyFishes, which read and write the same fields. There is no try
	 * block, so provider errors reach the caller.
	 */
	public static void saveMyFish(Context context, ExtendedRecord grade) {
		ContentValues values = new ContentValues();
		ContentResolver resolver = context.getContentResolver();

		String where = "lCode=" + grade.time;

		values.put("bExt_1", grade.hasExtra);
		values.put("sType_9", grade.shortCode);
		values.put("bSub_6", grade.byteCode);

		values.put("iCursor", grade.countA);
		values.put("iWeight", grade.countB);
		values.put("iCreateTime", grade.countC);
		values.put("lProviderCode", grade.valueA);
		values.put("lHouseCode", grade.extraA);
		values.put("lZero", grade.valueB);
		values.put("lExtend", grade.extraB);
		values.put("lPlayerCode", grade.valueC);
		values.put("lProductCode", grade.valueD);
		values.put("lFactoryCode", grade.valueE);

		values.put("iBlong", grade.countD);
		values.put("bsDataExt", grade.digest);
		values.put("sCTRL", grade.shortCode2);

		values.put("strPlayerName", grade.textA);
		values.put("strProviderName", grade.textB);
		values.put("strProductName", grade.textC);
		values.put("strHouseName", grade.textD);
		values.put("strFishName", grade.textE);

		// Existence is checked and written in separate provider calls. lCode is added only on
		// insert, so an update never changes the key.
		if (queryCount(resolver, Fish.MyFish.CONTENT_URI, where) > 0) {
			resolver.update(Fish.MyFish.CONTENT_URI, values, where, null);
		} else {
			values.put("lCode", grade.time);
			resolver.insert(Fish.MyFish.CONTENT_URI, values);
		}
	}

	/**
	 * Upserts a RecordFishing row identified by friend, code, time and type together. Exceptions
	 * are swallowed, so a failed save leaves no trace.
	 */
	public static void saveFishingRecord(Context context, DetailRecord record) {
		try {
			ContentValues values = new ContentValues();
			ContentResolver resolver = context.getContentResolver();

			// iType_7 is both part of the key and one of the updated values, so an update rewrites
			// it with the same value.
			String where = "friendCode=" + record.friendCode + " and lCode=" + record.recordCode + " and iTime="
					+ record.time + " and iType_7=" + record.type;

			values.put("iType_7", record.type);

			values.put("iResult_7", record.result);
			values.put("iFriend_1", record.friendFlag);
			values.put("iStatus_3", record.status);
			values.put("iOpen_1", record.openFlag);
			values.put("iVirtual_4", record.virtualFlag);
			values.put("iClass_4", record.classValue);
			values.put("iReserved1", record.reserved1);
			values.put("bReserved2", record.reserved2);

			values.put("bWeight", record.weight);
			values.put("lRobCode", record.robCode);

			int count = resolver.update(Fish.RecordFishing.CONTENT_URI, values, where, null);
			// The other three key columns are added only for the insert, when the update matched
			// no row.
			if (count == 0) {
				values.put("friendCode", record.friendCode);
				values.put("lCode", record.recordCode);
				values.put("iTime", record.time);
				resolver.insert(Fish.RecordFishing.CONTENT_URI, values);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Upserts a game record keyed by the pair lCode and lMsgCode, so the same lCode under a
	 * different msgCode is a separate row.
	 */
	public static void saveFishingGameRecord(Context context, FishingGameRecord record) {
		ContentResolver resolver = context.getContentResolver();
		int count = 0;
		try {
			String where = "lCode = " + record.code + " and lMsgCode = " + record.msgCode;

			ContentValues values = new ContentValues();
			values.put("iAllWeight", record.allWeight);
			values.put("iEscapeWeight", record.escapeWeight);
			values.put("iMaxWeight", record.maxWeight);
			values.put("iBombNum", record.bombNum);
			values.put("iEquipmentNum", record.equipmentNum);
			values.put("iFreeWeight", record.freeWeight);
			values.put("iWoodWeight", record.woodWeight);
			values.put("iType", record.type);

			count = resolver.update(Fish.RecordFishingGame.CONTENT_URI, values, where, null);
			if (count == 0) {
				values.put("lCode", record.code);
				values.put("lMsgCode", record.msgCode);
				resolver.insert(Fish.RecordFishingGame.CONTENT_URI, values);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Upserts the RecordPod row keyed by grade.serialNo, mapping each Grade field to the column
	 * that loadPod reads it back from. The static lock, shared with the other synchronized methods
	 * here, stops two concurrent calls in this class from both missing the update and inserting
	 * the same lCode twice.
	 */
	public static synchronized void savePod(Context context, Grade grade) {
		try {
			ContentValues values = new ContentValues();
			ContentResolver resolver = context.getContentResolver();

			String where = "lCode=" + grade.serialNo;

			values.put("iCTRL", grade.level);
			values.put("iCursor", grade.tierCode);
			values.put("iWeight", grade.score);
			values.put("iLife", grade.streak);
			values.put("iFishTime", grade.rank);
			values.put("iPodTime", grade.bonus);
			values.put("lRobber", grade.expire);
			values.put("lLink", grade.seed);
			values.put("iStatus", grade.lossCount);
			values.put("iReceive", grade.drawCount);
			values.put("iLevel", grade.assistCount);
			values.put("iRob", grade.killCount);
			values.put("iNumber", grade.gradeCode);
			values.put("iCtrl2", grade.count);
			values.put("lFactory", grade.lastTime);
			values.put("iRepairTime", grade.hitCount);
			values.put("iCtrl3", grade.winCount);

			int count = resolver.update(Fish.RecordPod.CONTENT_URI, values, where, null);
			if (count == 0) {
				values.put("lCode", grade.serialNo);
				resolver.insert(Fish.RecordPod.CONTENT_URI, values);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Upserts a RecordShell row keyed by lShellCode, with the columns that loadShell reads back.
	 * Errors are swallowed.
	 */
	public static void saveShell(Context context, FlagsRecord record) {
		try {
			ContentValues values = new ContentValues();
			ContentResolver resolver = context.getContentResolver();

			String where = "lShellCode=" + record.shellCode;

			values.put("iCTRL", record.ctrl);
			values.put("info", record.info);
			values.put("nTopic", record.topic);
			values.put("chatType", record.chatType);
			values.put("iCursor", record.cursorPos);
			values.put("lCreatorCode", record.creatorCode);
			values.put("iCreateTime", record.createTime);
			values.put("iUpdateTime", record.updateTime);
			values.put("iDataOff", record.dataOff);
			values.put("iDataLen", record.dataLen);
			values.put("Name", record.name);
			values.put("strText", record.text);
			values.put("strHome", record.home);
			values.put("duration", record.duration);

			int count = resolver.update(Fish.RecordShell.CONTENT_URI, values, where, null);
			if (count == 0) {
				values.put("lShellCode", record.shellCode);
				resolver.insert(Fish.RecordShell.CONTENT_URI, values);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stores each field under its own "ytmsg" key. The keys, including "iGlue" and "iNet", must
	 * match those in loadYtMsgValues or values read back come out as defaults.
	 */
	public static void saveYtMsgValues(Context context, LunchInfo msgValues) {
		PrefsUtils.putPrefInt("ytmsg", "food", msgValues.food, context);
		PrefsUtils.putPrefInt("ytmsg", "earthworm", msgValues.earthworm, context);
		PrefsUtils.putPrefInt("ytmsg", "dog", msgValues.dog, context);
		PrefsUtils.putPrefInt("ytmsg", "monkey", msgValues.monkey, context);
		PrefsUtils.putPrefInt("ytmsg", "stick", msgValues.stick, context);
		PrefsUtils.putPrefInt("ytmsg", "umbrella", msgValues.umbrella, context);
		PrefsUtils.putPrefInt("ytmsg", "iGlue", msgValues.glue, context);
		PrefsUtils.putPrefInt("ytmsg", "bomb", msgValues.bomb, context);
		PrefsUtils.putPrefInt("ytmsg", "iNet", msgValues.net, context);
	}

	/**
	 * Appends one PackedCode per RecordCaptured row, in provider order with no filter, to the list
	 * the caller passes in. The list is not cleared first.
	 */
	public static void loadCapturedRecords(Context context, ArrayList<PackedCode> listCapture) {
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(Fish.RecordCaptured.CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						PackedCode capture = new PackedCode();
						capture.time = cursor.getLong(cursor.getColumnIndex("lCode"));
						capture.routeCode = cursor.getInt(cursor.getColumnIndex("iTail_10"));
						capture.zoneCode = cursor.getInt(cursor.getColumnIndex("iMonthCount_21"));
						capture.countA = cursor.getInt(cursor.getColumnIndex("iCursor"));
						capture.countB = cursor.getInt(cursor.getColumnIndex("iMonthWeight"));
						capture.countC = cursor.getInt(cursor.getColumnIndex("iYearWeight"));

						capture.countD = cursor.getInt(cursor.getColumnIndex("iTotalWeight"));
						capture.countE = cursor.getInt(cursor.getColumnIndex("iLastTime"));
						listCapture.add(capture);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/**
	 * Appends MyFish rows with the given iBlong, newest iCreateTime first. The byte fields keep
	 * only the low 8 bits of the stored int; for example, 300 reads back as 44.
	 */
	public static void loadMyFishes(Context context, ArrayList<ExtendedRecord> list, int blong) {
		Cursor cursor = null;

		String where = "iBlong = " + blong;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(Fish.MyFish.CONTENT_URI, null, where, null, "iCreateTime desc ");
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						ExtendedRecord grade = new ExtendedRecord();
						grade.hasExtra = (byte)cursor.getInt(cursor.getColumnIndex("bExt_1"));
						grade.digest = cursor.getBlob(cursor.getColumnIndex("bsDataExt"));
						grade.shortCode2 = cursor.getShort(cursor.getColumnIndex("sCTRL"));
						grade.byteCode = (byte)cursor.getInt(cursor.getColumnIndex("bSub_6"));
						grade.countD = cursor.getInt(cursor.getColumnIndex("iBlong"));
						grade.countC = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
						grade.countA = cursor.getInt(cursor.getColumnIndex("iCursor"));
						grade.countB = cursor.getInt(cursor.getColumnIndex("iWeight"));
						grade.time = cursor.getLong(cursor.getColumnIndex("lCode"));
						grade.valueE = cursor.getLong(cursor.getColumnIndex("lFactoryCode"));
						grade.extraA = cursor.getLong(cursor.getColumnIndex("lHouseCode"));
						grade.valueC = cursor.getLong(cursor.getColumnIndex("lPlayerCode"));
						grade.valueD = cursor.getLong(cursor.getColumnIndex("lProductCode"));
						grade.valueA = cursor.getLong(cursor.getColumnIndex("lProviderCode"));

						grade.textD = cursor.getString(cursor.getColumnIndex("strHouseName"));
						grade.textA = cursor.getString(cursor.getColumnIndex("strPlayerName"));
						grade.textC = cursor.getString(cursor.getColumnIndex("strProductName"));
						grade.textB = cursor.getString(cursor.getColumnIndex("strProviderName"));

						grade.valueB = cursor.getLong(cursor.getColumnIndex("lZero"));
						grade.extraB = cursor.getLong(cursor.getColumnIndex("lExtend"));

						grade.shortCode = cursor.getShort(cursor.getColumnIndex("sType_9"));
						grade.textE = cursor.getString(cursor.getColumnIndex("strFishName"));
						list.add(grade);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	public static void saveMsgCode(Context context, long msgCode) {
		PrefsUtils.putPrefLong("ytmsg", "msg", msgCode, context);
	}

	/**
	 * Deletes every MyFish row with the given iBlong and returns the count. There is no try block,
	 * so provider errors propagate.
	 */
	public static int deleteMyFishesByBlong(Context context, int blong) {
		String where = "iBlong=" + blong;
		ContentResolver resolver = context.getContentResolver();
		return resolver.delete(Fish.MyFish.CONTENT_URI, where, null);
	}

	/**
	 * Deletes every RecordPod row. Returns 0 if the delete throws.
	 */
	public static int deleteAllPods(Context context) {
		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			count = resolver.delete(Fish.RecordPod.CONTENT_URI, null, null);
		} catch (Exception e) {
		} finally {
		}
		return count;
	}

	/**
	 * Reads iStatus for the pod; 0 is returned when the query throws.
	 */
	public static int getPodStatus(Context context, long code) {
		int status = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			status = queryIntValue(resolver, Fish.RecordPod.CONTENT_URI, "lCode = " + code, "iStatus");
		} catch (Exception e) {
		} finally {
		}
		return status;
	}

	/**
	 * Writes the new status to iStatus and folds it into iCTRL through Grade.withGrade, reading
	 * iCTRL first, so this is a read followed by a separate update.
	 */
	public static int setPodStatus(Context context, long code, int status) {

		int ctrl = getPodCtrl(context, code);
		ctrl = Grade.withGrade(ctrl, status);

		ContentValues values = new ContentValues();
		values.put("iCTRL", ctrl);
		values.put("iStatus", status);

		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			count = resolver.update(Fish.RecordPod.CONTENT_URI, values, "lCode = " + code, null);
		} catch (Exception e) {
		} finally {
		}
		return count;
	}

	/**
	 * Adds weight to the pod's stored iWeight. When the new total reaches iLife, it marks the pod
	 * iStatus -1, except at level 20. Three reads and one update run without a try block.
	 */
	public static int addPodWeight(Context context, long code, int weight) {
		ContentResolver resolver = context.getContentResolver();
		int weightTotal = queryIntValue(resolver, Fish.RecordPod.CONTENT_URI, "lCode=" + code, "iWeight") + weight;
		int level = getPodLevel(context, code);
		int life = queryIntValue(resolver, Fish.RecordPod.CONTENT_URI, "lCode=" + code, "iLife");

		ContentValues values = new ContentValues();
		values.put("iWeight", weightTotal);

		// Example: iWeight 80 plus 30 gives 110, which is at least iLife 100, so iStatus becomes
		// -1; on a level-20 pod only iWeight becomes 110.
		if (weightTotal >= life && level != 20) {
			values.put("iStatus", -1);
		}

		return resolver.update(Fish.RecordPod.CONTENT_URI, values, "lCode=" + code, null);
	}

	/**
	 * Fills record from the RecordShell row matching record.shellCode and returns the cursor's row
	 * count, so 0 means nothing was found and record is left untouched.
	 */
	public static int loadShell(Context context, FlagsRecord record) {
		Cursor cursor = null;
		int total = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(Fish.RecordShell.CONTENT_URI, null, "lShellCode = " + record.shellCode, null,
					null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					record.ctrl = (byte) cursor.getInt(cursor.getColumnIndex("iCTRL"));
					record.info = (byte) cursor.getInt(cursor.getColumnIndex("info"));
					record.topic = (byte) cursor.getInt(cursor.getColumnIndex("nTopic"));

					byte chatType = (byte) cursor.getInt(cursor.getColumnIndex("chatType"));
					record.chatType = chatType;

					// flagBits is 2 exactly when bit 1 of info is set; for example, info 0x06
					// gives 2 and info 0x05 gives 0.
					if ((record.info >> 1 & 1) == 1) {
						record.flagBits = 2;
					} else {
						record.flagBits = 0;
					}

					// Takes bits 5 to 7 of chatType. The mask undoes sign extension: chatType -96
					// (0xA0) shifts to -3, and -3 & 7 gives mode 5.
					record.mode = chatType >> 5 & 7;
					record.cursorPos = cursor.getInt(cursor.getColumnIndex("iCursor"));
					record.creatorCode = cursor.getLong(cursor.getColumnIndex("lCreatorCode"));
					record.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					record.updateTime = cursor.getInt(cursor.getColumnIndex("iUpdateTime"));
					record.dataOff = cursor.getInt(cursor.getColumnIndex("iDataOff"));
					record.dataLen = cursor.getInt(cursor.getColumnIndex("iDataLen"));
					record.name = cursor.getString(cursor.getColumnIndex("Name"));
					record.text = cursor.getString(cursor.getColumnIndex("strText"));
					record.home = cursor.getString(cursor.getColumnIndex("strHome"));
					record.duration = cursor.getLong(cursor.getColumnIndex("duration"));
					total = cursor.getCount();

				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return total;
	}

	/**
	 * A null argument gets a new LunchInfo; otherwise the same instance is filled and returned.
	 * Missing keys yield whatever PrefsUtils.getPrefInt returns by default.
	 */
	public static LunchInfo loadYtMsgValues(Context context, LunchInfo msgValues) {
		if (msgValues == null) {
			msgValues = new LunchInfo();
		}
		msgValues.food = PrefsUtils.getPrefInt("ytmsg", "food", context);
		msgValues.earthworm = PrefsUtils.getPrefInt("ytmsg", "earthworm", context);
		msgValues.dog = PrefsUtils.getPrefInt("ytmsg", "dog", context);
		msgValues.monkey = PrefsUtils.getPrefInt("ytmsg", "monkey", context);
		msgValues.stick = PrefsUtils.getPrefInt("ytmsg", "stick", context);
		msgValues.umbrella = PrefsUtils.getPrefInt("ytmsg", "umbrella", context);
		msgValues.glue = PrefsUtils.getPrefInt("ytmsg", "iGlue", context);
		msgValues.bomb = PrefsUtils.getPrefInt("ytmsg", "bomb", context);
		msgValues.net = PrefsUtils.getPrefInt("ytmsg", "iNet", context);
		return msgValues;
	}

	/**
	 * Copies the RecordPod row for grade.serialNo into grade, the reverse of savePod's mapping.
	 * When no row exists or the query throws, grade keeps its previous values.
	 */
	public static void loadPod(Context context, Grade grade) {
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(Fish.RecordPod.CONTENT_URI, null, "lCode = " + grade.serialNo, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					grade.level = cursor.getInt(cursor.getColumnIndex("iCTRL"));
					grade.tierCode = cursor.getInt(cursor.getColumnIndex("iCursor"));
					grade.score = cursor.getInt(cursor.getColumnIndex("iWeight"));
					grade.streak = cursor.getInt(cursor.getColumnIndex("iLife"));
					grade.rank = cursor.getInt(cursor.getColumnIndex("iFishTime"));
					grade.bonus = cursor.getInt(cursor.getColumnIndex("iPodTime"));
					grade.expire = cursor.getLong(cursor.getColumnIndex("lRobber"));
					grade.seed = cursor.getLong(cursor.getColumnIndex("lLink"));
					grade.lossCount = cursor.getInt(cursor.getColumnIndex("iStatus"));
					grade.drawCount = cursor.getInt(cursor.getColumnIndex("iReceive"));
					grade.assistCount = cursor.getInt(cursor.getColumnIndex("iLevel"));
					grade.killCount = cursor.getInt(cursor.getColumnIndex("iRob"));
					grade.gradeCode = cursor.getInt(cursor.getColumnIndex("iNumber"));
					grade.count = cursor.getInt(cursor.getColumnIndex("iCtrl2"));
					grade.lastTime = cursor.getLong(cursor.getColumnIndex("lFactory"));

					grade.hitCount = cursor.getInt(cursor.getColumnIndex("iRepairTime"));
					grade.winCount = cursor.getInt(cursor.getColumnIndex("iCtrl3"));
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/**
	 * Appends the lCode of every RecordCaptured row to the list without clearing it.
	 */
	public static void loadCapturedCodes(Context context, ArrayList<Long> listCapturedCode) {
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(Fish.RecordCaptured.CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						listCapturedCode.add(cursor.getLong(cursor.getColumnIndex("lCode")));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/**
	 * Bulk-inserts only those records whose lCode is not yet in MyFish, then records a last time
	 * in SettingsStore. The static lock keeps two calls from reading the same code list and
	 * inserting the same rows twice.
	 */
	public static synchronized void insertMyFishes(Context context, ArrayList<ExtendedRecord> list, int blong) {
		ArrayList<Long> listMyFishCode = new ArrayList<Long>();
		FishDataAccess.loadMyFishCodes(context, listMyFishCode);
		ArrayList<ContentValues> listValues = new ArrayList<ContentValues>();
		for (ExtendedRecord grade : list) {
			// grade.time is autoboxed to Long, so contains compares values. Codes are checked only
			// against rows already stored, not against earlier entries in the same list.
			if (!listMyFishCode.contains(grade.time)) {
				ContentValues values = new ContentValues();
				values.put("bExt_1", grade.hasExtra);
				values.put("sType_9", grade.shortCode);
				values.put("bSub_6", grade.byteCode);

				values.put("iCursor", grade.countA);
				values.put("iWeight", grade.countB);
				values.put("iCreateTime", grade.countC);
				values.put("lProviderCode", grade.valueA);
				values.put("lHouseCode", grade.extraA);
				values.put("lZero", grade.valueB);
				values.put("lExtend", grade.extraB);
				values.put("lPlayerCode", grade.valueC);
				values.put("lProductCode", grade.valueD);
				values.put("lFactoryCode", grade.valueE);

				values.put("iBlong", grade.countD);
				values.put("bsDataExt", grade.digest);
				values.put("sCTRL", grade.shortCode2);

				values.put("strPlayerName", grade.textA);
				values.put("strProviderName", grade.textB);
				values.put("strProductName", grade.textC);
				values.put("strHouseName", grade.textD);
				values.put("strFishName", grade.textE);

				values.put("lCode", grade.time);
				listValues.add(values);
			}
		}
		// The SettingsStore call runs only when at least one row was queued; blong is used only
		// there, while each row's iBlong comes from grade.countD.
		if (listValues.size() > 0) {
			BulkInserter.insertBatches(context, Fish.MyFish.CONTENT_URI, listValues);
			SettingsStore.saveLastTime(context, 27, blong);
		}
	}

	/**
	 * Replaces every RecordFishingGame row with lMsgCode 0 by the records in the map, and resets
	 * the four "ytmsg" totals to zero. Rows with other msgCodes stay, and inserted rows keep their
	 * own msgCode.
	 */
	public static synchronized void replaceFishingGameRecords(Context context,
			HashMap<Long, FishingGameRecord> records) {
		try {

			ArrayList<ContentValues> listValues = new ArrayList<ContentValues>();
			for (FishingGameRecord record : records.values()) {
				ContentValues values = new ContentValues();
				values.put("iAllWeight", record.allWeight);
				values.put("iEscapeWeight", record.escapeWeight);
				values.put("iMaxWeight", record.maxWeight);
				values.put("iBombNum", record.bombNum);
				values.put("iEquipmentNum", record.equipmentNum);
				values.put("iFreeWeight", record.freeWeight);
				values.put("iWoodWeight", record.woodWeight);
				values.put("iType", record.type);

				values.put("lCode", record.code);
				values.put("lMsgCode", record.msgCode);
				listValues.add(values);
			}

			// The values are built before anything is deleted, so an error in the map's records
			// stops the method before the delete.
			FishDataAccess.deleteFishingGameRecords(context, 0);

			FishDataAccess.saveTotals(context, new int[4]);

			BulkInserter.insertBatches(context, Fish.RecordFishingGame.CONTENT_URI, listValues);

		} catch (Exception e) {
		}
	}

	/**
	 * Adds up to 10 lMsgCode-0 rows, highest lastcode first, to records under their lCode. The
	 * filter always uses 0, whatever msgcode holds.
	 */
	public static void loadFishingGameRecordsToMap(Context context,
			HashMap<Long, FishingGameRecord> records, long msgcode, String lastcode) {
		Cursor cursor = null;

		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(Fish.RecordFishingGame.CONTENT_URI, null, "lMsgCode = 0 and " + lastcode
					+ " !=0", null, lastcode + " desc limit 10");
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						FishingGameRecord frd = new FishingGameRecord();
						frd.code = cursor.getLong(cursor.getColumnIndex("lCode"));
						// In a do-while, continue jumps to moveToNext, so an lCode already in the
						// map keeps its existing entry and the loop moves on.
						if (records.containsKey(frd.code)) {
							continue;
						}
						frd.allWeight = cursor.getInt(cursor.getColumnIndex("iAllWeight"));
						frd.maxWeight = cursor.getInt(cursor.getColumnIndex("iMaxWeight"));
						frd.bombNum = cursor.getInt(cursor.getColumnIndex("iBombNum"));
						frd.escapeWeight = cursor.getInt(cursor.getColumnIndex("iEscapeWeight"));
						frd.equipmentNum = cursor.getInt(cursor.getColumnIndex("iEquipmentNum"));
						frd.freeWeight = cursor.getInt(cursor.getColumnIndex("iFreeWeight"));
						frd.woodWeight = cursor.getInt(cursor.getColumnIndex("iWoodWeight"));
						frd.type = cursor.getInt(cursor.getColumnIndex("iType"));
						records.put(frd.code, frd);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/**
	 * Maps each MyFishName row to a Product keyed by PackedCode.pack of its iType and iSub. A
	 * later row with the same pair replaces the earlier one.
	 */
	public static void loadAllFishNames(Context context, Map<Long, Product> map) {
		if (map == null) {
			map = new HashMap<Long, Product>();
		}
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();

		try {
			cursor = resolver.query(Fish.MyFishName.CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						Product product = new Product();
						product.nameA = (cursor.getString(cursor.getColumnIndex("strName")));
						product.nameB = (cursor.getString(cursor.getColumnIndex("strDesc")));
						product.kindA = (cursor.getInt(cursor.getColumnIndex("iType")));
						product.kindB = (cursor.getInt(cursor.getColumnIndex("iSub")));
						product.size = (cursor.getInt(cursor.getColumnIndex("iTotal")));
						long code = PackedCode.pack(product.kindA, product.kindB);
						map.put(code, product);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/** Remembers that the income help prompt was confirmed (state 1). */
	public static void setPromptState(Context context, int state) {
		PrefsUtils.putPrefInt("ytmsg", "promptState", state, context);
	}

	public static void savePushTypeRemembered(Context context, boolean code) {
		PrefsUtils.putPrefBoolean("ytmsg", "rememberpushType", code, context);
	}

	/**
	 * totals must hold at least four entries, in the order person count, count, fish count, fish
	 * weight; a shorter array throws ArrayIndexOutOfBoundsException after the earlier keys are
	 * saved.
	 */
	public static void saveTotals(Context context, int[] totals) {
		PrefsUtils.putPrefInt("ytmsg", "totalperson", totals[0], context);
		PrefsUtils.putPrefInt("ytmsg", "totalnum", totals[1], context);
		PrefsUtils.putPrefInt("ytmsg", "totalfishnum", totals[2], context);
		PrefsUtils.putPrefInt("ytmsg", "totalfishweight", totals[3], context);
	}

	/**
	 * True when any pod on this link has iStatus 1 or 3, the same filter findLinkedPodCode uses.
	 * It reads through the AppCore's resolver instead of a Context.
	 */
	public static boolean hasActivePodOnLink(AppCore appcore, long link) {
		StringBuffer sb = new StringBuffer();
		sb.append("lLink=").append(link);
		sb.append(" and ( iStatus").append("=3").append(" or iStatus").append("=1").append(" )");
		return queryCount(appcore.getContentResolver(), Fish.RecordPod.CONTENT_URI, sb.toString()) > 0;
	}

	/**
	 * Sums iWeight over MyFish rows with sType_9 19 and iBlong 0. Masking with 2147483647 clears
	 * the sign bit, so a stored -1 counts as 2147483647 rather than reducing the sum.
	 */
	public static int getSpecialFishWeight(Context context) {
		int weight = 0;
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		String[] projection = {
			"sum(iWeight & 2147483647 ) as weightsum"
		};
		String where = "sType_9 = 19 and iBlong = 0";

		try {
			cursor = resolver.query(Fish.MyFish.CONTENT_URI, projection, where, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// The sum is read with getInt, while getMyFishTotalWeight reads the same kind
					// of sum with getLong.
					weight = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return weight;
	}

	/**
	 * A negative blong counts every MyFish row; zero or more counts only that iBlong.
	 */
	public static int countMyFish(Context context, int blong) {
		int count = 0;
		ContentResolver resolver = context.getContentResolver();
		if (blong < 0) {
			count = queryCount(resolver, Fish.MyFish.CONTENT_URI, null);
		} else {
			count = queryCount(resolver, Fish.MyFish.CONTENT_URI, "iBlong = " + blong);
		}
		return count;
	}

	/**
	 * Same lookup and fallback as getFishNameTotalByName, but matching on the numeric type and sub
	 * pair. It also broadcasts when MyFishName has no row and returns 0 when neither table has
	 * one.
	 */
	public static int getFishNameTotalByType(Context context, int type, int sub) {
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		int total = 0;
		try {
			String where = "iType = " + type + " and iSub = " + sub;
			cursor = resolver.query(Fish.MyFishName.CONTENT_URI, null, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				total = cursor.getInt(cursor.getColumnIndex("iTotal"));
			} else {
				sendMyFishNameBroadcast(context);
				Cursor specialcusor = null;
				try {
					specialcusor = resolver.query(MyFishNameDefaultCfg.MyFishNameCfg.CONTENT_URI, null, where, null,
							null);
					if (specialcusor != null && specialcusor.moveToFirst()) {
						total = specialcusor.getInt(specialcusor.getColumnIndex("iTotal"));
					} else {
						total = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					total = 0;
				} finally {
					if (specialcusor != null && !specialcusor.isClosed()) {
						specialcusor.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return total;
	}

	/**
	 * Returns the pod's iCTRL, or 0 when the query throws. setPodStatus and
	 * markPodRepairingWithCtrl read it before rewriting it.
	 */
	public static int getPodCtrl(Context context, long code) {
		int ctrl = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			ctrl = queryIntValue(resolver, Fish.RecordPod.CONTENT_URI, "lCode = " + code, "iCTRL");
		} catch (Exception e) {
		} finally {
		}
		return ctrl;
	}

	/**
	 * Sums sign-masked iWeight over MyFish rows with iBlong 0, excluding sType_9 74, and reads it
	 * as a long so sums beyond the int range are kept.
	 */
	public static long getMyFishTotalWeight(Context context) {
		long weight = 0;
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		String[] projection = {
			"sum(iWeight & 2147483647 ) as weightsum"
		};
		String where = "iBlong = 0 and sType_9 != 74";

		try {
			cursor = resolver.query(Fish.MyFish.CONTENT_URI, projection, where, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					weight = cursor.getLong(0);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return weight;
	}

	/**
	 * Collects every MyFish lCode, using a projection of that one column so it can be read at
	 * index 0; insertMyFishes uses the result to skip existing rows.
	 */
	private static void loadMyFishCodes(Context context, ArrayList<Long> listMyFishCode) {
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(Fish.MyFish.CONTENT_URI, new String[] {
				"lCode"
			}, null, null, "iCreateTime desc ");
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						listMyFishCode.add(cursor.getLong(0));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/**
	 * Returns the pod's iCtrl2, or 0 on failure; used by markPodRepairingWithCtrl before it sets
	 * bit 8.
	 */
	private static int getPodCtrl2(Context context, long code) {
		int ctrl = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			ctrl = queryIntValue(resolver, Fish.RecordPod.CONTENT_URI, "lCode = " + code, "iCtrl2");
		} catch (Exception e) {
		} finally {
		}
		return ctrl;
	}

	/**
	 * Sends an action-only broadcast with no extras whenever a fish-name lookup finds no
	 * MyFishName row.
	 */
	private static void sendMyFishNameBroadcast(Context context) {
		Intent intent = new Intent("com.cytanix.app.action_myfishname");
		context.sendBroadcast(intent);
	}

	/**
	 * Returns the pod's iCtrl3, or 0 on failure; setPodCtrl3 reads it so bits outside 8 to 10 are
	 * kept.
	 */
	private static int getPodCtrl3(Context context, long code) {
		int ctrl = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			ctrl = queryIntValue(resolver, Fish.RecordPod.CONTENT_URI, "lCode = " + code, "iCtrl3");
		} catch (Exception e) {
		} finally {
		}
		return ctrl;
	}

	/**
	 * Rewrites bits 8 to 10 of iCtrl3 and keeps the other bits. Example: stored 0x0705 with ctrl3
	 * 2 clears to 0x0005, then becomes 0x0205, which findPodCodeOnLink then matches for ctrl3 2.
	 */
	public static int setPodCtrl3(Context context, long code, int ctrl3) {
		int ctrl = getPodCtrl3(context, code);
		ctrl &= ~(7 << 8);
		ctrl |= (ctrl3 << 8);

		ContentValues values = new ContentValues();
		values.put("iCtrl3", ctrl);

		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			count = resolver.update(Fish.RecordPod.CONTENT_URI, values, "lCode = " + code, null);
		} catch (Exception e) {
		} finally {
		}
		return count;
	}

	/**
	 * Returns the lCode of a pod on this link whose status is 1 or 3. Unlike findPodCodeOnLink, it
	 * ignores iCtrl3.
	 */
	public static long findLinkedPodCode(Context context, long link) {
		String where = "lLink = " + link + " and (iStatus = 3 or iStatus = 1)";
		ContentResolver resolver = context.getContentResolver();
		return queryLongValue(resolver, Fish.RecordPod.CONTENT_URI, where, "lCode");

	}

	public static void saveFishType(Context context, int fishType) {
		PrefsUtils.putPrefInt("ytmsg", "fishtype", fishType, context);
	}

	/**
	 * True when at least one level-20 pod has iStatus 3; status 1 is not counted here, unlike the
	 * link lookups. False when the query throws.
	 */
	public static boolean hasLevel20ActivePod(Context context) {
		boolean has = false;
		try {
			String where = "iLevel =20 and iStatus = 3";
			ContentResolver resolver = context.getContentResolver();
			has = queryCount(resolver, Fish.RecordPod.CONTENT_URI, where) != 0;
		} catch (Exception e) {
		} finally {
		}
		return has;
	}

	/**
	 * Counts all RecordPod rows; 0 if the query throws.
	 */
	public static int countPods(Context context) {
		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			count = queryCount(resolver, Fish.RecordPod.CONTENT_URI, null);
		} catch (Exception e) {
		} finally {
		}
		return count;
	}

	/**
	 * Reads iLevel with no try block; addPodWeight relies on it to exempt level-20 pods.
	 */
	public static int getPodLevel(Context context, long podCode) {
		return queryIntValue(context.getContentResolver(), Fish.RecordPod.CONTENT_URI, "lCode=" + podCode, "iLevel");
	}

	/**
	 * Sets only iReceive on the pod and returns the rows updated, or 0 on failure.
	 */
	public static int setPodReceive(Context context, long code, int receive) {
		ContentValues values = new ContentValues();
		values.put("iReceive", receive);

		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			count = resolver.update(Fish.RecordPod.CONTENT_URI, values, "lCode = " + code, null);
		} catch (Exception e) {
		} finally {
		}
		return count;
	}

	public static void saveSelectPushType(Context context, int selpush) {
		PrefsUtils.putPrefInt("ytmsg", "SelectPushType", selpush, context);
	}

	/**
	 * Updates iLeftWordTime in the PlayerPool row for this user. A missing row is not created, so
	 * the result is then 0.
	 */
	public static int setPoolLeftWordTime(Context context, long userCode, int leftWordTime) {

		int count = 0;
		String where = "lPoolCode=" + userCode;
		try {
			ContentValues values = new ContentValues();

			values.put("iLeftWordTime", leftWordTime);

			ContentResolver resolver = context.getContentResolver();
			count = resolver.update(Fish.PlayerPool.CONTENT_URI, values, where, null);
		} catch (Exception e) {
		} finally {

		}
		return count;
	}

	/**
	 * Returns lCreatorCode of the matching RecordShell row, or 0 when none matches or the query
	 * throws.
	 */
	public static long getShellCreator(Context context, long code) {
		Cursor cursor = null;
		long creator = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(Fish.RecordShell.CONTENT_URI, null, "lShellCode = " + code, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					creator = cursor.getLong(cursor.getColumnIndex("lCreatorCode"));
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return creator;
	}

	public static int getFishType(Context context) {
		return PrefsUtils.getPrefInt("ytmsg", "fishtype", context);
	}

	/**
	 * Reads iLeftWordTime for the user's PlayerPool row, or 0 when the row is missing or the query
	 * throws.
	 */
	public static int getPoolLeftWordTime(Context context, long userCode) {
		Cursor cursor = null;
		int leftWordTime = 0;
		String where = "lPoolCode=" + userCode;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(Fish.PlayerPool.CONTENT_URI, new String[] {
				"iLeftWordTime"
			}, where, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				leftWordTime = cursor.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return leftWordTime;
	}

	public static void saveToCode(Context context, long code) {
		PrefsUtils.putPrefLong("ytmsg", "toCode", code, context);
	}

	/**
	 * Reads the "canclenotice" flag; an unset key gives PrefsUtils.getPrefBoolean's default.
	 */
	public static boolean isNoticeCancelled(Context context) {
		boolean has = false;
		has = PrefsUtils.getPrefBoolean("ytmsg", "canclenotice", context);

		return has;
	}

	public static int getSelectPushType(Context context) {
		return PrefsUtils.getPrefInt("ytmsg", "SelectPushType", context);
	}

	/**
	 * Returns iPay from the first MyBank row only, or 0 when the table is empty or the query
	 * throws.
	 */
	public static int getBankPay(Context context) {
		Cursor cursor = null;
		int total = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			String[] projection = new String[] {
				"iPay",
			};

			cursor = resolver.query(Friends.MyBank.CONTENT_URI, projection, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					total = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return total;
	}

	/**
	 * replaceFishingGameRecords calls this before reinserting, and rows with a nonzero lMsgCode
	 * are never touched. There is no try block, so provider errors propagate.
	 */
	public static void deleteFishingGameRecords(Context context, long msgcode) {
		// 无论传入何值，始终删除 lMsgCode 为 0 的记录
		ContentResolver resolver = context.getContentResolver();
		String where = "lMsgCode = " + 0L;
		resolver.delete(Fish.RecordFishingGame.CONTENT_URI, where, null);
	}
}
