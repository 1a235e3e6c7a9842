/*
 * Reads and writes download bookkeeping through the ContentResolver, using two tables:
 * Download.Resource holds one row per resource keyed by strUrl (index, versions, type, state and
 * MD5), and Download.ResourceDownloadInfo holds per-thread progress rows keyed by downpath plus
 * threadid. Every method is static and runs its own query, so callers need nothing beyond a
 * Context. The read methods swallow exceptions and fall back to null, 0, true or an empty list,
 * while most update and delete helpers have no try block, so provider errors reach the caller.
 * Every cursor opened here is closed in a finally block.
 */
package com.cytanix.util.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.provider.tables.Download;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ContentQuery for the inherited queryCount and queryStringValue helpers used by the
 * counting and MD5 methods.
 */
public final class DownloadDao extends ContentQuery {
	
	/**
	 * 获取所有可下载的资源信息
	 */
	public static ArrayList<DownloadInfo2> listDownloadableResources(Context context) {
		// Stays null when the query returns no rows or fails before the first row, so callers get
		// null rather than an empty list.
		ArrayList<DownloadInfo2> clients = null;
		Cursor clientCursor = null;
		try {
			// Only rows with a positive iResType are listed; a resource saved with the default
			// type -1 is left out.
			clientCursor = context.getContentResolver().query(Download.Resource.CONTENT_URI, null, "iResType>0" , null, null);
			if (clientCursor != null && clientCursor.getCount() > 0) {
				clients = new ArrayList<DownloadInfo2>();
				clientCursor.moveToFirst();
				do {
					DownloadInfo2 resourceDownload = new DownloadInfo2();
					resourceDownload.setUrl(clientCursor.getString(clientCursor.getColumnIndex("strUrl")));
					resourceDownload.setComplete(clientCursor.getInt(clientCursor.getColumnIndex("complete")));
					resourceDownload.setFilePath(clientCursor.getString(clientCursor.getColumnIndex("filePath")));
					resourceDownload.fileSize = clientCursor.getInt(clientCursor.getColumnIndex("fileSize"));
					resourceDownload.setResIndex(clientCursor.getInt(clientCursor.getColumnIndex("iResIndex")));
					resourceDownload.setOldVersion(clientCursor.getInt(clientCursor.getColumnIndex("iOldVersion")));
					resourceDownload.setVersion(clientCursor.getInt(clientCursor.getColumnIndex("iVersion")));
					resourceDownload.setDesc(clientCursor.getString(clientCursor.getColumnIndex("strDesc")));
					resourceDownload.setState(clientCursor.getInt(clientCursor.getColumnIndex("iState")));
					resourceDownload.setStartVersion(clientCursor.getInt(clientCursor.getColumnIndex("iStartVersion")));
					// If a column read throws partway through, the empty catch keeps the rows
					// already added and they are returned.
					clients.add(resourceDownload);
				} while (clientCursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (clientCursor != null && !clientCursor.isClosed()) {
				clientCursor.close();
			}
		}
		return clients;
	}
	
	/**
	 * 根据资源下载路径来获得资源文件的信息
	 */
	public static DownloadInfo2 getResourceByUrl(Context context, String url) {
		DownloadInfo2 resourceDownload = null;
		Cursor clientCursor = null;
		try {
			// The URL is bound as a selection argument, so it needs no escaping here.
			clientCursor = context.getContentResolver().query(Download.Resource.CONTENT_URI, null, "strUrl=?"
					, new String[]{ url }, null);
			if (clientCursor != null && clientCursor.getCount() > 0) {
				clientCursor.moveToFirst();
				// Only url and version are filled in from the first matching row; every other
				// field keeps its default, such as resType -1.
				resourceDownload = new DownloadInfo2();
				resourceDownload.setUrl(url);
				resourceDownload.setVersion(clientCursor.getInt(clientCursor.getColumnIndex("iVersion")));
			}
		} catch (Exception e) {  
		} finally {
			if (clientCursor != null && !clientCursor.isClosed()) {
				clientCursor.close();
			}
		}
		return resourceDownload;
	}
	
	/**
	 * 标记资源的类型
	 */
	public static void markResourceType(Context context, String urlstring, int resType) {
		ContentValues contentValues = new ContentValues();
		ContentResolver resolver = context.getContentResolver();
		contentValues.put("iResType", resType);
		// Matches no row when the URL is unknown, so nothing is inserted, and the update count is
		// ignored.
		resolver.update(Download.Resource.CONTENT_URI, contentValues, "strUrl=?", new String[]{ urlstring });
	}
	
	/**
	 * 更新旧版本号, 旧系统的资源版本号
	 */
	public static void updateOldVersion(Context context, String urlstring, int oldVersion) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		// iOldVersion is what countOutdatedResources compares against iStartVersion.
		values.put("iOldVersion", oldVersion);
		resolver.update(Download.Resource.CONTENT_URI, values, "strUrl=?", new String[]{ urlstring });
	}
	
	/**
	 * 更新文件的md5值
	 */
	public static void updateMd5(Context context, String url, String value) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		// The stored value is read back by getResourceMd5, which only finds it while the row's
		// iResType is positive.
		values.put("MD5", value);
		resolver.update(Download.Resource.CONTENT_URI, values, "strUrl=?", new String[]{ url });
	}

	/**
	 * 根据下载地址获取资源索引
	 */
	public static int getResourceIndexByUrl(Context context, String url) {
		// Unlike the bound lookups, the URL is inlined into the where clause; sqlEscapeString
		// quotes it, and String.valueOf turns a null URL into the text null.
		String where = "strUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(url));
		String[] values = new String[1];
		// Only the iResIndex column is fetched, which is why it is read at position 0 below.
		values[0] = "iResIndex";
		Cursor cursor = null;
		// 0 is returned both for a real index of 0 and for no match or a failed query.
		int resIndex = 0;
		try {
			cursor = context.getContentResolver().query(Download.Resource.CONTENT_URI, values, where, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				resIndex = cursor.getInt(0);
			}
		} catch (Exception e) {
			resIndex = 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return resIndex;
	}

	/**
	 * 获取索引为0的第一个资源的信息
	 */
	public static DownloadInfo2 getFirstResourceInfo(Context context, int resIndex) {
		DownloadInfo2 resourceDownload = null;
		Cursor clientCursor = null;
		try {
			// Binds the string 0 as the index, so the row read is the one whose iResIndex is 0.
			clientCursor = context.getContentResolver().query(Download.Resource.CONTENT_URI, null, "iResIndex=?"
					, new String[]{ "0" + "" }, null);
			if (clientCursor != null && clientCursor.getCount() > 0) {
				clientCursor.moveToFirst();
				// Only version, old version and file size are copied; url stays null and resIndex
				// is set to 0.
				resourceDownload = new DownloadInfo2();
				resourceDownload.setResIndex(0);
				resourceDownload.setVersion(clientCursor.getInt(clientCursor.getColumnIndex("iVersion")));
				resourceDownload.setOldVersion(clientCursor.getInt(clientCursor.getColumnIndex("iOldVersion")));
				resourceDownload.fileSize = clientCursor.getInt(clientCursor.getColumnIndex("fileSize"));
			}
		} catch (Exception e) {
		} finally {
			if (clientCursor != null && !clientCursor.isClosed()) {
				clientCursor.close();
			}
		}
		return resourceDownload;
	}
	
	/**
	 * 删除资源的下载信息
	 */
	public static void deleteDownloadInfo(Context context, String filePath) {
		// Removes every thread progress row recorded for this file path.
		context.getContentResolver().delete(Download.ResourceDownloadInfo.CONTENT_URI, "downpath=?", new String[]{ filePath });
	}
	
	/**
	 * 检查下载信息是否丢失
	 */
	public static boolean isDownloadInfoMissing(Context context, String filePath) {
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = context.getContentResolver().query(Download.ResourceDownloadInfo.CONTENT_URI, null,
					"downpath=?", new String[] {filePath}, null);
			// A null cursor throws here and the catch sets count to 0, so a failed query reports
			// the info as missing.
			count = cursor.getCount();
		} catch (Exception e) {
			count = 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count == 0;
	}
	
	/**
	 * 通过URL设置资源的状态
	 */
	public static void setResourceState(Context context, String url, int state) {
		ContentValues values = new ContentValues();
		// countResourcesByState later reads this column, counting only rows whose iResType is also
		// positive.
		values.put("iState", state);
		context.getContentResolver().update( Download.Resource.CONTENT_URI, values, "strUrl=?", new String[]{ url });
	}
	
	/**
	 * 根据指定状态获取资源的数量
	 */
	public static int countResourcesByState(Context context, int state) {
		// The int is concatenated directly; state 4 gives the clause iResType>0 and iState = 4.
		String where = "iResType>0 and iState = " + state;
		return queryCount(context.getContentResolver(), Download.Resource.CONTENT_URI, where);
	}
	
	/**
	 * 获取可下载资源的数量
	 */
	public static int countDownloadableResources(Context context) {
		return queryCount(context.getContentResolver(), Download.Resource.CONTENT_URI, "iResType > 0");
	}
	
	/**
	 * 是否有资源需要更新
	 */
	public static boolean countOutdatedResources(Context context) {
		// True when at least one row has iOldVersion below iStartVersion, for example old 2 with
		// start 3; unlike the other counts it does not filter on iResType.
		return queryCount(context.getContentResolver(), Download.Resource.CONTENT_URI, "iOldVersion <iStartVersion") > 0;
	}
	
	/**
	 * 获取某个url对应资源的md5值
	 */
	public static String getResourceMd5(Context context, String url) {
		// Escaped and inlined the same way as getResourceIndexByUrl, then the MD5 column is read
		// through queryStringValue.
		String where = "iResType>0 and strUrl = " + DatabaseUtils.sqlEscapeString(String.valueOf(url));
		return queryStringValue(context.getContentResolver(), Download.Resource.CONTENT_URI, where, "MD5");
	}
	
	/**
	 * 删除资源
	 */
	public static void deleteResourceByUrl(Context context, String url) {
		context.getContentResolver().delete(Download.Resource.CONTENT_URI, "strUrl=?", new String[] {url});
	}
	
	/**
	 * 删除资源信息
	 */
	public static void deleteResourceByIndex(Context context, int resIndex) {
		// The index is concatenated into the clause, and every row sharing it is deleted.
		context.getContentResolver().delete(Download.Resource.CONTENT_URI, "iResIndex=" + resIndex, null);
	}
	
	/**
	 * 保存资源信息, 不包含下载状态这个字段; 已存在则更新, 否则插入
	 */
	public static void saveResource(Context context, DownloadInfo2 info) {
		ContentResolver resolver = context.getContentResolver();
		// iState, MD5 and strUrl are not put here, so an update keeps the row's existing state and
		// checksum.
		ContentValues values = new ContentValues();
		values.put("complete", info.getComplete());
		values.put("fileSize", info.fileSize);
		values.put("filePath", info.getFilePath());
		values.put("iVersion", info.getVersion());
		values.put("iResIndex", info.getResIndex());
		// A DownloadInfo2 whose type was never set writes -1, which the listing skips and
		// deleteInvalidResources removes.
		values.put("iResType", info.getResType());
		values.put("strDesc", info.getDesc());
		values.put("packageName", info.getPackageName());
		values.put("iOldVersion", info.getOldVersion());
		values.put("iStartVersion", info.getStartVersion());
		
		// 如果此索引的资源存在且下载地址不同, 就先删除
		ContentResolver resolver2 = context.getContentResolver(); 
		Cursor oldCursor = null;
		try {
			// If the cursor is null, getCount throws and the catch skips only this replacement
			// step; the save below still runs.
			oldCursor = resolver2.query(Download.Resource.CONTENT_URI, null, "iResIndex = ?", new String[] { info.getResIndex() + ""}, null);
			if (oldCursor.getCount() > 0) {
				oldCursor.moveToFirst();
				String oldUrl = oldCursor.getString(oldCursor.getColumnIndex("strUrl"));
				// A row holding this index under another URL is deleted first, so after the save
				// the index belongs to the new URL only.
				if (!oldUrl.equals(info.getUrl())) {
					resolver2.delete(Download.Resource.CONTENT_URI, "strUrl = ?", new String[]{oldUrl});
					DownloadDao.deleteDownloadInfo(context, oldUrl);
				}
			}
		} catch (Exception e) {
		} finally {
			if (oldCursor != null && !oldCursor.isClosed()) {
				oldCursor.close();
			}
		}
		
		// 更新或添加条目
		Cursor cursor = null;
		try {
			// Looked up by URL after the replacement: a known URL is updated in place, taking the
			// new index if it moved, and an unknown one is inserted.
			cursor = resolver.query(Download.Resource.CONTENT_URI, null, "strUrl = ?", new String[]{info.getUrl()}, null);
			if (cursor.getCount() > 0) {// 更新
				resolver.update(Download.Resource.CONTENT_URI, values, "strUrl = ?", new String[]{info.getUrl()});
			} else {// 插入
				// strUrl is added only for inserts, because updates already match on it.
				values.put("strUrl", info.getUrl());
				resolver.insert(Download.Resource.CONTENT_URI, values);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * 更新资源的下载文件信息
	 */
	public static void saveThreadInfos(Context context, List<DownloadInfo> infos) {
		ContentResolver resolver = context.getContentResolver();
		for (DownloadInfo info : infos) {
			ContentValues values = new ContentValues();
			// Each progress row is keyed by file path plus thread id; a path p and thread 2 give
			// downpath='p' and threadid = 2.
			String where = "downpath=" + DatabaseUtils.sqlEscapeString(String.valueOf(info.getFilePath()))
					+ " and threadid = " + info.getThreadId();
			values.put("startpos", info.getStartPos());
			values.put("endpos", info.getEndPos());
			values.put("completesize", info.getCompleteSize());
			
			// One count query per thread decides between overwriting positions and completed size,
			// or adding the key columns and inserting a new row.
			if (queryCount(resolver, Download.ResourceDownloadInfo.CONTENT_URI, where) > 0) {
				resolver.update(Download.ResourceDownloadInfo.CONTENT_URI, values, where, null);
			} else {
				values.put("threadid", info.getThreadId());
				values.put("downpath", info.getFilePath());
				resolver.insert(Download.ResourceDownloadInfo.CONTENT_URI, values);
			}
		}
	}
	
	/**
	 * 获取资源下载未完成前的进度 需要传入文件存放的路径 !!!
	 */
	public static int sumCompleteSize(Context context, String filePath) {
		int size = 0;
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		try {
			cursor = resolver.query(Download.ResourceDownloadInfo.CONTENT_URI, new String[] {"completesize"}, 
					"downpath=?", new String[]{filePath}, null);
			// Adds completesize over every thread row for the path; rows of 100, 200 and 50 give
			// 350, while no rows or a failed query give 0.
			while (cursor.moveToNext()) {
				size += cursor.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return size;
	}
	
	/**
	 * 根据资源下载的文件存放路径获取下载记录
	 */
	public static List<DownloadInfo> loadThreadInfos(Context context, String filePath) {
		// The returned list is never null: it is empty when nothing matches or the query fails,
		// and keeps any rows read before an exception.
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(Download.ResourceDownloadInfo.CONTENT_URI, null, "downpath=?", new String[]{filePath}, null);
			while (cursor.moveToNext()) {
				// Constructor arguments go in the order thread id, start, end, completed size,
				// path.
				list.add(new DownloadInfo(cursor.getInt(cursor.getColumnIndex("threadid")),
						cursor.getInt(cursor.getColumnIndex("startpos")),
						cursor.getInt(cursor.getColumnIndex("endpos")),
						cursor.getInt(cursor.getColumnIndex("completesize")),
						cursor.getString(cursor.getColumnIndex("downpath"))));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 删除所有下载信息
	 */
	public static void clearDownloadInfo(Context context) {
		// A null selection deletes every progress row for every file.
		context.getContentResolver().delete(Download.ResourceDownloadInfo.CONTENT_URI, null, null);
	}

	public static void clearResources(Context context) {
		// Deletes every resource row but leaves the progress table untouched; clearDownloadInfo
		// empties that one.
		context.getContentResolver().delete(Download.Resource.CONTENT_URI, null, null);
	}
	
	/**
	 * 删除数据库中 iResType 小于零的资源
	 */
	public static void deleteInvalidResources(Context context) {
		// Rows with type 0 are kept; only negative types, such as the default -1, are removed.
		context.getContentResolver().delete(Download.Resource.CONTENT_URI, "iResType<0", null);
	}
	
	/**
	 * 删除指定包名对应的所有资源
	 */
	public static void deleteResourcesByPackage(Context context, String packageName) {
		try {
			// An empty or null package name, or a null context, does nothing, and provider errors
			// are swallowed.
			if (!TextUtils.isEmpty(packageName) && context != null) {
				context.getContentResolver().delete(Download.Resource.CONTENT_URI, "packageName=?", new String[] {packageName});
			}
		} catch (Exception e) {
		}
	}
	
}
