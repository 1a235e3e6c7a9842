/*
 * Inserts an article record for a FishReport only when no row with the same lMessageCode already
 * exists. The existence check uses ContentQuery.queryCount before the insert, and the boolean
 * result tells the caller which path was taken.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.cytanix.util.provider.tables.Paper;
import com.cytanix.util.struct.message4.FishReport;

/**
 * RecordMessageArticle 表操作
 */
public final class PaperRecordDao extends ContentQuery {

	/**
	 * 消息码不存在时保存文章记录，保存了返回true
	 */
	public static boolean saveMessageArticle(Context context, FishReport fish) {
		ContentResolver res = context.getContentResolver();
		Uri uri = Paper.RecordMessageArticle.CONTENT_URI;
		String selection = "lMessageCode = " + fish.lMessageCode;
		// The message code acts as the uniqueness key, so a repeated report with the same
		// lMessageCode is skipped and false is returned.
		int count = queryCount(res, uri, selection);
		if(count <= 0) {
			//查询不到则保存
			ContentValues values = new ContentValues();
			values.put("lMessageCode", fish.lMessageCode);
			values.put("lPrevCode", fish.lPrevCode);
			values.put("lPaperCode", fish.lPaperCode);
			values.put("iMessageInx", fish.iMessageInx);
			values.put("iMessageCast", fish.iMessageCast);
			values.put("iMessageDate", fish.iMessageDate);
			values.put("iMessageHead", fish.iMessageHead);
			values.put("iPaperStyle", fish.iPaperStyle);
			values.put("iPrevIndex", fish.iPrevIndex);
			values.put("iReserved", fish.iReserved);
			values.put("iPaperType", fish.iPaperType);
			values.put("strPaperTitle", fish.strPaperTitle);
			values.put("strPaperDesc", fish.strPaperDesc);
			values.put("strPaperUrl", fish.strPaperUrl);
			values.put("iPaperIndex", fish.iPaperIndex);
			values.put("iPaperTrans", fish.iPaperTrans);
			values.put("lPaperGiftCode", fish.lPaperGiftCode);
			values.put("lCoverMessageCode", fish.lCoverMessageCode);
			// true is returned once the insert has been issued. The resolver's returned Uri is not
			// examined.
			res.insert(uri, values);
			return true;
		}
		return false;
	}


}
