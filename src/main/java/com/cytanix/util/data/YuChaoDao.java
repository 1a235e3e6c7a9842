/*
 * Reads and writes three content-provider tables (gains, list and content) through the
 * ContentResolver of a Context or AppCore, turning cursor rows into GainsSummary, Notice, Session
 * and Participant objects. saveGains merges incoming totals with the aggregate that getGains
 * reads, then replaces every gains row with one merged row. saveTideList stamps each list row with
 * an ISREPEAT marker: 1 when an existing row was updated, 2 when a row was inserted.
 * queryRepeatList and queryInsertedList read rows carrying those markers and then reset them to 0
 * through markRepeat, so the next call sees only rows marked after the reset. Query methods catch
 * every exception and close their cursor in finally, returning null, false, 0 or the rows read so
 * far.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.util.provider.tables.YuChaoTable.YuChaoContent;
import com.cytanix.util.provider.tables.YuChaoTable.YuChaoGains;
import com.cytanix.util.provider.tables.YuChaoTable.YuChaoList;
import com.cytanix.util.struct.session.GainsSummary;
import com.cytanix.util.struct.session.Notice;
import com.cytanix.util.struct.session.Participant;
import com.cytanix.util.struct.session.Session;
import com.cytanix.util.struct.tide.CatchSummary;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.List;

/** 渔朝数据表DAO */
public final class YuChaoDao extends ContentQuery{
	
	/**
	 * Null input is ignored. The passed CatchSummary is modified in place: after a merge its
	 * fields hold the combined totals. For example, a stored wind of 5 plus an incoming 3 leaves
	 * c.wind at 8 and one stored row with 8.
	 */
	public static void saveGains(Context context, CatchSummary c) {
		if(c == null) return;
		
		ContentResolver resolver = context.getContentResolver();
		Uri uri = YuChaoGains.CONTENT_URI;
		try {
			// These values come from the unmerged amounts. They are used directly only when no
			// stored summary could be read.
			ContentValues values = c.toContentValues();
			GainsSummary gainsSummary = getGains(context);
			if(gainsSummary == null) {
				resolver.insert(uri, values);
			} else {
				// getGains sums over all rows, so every row is deleted before the merged row is
				// inserted, which keeps any amount from being counted twice.
				resolver.delete(uri, null, null);
				c.wind += gainsSummary.wind;
				c.water += gainsSummary.water;
				c.fish += gainsSummary.fish;
				c.bait += gainsSummary.bait;
				c.glue += gainsSummary.glue;
				c.poker += gainsSummary.poker;
				c.leather += gainsSummary.leather;
				c.stringCount += gainsSummary.stringCount;
				// Keeps the earlier of the two dates by string order. When both are set and c.date
				// sorts after the stored one, the stored date wins. When c.date is empty, the
				// stored date is taken even if that is empty too. Otherwise c.date stays.
				if(!TextUtils.isEmpty(gainsSummary.date) && !TextUtils.isEmpty(c.date) && c.date.compareTo(gainsSummary.date) > 0) {
					c.date = gainsSummary.date;
				} else if(TextUtils.isEmpty(c.date)) {
					c.date = gainsSummary.date;
				}
				
				// The values must be rebuilt from the merged object. Reusing the first set would
				// insert only the new amounts after every old row was deleted.
				values.clear();
				values = c.toContentValues();
				resolver.insert(uri, values);
			}
		} catch (Exception e) {
			String message = "insertYuChaoGains, fail:" + e;
		}
	}
	
	/**
	 * Returns one aggregated summary over the whole gains table: column sums, plus the smallest
	 * date as a string. It returns null when the query throws, gives no cursor or has no row.
	 */
	public static GainsSummary getGains(Context context) {
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			// The position of each aggregate here must match the getInt index used for it below.
			// For example, sum(wind) is index 1 and min(date) is index 8.
			String[] columns = new String[] {"sum(water)", "sum(wind)", "sum(glue)", "sum(bait)", "sum(fish)", "sum(leather)", "sum(poker)","sum(_string)","min(date)"};
			Uri uri = YuChaoGains.CONTENT_URI;
			cursor = resolver.query(uri, columns, null, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				GainsSummary s = new GainsSummary();
				s.water = cursor.getInt(0);
				s.wind = cursor.getInt(1);
				s.glue = cursor.getInt(2);
				s.bait = cursor.getInt(3);
				s.fish = cursor.getInt(4);
				s.leather = cursor.getInt(5);
				s.poker = cursor.getInt(6);
				s.stringCount = cursor.getInt(7);
				s.date = cursor.getString(8);
				return s;
			}
			
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Each value ends up in exactly one of three paths: an update of an older-dated row with the
	 * same lentityCode, an update of any row with that lentityCode, or an insert. The items in the
	 * caller's list are changed in place.
	 */
	public static void saveTideList(Context context, List<ContentValues> values) {
		for (int i = 0; i < values.size(); i++) {
			ContentValues value = values.get(i);
			// Set before either update, so an updated existing row is marked 1 and can be picked
			// up by queryRepeatList.
			value.put("ISREPEAT", 1);
			// A stored row with an older date takes the new values and has its update flag reset.
			String[] newerArgs = new String[] { value.getAsString("lentityCode"), value.getAsString("date") };
			// A copy is used so that the updateFlag reset reaches only rows found by the
			// older-date update, not the plain update on the next line.
			ContentValues reset = new ContentValues(value);
			reset.put("updateFlag", 0);
			// A missing date skips this update, because the "date<?" argument would be null. When
			// this update hits a row, short-circuiting skips the plain update below.
			boolean newer = newerArgs[1] != null && context.getContentResolver().update(YuChaoList.CONTENT_URI, reset, "lentityCode=? and date<?", newerArgs) > 0;
			if(!newer && context.getContentResolver().update(YuChaoList.CONTENT_URI, value, "lentityCode=?", new String[] { value.getAsString("lentityCode") }) == 0) {
				// Marks the inserted row 2 so that queryInsertedList can report it apart from
				// updated rows.
				value.put("ISREPEAT", 2);
				context.getContentResolver().insert(YuChaoList.CONTENT_URI, value);
			} else {
				// Only the caller's ContentValues changes here, because the stored row has already
				// been written.
				value.put("updateFlag", 0);
			}
		}
	}
	
	/**
	 * A null or empty list does nothing. List.toString gives "[3, 8]", and stripping the brackets
	 * leaves "3, 8" for the IN list. Rows whose push is already 1 keep it.
	 */
	public static void updatePush(Context context, List<Long> tideCodes, int push) {
		if (tideCodes != null && !tideCodes.isEmpty()) {
			String where = "tideCode in (" + tideCodes.toString().replace("[", "").replace("]", "") + ") and push != 1";
			ContentValues cv = new ContentValues();
			cv.put("push", push);
			context.getContentResolver().update(YuChaoContent.CONTENT_URI, cv, where, null);
		}
	}
	
	/** 把 ISREPEAT 等于 b 的记录重置为 0 */
	private static void markRepeat(AppCore core, int b) {
		ContentValues values = new ContentValues();
		values.put("ISREPEAT", 0);
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoList.CONTENT_URI;
			// Exceptions are swallowed. If the update fails, the markers stay set and the same
			// rows are returned again by the next query.
			String where = "ISREPEAT='" + b + "'";
			resolver.update(uri, values, where, null);
		} catch (Exception e) {
			String message = "Exception:" + e;
		}
	}
	
	/**
	 * playerCode is bound as a LIKE pattern, so it matches equal text (ASCII case ignored by
	 * SQLite) unless it holds % or _ wildcards. Any failure returns false.
	 */
	public static boolean isExistsTidePlayer(Context context, String playerCode) {
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			String[] columns = new String[] { "count(1)" };
			Uri uri = YuChaoContent.CONTENT_URI;
			String where = "existsCode like ?";
			cursor = resolver.query(uri, columns, where, new String[] { playerCode }, null);
			if(cursor != null && cursor.moveToFirst()) {
				if(cursor.getInt(0) > 0) return true;
			}
		} catch (Exception e) {
			String message = "isExistsTidePlayerTime, Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * Reads updateFlag from the first row with this lentityCode. A nonzero flag gives true. No
	 * row, or an exception, gives false. The local named count holds the flag value.
	 */
	public static boolean isUpdated(AppCore core, long lentityCode) {
		boolean isRepeat = false;
		Cursor cursor = null;
		String where = "lentityCode = " + lentityCode;
		String[] columns = new String[] { "updateFlag" }; 
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoList.CONTENT_URI;
			cursor = resolver.query(uri, columns, where, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				int count = cursor.getInt(0);
				isRepeat = count != 0;
			} 
		} catch (Exception e) {
			String message = "queryEntity, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return isRepeat;
	}
	
	/** 查询最早一条評論 */
	public static boolean isEarliestRecord(AppCore core, long tideCode, long origin, String date) {
		boolean earliest = true;
		Cursor cursor = null;
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoContent.CONTENT_URI;
			// Any row with the same tideCode and Origin and a date that sorts lower as a string
			// makes this false. An empty result or a failed query leaves it true.
			String where = "tideCode = " + tideCode + " and Origin = " + origin + " and date < ?";
			cursor = resolver.query(uri, null, where, new String[] { date }, null);
			if(cursor != null && cursor.moveToFirst()) {
				earliest = false;
			} 
		} catch (Exception e) {
			String message = "queryEntityContent, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return earliest;
	}
	
	/**
	 * Adds unRead across every content row. It returns 0 when the query fails or yields no row.
	 */
	public static int getUnReadCount(Context context) {
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			String[] columns = new String[] { " sum( unRead)" };
			Uri uri = YuChaoContent.CONTENT_URI;
			cursor = resolver.query(uri, columns, null, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			} 
		} catch (Exception e) {
			String message = "queryUnReadTides, Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return 0;
	}
	
	/** 查询因已存在而被更新的记录 */
	public static List<Notice> queryRepeatList(AppCore core) {
		Cursor cursor = null;
		List<Notice> dates = new ArrayList<Notice>();
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoList.CONTENT_URI;
			String where = "ISREPEAT='1'";
			String orderBy = "date desc ";
			cursor = resolver.query(uri, null, where, null, orderBy);
			if(cursor != null && cursor.moveToFirst()) {
				do {
					Notice notice = new Notice();
					// Notice fields are filled from list columns: noticeId from tideCode, time
					// from lentityCode, kind from updateFlag and content from the date string.
					notice.noticeId = cursor.getLong(cursor.getColumnIndex("tideCode"));
					notice.time = cursor.getLong(cursor.getColumnIndex("lentityCode"));
					notice.kind = cursor.getInt(cursor.getColumnIndex("updateFlag"));
					notice.content = cursor.getString(cursor.getColumnIndex("date"));
					dates.add(notice);
				} while(cursor.moveToNext());
			} 
			// The markers are reset only after all matching rows have been copied. Resetting first
			// would leave this query nothing to return.
			if(cursor.getCount() != 0) {
				markRepeat(core, 1);
			}
		} catch (Exception e) {
			String message = "queryEntity, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return dates;
	}
	
	/** 最新获取到的 */
	public static List<Notice> queryInsertedList(AppCore core) {
		Cursor cursor = null;
		List<Notice> dates = new ArrayList<Notice>();
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoList.CONTENT_URI;
			String where = "ISREPEAT='2'";
			String orderBy = "date desc ";
			cursor = resolver.query(uri, null, where, null, orderBy);
			if(cursor != null && cursor.moveToFirst()) {
				do {
					Notice notice = new Notice();
					notice.noticeId = cursor.getLong(cursor.getColumnIndex("tideCode"));
					notice.time = cursor.getLong(cursor.getColumnIndex("lentityCode"));
					notice.kind = cursor.getInt(cursor.getColumnIndex("updateFlag"));
					notice.content = cursor.getString(cursor.getColumnIndex("date"));
					dates.add(notice);
				} while(cursor.moveToNext());
			} 
			if(cursor.getCount() != 0) {
				markRepeat(core, 2);
			}
		} catch (Exception e) {
			String message = "queryEntity, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return dates;
	}
	
	/**
	 * Returns every list row, newest date first, with no filter and no paging.
	 */
	public static List<Notice> queryTideList(AppCore core) {
		Cursor cursor = null;
		List<Notice> dates = new ArrayList<Notice>();
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoList.CONTENT_URI;
			String orderBy = "date desc ";
			cursor = resolver.query(uri, null, null, null, orderBy);
			if(cursor != null && cursor.moveToFirst()) {
				do {
					Notice notice = new Notice();
					notice.noticeId = cursor.getLong(cursor.getColumnIndex("tideCode"));
					notice.time = cursor.getLong(cursor.getColumnIndex("lentityCode"));
					notice.kind = cursor.getInt(cursor.getColumnIndex("updateFlag"));
					notice.content = cursor.getString(cursor.getColumnIndex("date"));
					dates.add(notice);
				} while(cursor.moveToNext());
			} 
		} catch (Exception e) {
			String message = "queryEntity, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return dates;
	}
	
	public static List<Notice> queryTideListPage(AppCore core, int startIndex, int count, String date) {
		Cursor cursor = null;
		List<Notice> dates = new ArrayList<Notice>();
		// When no date is given, the selection stays empty and all rows are paged.
		String where = "";
		String[] whereArgs = null;
		if(date != null && !"".equals(date)){
			where = "date>=?";
			whereArgs = new String[] { date };
		}
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoList.CONTENT_URI;
			// The LIMIT clause rides on the sort order. Sorting by date is descending, so
			// startIndex 20 and count 10 skip the 20 newest rows and return the next 10.
			String orderBy = "date desc " + " limit " + startIndex + ", " + count;
			cursor = resolver.query(uri, null, where, whereArgs, orderBy);
			if(cursor != null && cursor.moveToFirst()) {
				do {
					Notice notice = new Notice();
					notice.noticeId = cursor.getLong(cursor.getColumnIndex("tideCode"));
					notice.time = cursor.getLong(cursor.getColumnIndex("lentityCode"));
					notice.kind = cursor.getInt(cursor.getColumnIndex("updateFlag"));
					notice.content = cursor.getString(cursor.getColumnIndex("date"));
					dates.add(notice);
				} while(cursor.moveToNext());
			} 
		} catch (Exception e) {
			String message = "queryEntity, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return dates;
	}
	
	public static List<Long> queryTideCodes(Context context, int type) {
		Cursor cursor = null;
		List<Long> tideCodes = new ArrayList<Long>();
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = YuChaoContent.CONTENT_URI;
			String[] columns = new String[] { " distinct tideCode" };
			String selection = null;
			// Type 0 selects rows with level 0, and any other type selects level above 0. Both
			// require push 2 and exclude modes 6 and 7. The distinct column yields each tideCode
			// once.
			if(type == 0) {
				selection = "push = 2";
				selection += " and mode not in (6, 7) ";
				selection += " and level = 0";
			} else {
				selection = "push = 2";
				selection += " and mode not in (6, 7) ";
				selection += " and level > 0";
			}
			cursor = resolver.query(uri, columns, selection, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				do {
					tideCodes.add(cursor.getLong(0));
				} while(cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "queryTideCodes, Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return tideCodes;
	}
	
	/**
	 * Matches content rows on tideCode = c.userId and Origin = c.createdAt, newest first. It
	 * updates c from the rows and returns participants for the rows with a nonzero level and mode
	 * 7.
	 */
	public static List<Participant> queryTideComments(AppCore core, Session c) {
		Cursor cursor = null;
		List<Participant> tideCodes = new ArrayList<Participant>();
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoContent.CONTENT_URI;
			String[] columns = new String[] { "playerCode", "date", "amount", "level", "push", "mode", "type" };
			String where = "tideCode = " + c.userId + " and Origin = " + c.createdAt;
			String orderBy = "date desc ";
			cursor = resolver.query(uri, columns, where, null, orderBy);
			if(cursor != null && cursor.moveToFirst()) {
				do {
					cursor.getLong(0);
					cursor.getString(1);
					int amount = cursor.getInt(2);
					int level = cursor.getInt(3);
					int push = cursor.getInt(4);
					int mode = cursor.getInt(5);
					int type = cursor.getInt(6);
					// A participant's userId comes from playerCode, its name from the date column
					// and its role from amount.
					Participant p = new Participant();
					p.userId = cursor.getLong(0);
					p.name = cursor.getString(1);
					p.role = cursor.getInt(2);
					p.level = 0;
					// A level-0 row always overwrites c and sets c.level to 0. Because rows run
					// newest first, the oldest level-0 row wins. After that, no positive level can
					// be smaller than c.level, so later positive rows never override.
					if(level == 0) {
						c.index = push;
						c.count = mode;
						c.state = type;
						c.limit = amount;
						c.level = 0;
						if(mode == 6) {
							c.locked = true;
						} else {
							c.locked = false;
						}
					} else {
						if(level > 0) {
							// A positive level takes over only when it is below the current
							// c.level. For example, starting at 5, rows at 3 then 1 leave c
							// holding the values of the level-1 row.
							if(c.level > level) {
								c.level = level;
								c.index = push;
								c.count = mode;
								c.state = type;
								c.limit = amount;
								if(mode == 6) {
									c.locked = true;
								} else {
									c.locked = false;
								}
							}
						}
						
						if(mode == 7) {
							tideCodes.add(p);
						}
					}
				} while(cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "queryYuchaoContenComment, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return tideCodes;
	}
	
	/**
	 * The caller's selection and sortOrder are passed through unchanged. Each getInt or getLong
	 * index refers to the position in this column array, so reordering it shifts every read below.
	 */
	public static List<Session> queryTideContents(AppCore core, String selection, long code, String sortOrder) {
		Cursor cursor = null;
		List<Session> contents = new ArrayList<Session>();
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoContent.CONTENT_URI;
			String[] columns = new String[] { 
					"playerCode", "date", 
					"push", "lentityCode", 
					"Origin", "isMystery", 
					"type", "tideCode", 
					" sum(push) ", 
					"mode", "amount", "level",
					" min(date) as date2 ", "unRead"};
			cursor = resolver.query(uri, columns, selection, null, sortOrder);
			if(cursor != null && cursor.moveToFirst()) {
				do {
					Session content = new Session();
					content.score = cursor.getLong(0);
					// title takes min(date) at index 12, and index takes sum(push) at index 8,
					// rather than the plain date and push columns.
					content.title = cursor.getString(12);
					content.index = cursor.getInt(8);
					content.groupId = cursor.getLong(3);
					content.createdAt = cursor.getLong(4);
					content.pinned = cursor.getInt(5) == 0 ? false : true;
					content.state = cursor.getInt(6);
					content.userId = cursor.getLong(7);
					// A session is locked when its Origin differs from the given code. It is muted
					// when its unRead value is 0.
					content.locked = content.createdAt != code;
					content.count = cursor.getInt(9);
					content.limit = cursor.getInt(10);
					content.level = cursor.getInt(11);
					content.muted = cursor.getInt(13) == 0;
					contents.add(content);
				} while(cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "queryEntityContent, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return contents;
	}
	
	/**
	 * Counts the content rows matching the caller's selection, or all rows when the selection is
	 * null. It returns 0 on failure.
	 */
	public static int countContents(AppCore core, String selection) {
		Cursor cursor = null;
		int c = 0;
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoContent.CONTENT_URI;
			String[] columns = new String[] { "count(1)" };
			cursor = resolver.query(uri, columns, selection, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				c = cursor.getInt(0);
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return c;
	}
	
	/**
	 * Counts every row in the list table. It returns 0 when the query fails or yields no row.
	 */
	public static int countTideList(AppCore core) {
		Cursor cursor = null;
		int c = 0;
		try {
			ContentResolver resolver = core.getContentResolver();
			Uri uri = YuChaoList.CONTENT_URI;
			String[] columns = new String[] { "count(1)" };
			cursor = resolver.query(uri, columns, null, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				c = cursor.getInt(0);
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return c;
	}

}
