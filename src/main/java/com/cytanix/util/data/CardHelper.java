/*
 * Reads, writes and deletes card rows through the content resolver and copies them field by field
 * to and from CardInfo objects. The three card read methods use the same column list and the same
 * expiry rule: a row whose iExpireDate is below a time read from SettingsStore while its iOverdue
 * is still 0 is written back as overdue through markOverdue, so a read can also change the store.
 * saveCard first counts rows matching the pair and then updates or inserts. queryTicketCard reads
 * a separate ticket table into a CardInfo the caller passes in. Every read closes its cursor in a
 * finally block and catches exceptions, so callers get whatever was built before a failure.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.provider.tables.FishBag;
import com.cytanix.util.provider.tables.FishBag;
import com.cytanix.util.struct.gamedata.CardInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Static helpers over the FishBag.Card provider table. A card row is identified by the pair lCode
 * and iSerial, and every selection here is built from those two numbers.
 */
public final class CardHelper {
	/**
	 * 删除Card
	 * @param isOverdue 为true时删除所有iOverdue为1或2的Card
	 */
	public static int deleteCard(Context context, long code, int serial, boolean isOverdue) {
		// The numbers are concatenated into the clause, so code 42 and serial 3 give "lCode=42 and
		// iSerial=3". The return value is the row count the provider reports as deleted.
		final String selection = "lCode=" + code + " and iSerial=" + serial;
		// When isOverdue is true, code and serial play no part, and every row with iOverdue 1 or 2
		// is removed, whatever its pair.
		final String deleteSelection = isOverdue ? "iOverdue=1 or iOverdue=2" : selection;
		return context.getContentResolver().delete(FishBag.Card.CONTENT_URI, deleteSelection, null);
	}
	
	/**
	 * 查询Card
	 */
	public static CardInfo queryCard(Context context, long code, int serial) {	
		Cursor cursor = null;
		// This object is returned unchanged when no row matches or the query throws, so a miss
		// yields a CardInfo with default fields, never null.
		CardInfo card = new CardInfo();
		final String[] columns =  new String[]{"lCode", "iClass", "iExt", "iFrom", "iDiscount", "iPrice", "iPicture", "iCursor", "iSerial",
				"iExpireDate", "lEentity", "iLongitude", "iLatitude", "iCreateTime", "iFlag", "iCount", "iOverdue", "iUsed", "iRe", "lPaper", "lToken", 
				"lTicketCode", "strEntityName", "strEntityDes", "iStartDate"};
		String selection = "lCode=" + code + " and iSerial=" + serial;
		
        // Read once before the query and compared with iExpireDate using a strict greater-than, so
        // a card whose expiry equals this value is not yet treated as overdue.
        final int now = SettingsStore.getLastTime(context, 162L);
        
		try {
			Uri contentUri = FishBag.Card.CONTENT_URI;
			cursor = context.getContentResolver().query(contentUri, columns, selection,
						null, null); 
			// Only the first matching row is read; any further rows with the same pair are
			// ignored.
			if (cursor != null && cursor.moveToFirst()) {
				card = new CardInfo();
				card.code = cursor.getLong(cursor.getColumnIndex("lCode"));
				card.ext = cursor.getInt(cursor.getColumnIndex("iExt"));
				card.from = cursor.getInt(cursor.getColumnIndex("iFrom"));
				card.type = cursor.getInt(cursor.getColumnIndex("iClass"));
				card.value = cursor.getInt(cursor.getColumnIndex("iDiscount"));
				card.price = cursor.getInt(cursor.getColumnIndex("iPrice"));
				card.picture = cursor.getInt(cursor.getColumnIndex("iPicture"));
				card.cursor = cursor.getInt(cursor.getColumnIndex("iCursor"));
				card.serial = cursor.getInt(cursor.getColumnIndex("iSerial"));
				card.startDate = cursor.getInt(cursor.getColumnIndex("iStartDate"));
				card.expireDate = (int) cursor.getInt(cursor.getColumnIndex("iExpireDate"));
				card.entity = cursor.getLong(cursor.getColumnIndex("lEentity"));
				card.longitude = cursor.getInt(cursor.getColumnIndex("iLongitude"));
				card.latitude =  cursor.getInt(cursor.getColumnIndex("iLatitude"));
				card.createTime =  cursor.getInt(cursor.getColumnIndex("iCreateTime"));
				card.count = cursor.getInt(cursor.getColumnIndex("iCount"));
				card.overdue = (int) cursor.getInt(cursor.getColumnIndex("iOverdue"));
				// 已过期但尚未标记的Card，标记为过期
				if (now > card.expireDate && card.overdue == 0) {
					card.overdue = 1;
					// The store is updated during the read. Example: now 1000, expireDate 900 and
					// stored overdue 0 give a returned overdue of 1 and a row updated to 1. A
					// stored value of 2 is left as 2.
					markOverdue(context, card.code, card.serial);
				}
				card.used = cursor.getInt(cursor.getColumnIndex("iUsed"));
				card.re = cursor.getInt(cursor.getColumnIndex("iRe"));
				card.flag = cursor.getInt(cursor.getColumnIndex("iFlag"));
				card.paper = cursor.getLong(cursor.getColumnIndex("lPaper"));
				card.token = cursor.getInt(cursor.getColumnIndex("lToken"));
				card.ticketCode = cursor.getLong(cursor.getColumnIndex("lTicketCode"));
				card.title = cursor.getString(cursor.getColumnIndex("strEntityName"));
				card.description = cursor.getString(cursor.getColumnIndex("strEntityDes"));
			}
		} catch (Exception e) {
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return card;	
	}
	
	/**
	 * 查询iFlag为1的Card
	 */
	public static ArrayList<CardInfo> queryFlaggedCards(Context context) {	
		Cursor cursor = null;
		ArrayList<CardInfo> cards = new ArrayList<CardInfo>();
		final String[] columns =  new String[]{"lCode", "iClass", "iExt", "iFrom", "iDiscount", "iPrice", "iPicture", "iCursor", "iSerial",
				"iExpireDate", "lEentity", "iLongitude", "iLatitude", "iCreateTime", "iFlag", "iCount", "iOverdue", "iUsed", "iRe", "lPaper", "lToken", 
				"lTicketCode", "strEntityName", "strEntityDes", "iStartDate"};
		// There is no filter on expiry here, so expired flagged cards are returned as well, with
		// overdue set as described below.
		String selection = "iFlag=1";
        final int now = SettingsStore.getLastTime(context, 162L);
        
		try {
			Uri contentUri = FishBag.Card.CONTENT_URI;
			cursor = context.getContentResolver().query(contentUri, columns, selection,
						null, null); 
			if (cursor != null && cursor.moveToFirst()) {
				do {
					CardInfo card = new CardInfo();
					card.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					card.ext = cursor.getInt(cursor.getColumnIndex("iExt"));
					card.from = cursor.getInt(cursor.getColumnIndex("iFrom"));
					card.type = cursor.getInt(cursor.getColumnIndex("iClass"));
					card.value = cursor.getInt(cursor.getColumnIndex("iDiscount"));
					card.price = cursor.getInt(cursor.getColumnIndex("iPrice"));
					card.picture = cursor.getInt(cursor.getColumnIndex("iPicture"));
					card.cursor = cursor.getInt(cursor.getColumnIndex("iCursor"));
					card.serial = cursor.getInt(cursor.getColumnIndex("iSerial"));
					card.startDate = cursor.getInt(cursor.getColumnIndex("iStartDate"));
					card.expireDate = (int) cursor.getInt(cursor.getColumnIndex("iExpireDate"));
					card.entity = cursor.getLong(cursor.getColumnIndex("lEentity"));
					card.longitude = cursor.getInt(cursor.getColumnIndex("iLongitude"));
					card.latitude =  cursor.getInt(cursor.getColumnIndex("iLatitude"));
					card.createTime =  cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					card.count = cursor.getInt(cursor.getColumnIndex("iCount"));
					// Like queryCard, an expired row is reported and stored as 1 only when its
					// stored iOverdue is still 0.
					card.overdue = (int) cursor.getInt(cursor.getColumnIndex("iOverdue"));
					if (now > card.expireDate && card.overdue == 0) {
						markOverdue(context, card.code, card.serial);
						card.overdue = 1;
					}
					card.used = cursor.getInt(cursor.getColumnIndex("iUsed"));
					card.re = cursor.getInt(cursor.getColumnIndex("iRe"));
					card.flag = cursor.getInt(cursor.getColumnIndex("iFlag"));
					card.paper = cursor.getLong(cursor.getColumnIndex("lPaper"));
					card.token = cursor.getInt(cursor.getColumnIndex("lToken"));
					card.ticketCode = cursor.getLong(cursor.getColumnIndex("lTicketCode"));
					card.title = cursor.getString(cursor.getColumnIndex("strEntityName"));
					card.description = cursor.getString(cursor.getColumnIndex("strEntityDes"));
					// Every selected row is added, including ones that have just been marked
					// overdue, unlike queryCards.
					cards.add(card);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return cards;	
	}
	
	/**
	 * Row cap that is used only inside the sort string of queryCards.
	 */
	private static final int CARDS_LIMIT = 100;
	/**
	 * 查询Cards
	 * @param type 1: iUsed=0且iOverdue=0, 2: iUsed=2, 3: iOverdue!=0, 其他: 不限
	 * @param sort 0: 按过期时间升序, 1: 按与(latitude, longitude)的距离排序
	 */
	public static ArrayList<CardInfo> queryCards(Context context, int type, int sort, double latitude, double longitude, int limit) {		
		ArrayList<CardInfo> result = new ArrayList<CardInfo>();
		Cursor cursor = null;
		final String[] columns =  new String[]{"lCode", "iClass", "iExt", "iFrom", "iDiscount", "iPrice", "iPicture", "iCursor", "iSerial",
				"iExpireDate", "lEentity", "iLongitude", "iLatitude", "iCreateTime", "iFlag", "iCount", "iOverdue", "iUsed", "iRe", "lPaper", "lToken", 
				"lTicketCode", "strEntityName", "strEntityDes", "iStartDate"};
		// Every type starts from iFlag=0, so rows with iFlag 1 never appear here. A type other
		// than 1, 2 or 3 adds no further condition.
		String selection = "iFlag=0";
		if (type == 1) {
			selection += " and iUsed=0 and iOverdue=0";
		} else if (type == 2) {
			selection += " and iUsed=2";		
		} else if (type == 3) {
			selection += " and iOverdue!=0";
		}
		String orderBy = null;
		if (sort == 0) {
			// The cap reaches the query only as part of the sort order, so it applies only when
			// sort is 0; with sort 1 every matching row is read. The cap is applied before
			// just-expired rows are skipped below, so fewer than 100 cards can come back.
			orderBy = "iExpireDate asc limit 0, " + CARDS_LIMIT;
		}
        final int now = SettingsStore.getLastTime(context, 162L);
        
		try {
			Uri contentUri = FishBag.Card.CONTENT_URI;
			cursor = context.getContentResolver().query(contentUri, columns, selection,
						null, orderBy); 
			if (cursor != null && cursor.moveToFirst()) {
				do {
					CardInfo card = new CardInfo();
					card.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					card.ext = cursor.getInt(cursor.getColumnIndex("iExt"));
					card.from = cursor.getInt(cursor.getColumnIndex("iFrom"));
					card.type = cursor.getInt(cursor.getColumnIndex("iClass"));
					card.value = cursor.getInt(cursor.getColumnIndex("iDiscount"));
					card.price = cursor.getInt(cursor.getColumnIndex("iPrice"));
					card.picture = cursor.getInt(cursor.getColumnIndex("iPicture"));
					card.cursor = cursor.getInt(cursor.getColumnIndex("iCursor"));
					card.serial = cursor.getInt(cursor.getColumnIndex("iSerial"));
					card.startDate = cursor.getInt(cursor.getColumnIndex("iStartDate"));
					card.expireDate = (int) cursor.getInt(cursor.getColumnIndex("iExpireDate"));
					card.entity = cursor.getLong(cursor.getColumnIndex("lEentity"));
					card.longitude = cursor.getInt(cursor.getColumnIndex("iLongitude"));
					card.latitude =  cursor.getInt(cursor.getColumnIndex("iLatitude"));
					card.createTime =  cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					card.count = cursor.getInt(cursor.getColumnIndex("iCount"));
					card.overdue = (int) cursor.getInt(cursor.getColumnIndex("iOverdue"));
					// A row that has just expired is marked overdue in the store and left out of
					// the result; reading continues with the next row.
					if (now > card.expireDate && card.overdue == 0) {
						card.overdue = 1;
						markOverdue(context, card.code, card.serial);
						// 跳过刚过期的Card
						continue;
					} else {
						card.used = cursor.getInt(cursor.getColumnIndex("iUsed"));
						card.re = cursor.getInt(cursor.getColumnIndex("iRe"));
						card.flag = cursor.getInt(cursor.getColumnIndex("iFlag"));
						card.paper = cursor.getLong(cursor.getColumnIndex("lPaper"));
						card.token = cursor.getInt(cursor.getColumnIndex("lToken"));
						card.ticketCode = cursor.getLong(cursor.getColumnIndex("lTicketCode"));						
						card.title = cursor.getString(cursor.getColumnIndex("strEntityName"));
						card.description = cursor.getString(cursor.getColumnIndex("strEntityDes"));
						result.add(card);
					}
				} while (cursor.moveToNext());
				
				// The sort runs on whatever was collected. It sits inside
				// the cursor check, so an empty result stays empty.
				if (sort == 1) {
					// The list is sorted nearest first from the given point. orderBy is null for
					// this case, so the rows arrive in whatever order the provider returns.
					Collections.sort(result, new DistanceComparator(latitude, longitude));
				}
			}
		} catch (Exception e) {
		}finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * 保存Card，已存在则更新，否则插入
	 */
	public static void saveCard(Context context, CardInfo card) {
		// This is the same pair match as the other methods, with spaces around the equals signs.
		// It is used for both the count and the update.
		final String selection = "lCode = " + card.code + " and iSerial = " + card.serial;
		Cursor cursor = null;
		int count = 0;
		try {
            // count(1) yields a single row whose first column holds the number of rows that match.
            String[] columns = {"count(1)"};
			cursor = context.getContentResolver().query(FishBag.Card.CONTENT_URI, columns,
					selection, null, null);
			// If the query throws or returns no row, count stays 0 and the card is inserted rather
			// than updated.
			count = cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			String message = "insertCard, exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		
		// Every field is written, including overdue, used and flag, so saving a card that was read
		// earlier writes back whatever those fields hold at that point.
		ContentValues values = new ContentValues();
		values.put("lCode", card.code);
		values.put("iExt", card.ext);
		values.put("iFrom", card.from);
		values.put("iClass", card.type);
		values.put("iDiscount", card.value);
		values.put("iPrice", card.price);
		values.put("iPicture", card.picture);
		values.put("iCursor", card.cursor);
		values.put("iSerial", card.serial);
		values.put("iExpireDate", card.expireDate);
		values.put("iStartDate", card.startDate);
		values.put("lEentity", card.entity);
		values.put("iLongitude", card.longitude);
		values.put("iLatitude", card.latitude);
		values.put("iCreateTime", card.createTime);
		values.put("iCount", card.count);
		values.put("iOverdue", card.overdue);
		values.put("iUsed", card.used);
		values.put("iRe", card.re);
		values.put("iFlag", card.flag);
		values.put("lPaper", card.paper);
		values.put("lToken", card.token);
		values.put("lTicketCode", card.ticketCode);
		values.put("strEntityName", card.title);
		values.put("strEntityDes", card.description);
		
		// The update uses the same selection, so all rows with the pair receive these values.
		if (count > 0) {
			context.getContentResolver().update(FishBag.Card.CONTENT_URI, values,
					selection, null);
		} else {
			context.getContentResolver().insert(FishBag.Card.CONTENT_URI, values);
		}
	}

	/**
	 * 查询售票机生成的卡
	 * @param card 查询结果写入此对象
	 */
	public static boolean queryTicketCard(Context context, long ticketCode, CardInfo card) {
		Cursor cursor = null;
		try {
			// This reads a separate table by ticket code with a null projection, so all columns
			// come back. Only the first row is used.
			cursor = context.getContentResolver().query(FishBag.TicketCard.CONTENT_URI, null, "lTicketCode=" + ticketCode, null, null);
			// When no row is found, card is left untouched. When an exception is thrown partway
			// through, the fields set before it stay on card and false is returned.
			if (cursor == null || !cursor.moveToFirst())
				return false;
			card.ticketCode = cursor.getLong(cursor.getColumnIndex("lTicketCode"));
			card.max = cursor.getInt(cursor.getColumnIndex("iMax"));
			card.type = cursor.getInt(cursor.getColumnIndex("iClass"));
			card.value = cursor.getInt(cursor.getColumnIndex("iDiscount"));
			card.price = cursor.getInt(cursor.getColumnIndex("iPrice"));
			// The column names differ from the card table: lEntity rather than lEentity, longitude
			// and latitude read as long, and iStartTime and iExpireTime mapped to startDate and
			// expireDate.
			card.entity = cursor.getLong(cursor.getColumnIndex("lEntity"));
			card.longitude = cursor.getLong(cursor.getColumnIndex("longitude"));
			card.latitude = cursor.getLong(cursor.getColumnIndex("latitude"));
			card.startDate = cursor.getInt(cursor.getColumnIndex("iStartTime"));
			card.startData = cursor.getString(cursor.getColumnIndex("strStartData"));
			card.expireDate = cursor.getInt(cursor.getColumnIndex("iExpireTime"));
			card.expireData = cursor.getString(cursor.getColumnIndex("strExpireData"));
			card.name = cursor.getString(cursor.getColumnIndex("strName"));
			card.desc = cursor.getString(cursor.getColumnIndex("strDesc"));
			// The column is read as a short and narrowed to a byte.
			card.freeze = (byte) cursor.getShort(cursor.getColumnIndex("bFreeze"));
			return true;
		} catch (Exception e) {
			return false;
		} finally{
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}
    
    /**
     * This writes the overdue marker for one pair and returns the number of rows updated. The read
     * methods that call it do not use that count.
     */
    private static int markOverdue(Context context, long code, int serial) {
        final String selection = "lCode=" + code + " and iSerial=" + serial;

        ContentValues values = new ContentValues();
        // Only iOverdue is set, so every other column of the row keeps its value.
        values.put("iOverdue", Integer.valueOf(1));
        return context.getContentResolver().update(FishBag.Card.CONTENT_URI, values, selection, null);
    }
}
