/*
 * Static helpers over two task-chat tables: WorkChat rows are addressed by messageCode for the
 * getfish and rank columns, and WataEntity rows are counted per department. getAvailableDepts
 * first collects a person's distinct departments through getDeptCodes, then counts class-2 rows in
 * each department to decide which ones to return.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.provider.tables.WorkChats;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 任务聊天
 */
public final class WorkChatDao {

	/**
	 * 根据消息码将getfish置为1
	 */
	public static void setGetfish(Context context, long messageCode, int getfish) {
		ContentValues values = new ContentValues();
		values.put("getfish", 1);
		ContentResolver res = context.getContentResolver();
		Uri uri = WorkChats.WorkChat.CONTENT_URI;
		// Every row with this message code is updated. No row is inserted when none exists.
		String where = "messageCode = " + messageCode;
		res.update(uri, values, where, null);
	}

	/**
	 * 根据消息码设置排名信息
	 */
	public static void setRank(Context context, long messageCode, int rank) {
		ContentValues values = new ContentValues();
		values.put("rank", rank);
		ContentResolver res = context.getContentResolver();
		Uri uri = WorkChats.WorkChat.CONTENT_URI;
		String where = "messageCode = " + messageCode;
		res.update(uri, values, where, null);
	}

	/**
	 * 根据消息码查询排名
	 */
	public static int getRank(Context context, long messageCode) {
		Uri uri = WorkChats.WorkChat.CONTENT_URI;
		String[] projection = { "rank" };
		String selection = "messageCode=" + messageCode;
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first matching row's rank is read. A missing row also gives 0, so a
				// stored rank of 0 cannot be told apart from no record.
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			String error = "queryWorkLike, error:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return 0;
	}

	/**
	 * 获取person所属部门中没有wataClass为2的记录的部门；
	 * belong为该部门且state不为0时，该部门的记录数减一
	 */
	public static List<Integer> getAvailableDepts(Context context, long person, int belong, int state) {
		List<Integer> availables = new ArrayList<Integer>();
		List<Integer> depts = getDeptCodes(context, person);
		int count = depts.size();
		// Example: the person belongs to departments 3 and 5, department 3 has one class-2 row,
		// belong is 3 and state is 1. Department 3 then counts 1 - 1 = 0 and is available, and
		// department 5 counts 0 and is available too. With state 0, department 3 would count 1 and
		// be left out.
		for (int i = 0; i < count; i++) {
			int dept = depts.get(i);
			String selection = "entityCode = " + person + " and wataClass = 2  and deptCode = " + dept;
			Uri uri = WorkChats.WataEntity.CONTENT_URI;
			int numb = ContentQuery.queryCount(context.getContentResolver(), uri, selection);
			// The decrement discounts one class-2 row in the person's current department when
			// state is non-zero, so that row alone does not exclude the department.
			if (belong == dept && state != 0) numb--;
			if (numb <= 0) {
				availables.add(dept);
			}
		}
		return availables;
	}

	/**
	 * 查询person所属的部门码（已去重）
	 */
	private static List<Integer> getDeptCodes(Context context, long person) {
		List<Integer> lists = new ArrayList<Integer>();
		Uri uri = WorkChats.WataEntity.CONTENT_URI;
		String selection = "entityCode=" + person + " and wataClass= 1";
		String[] projection = { "deptCode" };
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						lists.add(cursor.getInt(0));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			String error = "queryWataEntityNum, error:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		// Passing through a HashSet removes duplicate department codes but drops the cursor's
		// order, so callers must not rely on the list being sorted.
		HashSet<Integer> hashSet = new HashSet<Integer>(lists);
		lists.clear();
		lists.addAll(hashSet);
		return lists;
	}
}
