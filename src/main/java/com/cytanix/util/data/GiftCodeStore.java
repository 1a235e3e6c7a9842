/*
 * Upserts one gift-code row keyed by lCode, copying the Header's fields into CodeGiftInfo columns
 * as mapped below.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.cytanix.util.provider.tables.CodeGiftTable.CodeGiftInfo;
import com.cytanix.util.struct.gift.Header;
import com.cytanix.util.utils.DateUtils;

/**
 * 礼物编码数据访问工具类
 */
public final class GiftCodeStore extends ContentQuery {

	/** 更新礼物编码，不存在时插入 */
	public static void updateGiftCode(Context context, Header gift) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = CodeGiftInfo.CONTENT_URI;
		String where = "lCode=" + gift.code;
		ContentValues values = new ContentValues();
		values.put("lEntityCode", gift.netCode);
		values.put("sCodeTime", gift.name);
		values.put("strGiftName", gift.location);
		values.put("iTarget", gift.flags);
		values.put("bExchange", gift.count);

		// Holding DateUtils.LOCK makes update-then-insert one step for threads sharing that lock.
		// Two of them cannot both see zero updates and insert the same code.
		synchronized (DateUtils.LOCK) {
			int update = resolver.update(uri, values, where, null);
			if (update <= 0) {
				// lCode is added only for the insert, since the update already matches it through
				// the where clause.
				values.put("lCode", gift.code);
				try {
					resolver.insert(uri, values);
				} catch (Exception e) {
					// 插入失败时忽略
				}

			}
		}
	}
	
}
