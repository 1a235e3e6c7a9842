/*
 * Stores and reads Snapshot records in a tower-history content-provider table, mapping each
 * Snapshot field to a column. Both readers sort by _date descending and read columns by position
 * in one shared projection. getLatestTowerHistory returns the first row for an owner, and
 * saveTowerHistory uses it to decide between insert and update for unverified snapshots. Verified
 * snapshots are updated by owner and inserted only when no row matched. Read failures are caught
 * and dropped, giving null or whatever list was built so far.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.provider.tables.TowerTable.TowerHistory;
import com.cytanix.util.struct.profile.Snapshot;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

public final class TowerHistoryDao extends ContentQuery {

	/**
	 * 获取指定 owner 的冲层记录（按时间倒序查询，返回 _date 最大的一条）
	 * 
	 * @param appCore
	 * @param owner
	 * @return 没有记录时返回 null
	 */
	public static Snapshot getLatestTowerHistory(AppCore appCore, long owner) {
		// Stays null when the owner has no row or the query throws.
		Snapshot snapshot = null;
		Cursor cursor = null;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("owner = ");
			builder.append(owner);
			Uri uri = TowerHistory.CONTENT_URI;
			String orderBy = "_date desc";
			String[] projection = { "msgCode", "_index", "class", "playCode", "card", "special",
					"goal", "content", "owner", "gameState", "type" };
			cursor = appCore.getContentResolver().query(uri, projection, builder.toString(), null,
					orderBy);
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first row is read. With "_date desc" it is the one with the largest
				// _date.
				{
					snapshot = new Snapshot();
					// Indexes follow the projection order. For example, index 8 ("owner") goes to
					// entityCode.
					snapshot.code = cursor.getLong(0);
					snapshot.levelA = cursor.getInt(1);
					snapshot.kind = cursor.getInt(2);
					snapshot.payload = cursor.getBlob(3);
					snapshot.signature = cursor.getBlob(4);
					snapshot.extraData = cursor.getBlob(5);
					snapshot.checksum = cursor.getBlob(6);
					snapshot.alias = cursor.getString(7);
					snapshot.entityCode = cursor.getLong(8);
					snapshot.status = cursor.getInt(9);
					snapshot.levelB = cursor.getInt(10);
				}
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return snapshot;
	}

	/**
	 * Returns the rows of every owner, newest _date first; if reading throws partway, the rows
	 * already added are still returned.
	 */
	public static ArrayList<Snapshot> getTowerHistoryList(AppCore appCore) {
		ArrayList<Snapshot> snapshots = new ArrayList<Snapshot>();
		Cursor cursor = null;
		try {
			Uri uri = TowerHistory.CONTENT_URI;
			String orderBy = "_date desc";
			String[] projection = { "msgCode", "_index", "class", "playCode", "card", "special",
					"goal", "content", "owner", "gameState", "type" };
			cursor = appCore.getContentResolver().query(uri, projection, null, null, orderBy);
			if (cursor != null && cursor.moveToFirst()) {
				// do-while, because moveToFirst has already placed the cursor on the first row,
				// which must be read before advancing.
				do {
					Snapshot snapshot = new Snapshot();
					snapshot.code = cursor.getLong(0);
					snapshot.levelA = cursor.getInt(1);
					snapshot.kind = cursor.getInt(2);
					snapshot.payload = cursor.getBlob(3);
					snapshot.signature = cursor.getBlob(4);
					snapshot.extraData = cursor.getBlob(5);
					snapshot.checksum = cursor.getBlob(6);
					snapshot.alias = cursor.getString(7);
					snapshot.entityCode = cursor.getLong(8);
					snapshot.status = cursor.getInt(9);
					snapshot.levelB = cursor.getInt(10);
					snapshots.add(snapshot);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return snapshots;
	}

	public static void saveTowerHistory(AppCore appCore, Snapshot snapshot) {
		ContentValues values = new ContentValues();
		values.put("msgCode", snapshot.code);
		values.put("class", snapshot.kind);
		values.put("_index", snapshot.levelA);
		// _date is filled from snapshot.name, and it is the column both readers sort on.
		values.put("_date", snapshot.name);
		values.put("playCode", snapshot.payload);
		values.put("card", snapshot.signature);
		values.put("content", snapshot.alias);
		values.put("special", snapshot.extraData);
		values.put("gameState", snapshot.status);
		// goal is written only when checksum is non-null, so an update without a checksum keeps
		// the stored goal instead of clearing it.
		if (snapshot.checksum != null) {
			values.put("goal", snapshot.checksum);
		}
		ContentResolver contentResolver = appCore.getContentResolver();
		// type and owner are added only on the insert paths, so updates never change those
		// columns.
		if (snapshot.verified) {
			String where = "owner = " + snapshot.entityCode;
			int update = contentResolver.update(TowerHistory.CONTENT_URI, values, where, null);
			if (update == 0) {
				values.put("type", snapshot.levelB);
				values.put("owner", snapshot.entityCode);
				contentResolver.insert(TowerHistory.CONTENT_URI, values);
			}
		} else {
			// The msgCode bound stops older data from overwriting newer data: with a stored
			// msgCode of 50, an incoming code of 40 matches no row and nothing changes, while 60
			// overwrites it.
			String where = "owner = " + snapshot.entityCode + " and msgCode <= " + snapshot.code;
			// A failed read also returns null here, which leads to an insert.
			Snapshot latest = getLatestTowerHistory(appCore, snapshot.entityCode);
			if (latest == null) {
				values.put("type", snapshot.levelB);
				values.put("owner", snapshot.entityCode);
				contentResolver.insert(TowerHistory.CONTENT_URI, values);
			} else {
				// The number of updated rows is not checked, so a snapshot filtered out by the
				// msgCode bound is simply not stored.
				contentResolver.update(TowerHistory.CONTENT_URI, values, where, null);
			}
		}

	}
}
