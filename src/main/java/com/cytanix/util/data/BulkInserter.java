/*
 * Inserts a list of ContentValues through the content resolver in batches of 50 and reports how
 * many entries were sent without an exception. The result comes from the batch sizes, not from the
 * row counts that bulkInsert returns.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.List;

/**
 * 批量插入工具类
 */
public final class BulkInserter {

	/**
	 * 批量插入的固定批次大小
	 */
	private static final int BATCH_SIZE = 50;
	
	/**
	 * 分批批量插入，返回插入未出错的条数
	 */
	public static int insertBatches(Context context, Uri uri, List<ContentValues> values) {
		// Stays 0 for a null or empty list. Otherwise it starts at the full size and is reduced
		// for each batch that throws.
		int count = 0;
		long start = System.currentTimeMillis();
		if (values != null && !values.isEmpty()) {
			count = values.size();
			int processed = 0;
			try {
				// E.g. 120 entries give two full batches, 0–50 and 50–100, and a remainder batch
				// of 20 starting at index 100.
				int num = count / BATCH_SIZE;
				int remainder = count % BATCH_SIZE;
				int inserted = 0;
				for (int i = 0; i < num; i++) {
					int start1 = i * BATCH_SIZE;
					int end = (i + 1) * BATCH_SIZE;
					List<ContentValues> valueList = values.subList(start1, end);
					ContentValues[] v = valueList.toArray(new ContentValues[valueList.size()]);
					try {
						inserted = context.getContentResolver().bulkInsert(uri, v);
					} catch (Exception e) {
						String errorLog = "bulkInsert, i：" + i + "，Exception:" + e;
						// A failed full batch drops only its own size, and the loop goes on with
						// the next batch.
						count -= v.length;
					}
					String batchLog = "bulkInsert, i:" + i + "，count:" + inserted;
					processed = end;
				}
				if (remainder > 0) {
					int start1 = num * BATCH_SIZE;
					int end = num * BATCH_SIZE + remainder;
					List<ContentValues> valueList = values.subList(start1, end);
					ContentValues[] v = valueList.toArray(new ContentValues[valueList.size()]);
					String remainderLog = "bulkInsert, loop：" + num + "，count:" + context.getContentResolver().bulkInsert(uri, v);
				}
			} catch (Exception e) {
				String errorLog = "Exception:" + e;
				// The remainder batch has no catch of its own, so its failure lands here.
				// Everything after the last full batch is subtracted, e.g. 20 of 120.
				count -= values.size() - processed;
			}
			String costLog = "---->bulkInsert, cost:" + (System.currentTimeMillis() - start);
		}
		return count;
	}
	
}
