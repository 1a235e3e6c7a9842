/*
 * Reads and writes entity, assortment, hamlet and paper rows through the app's ContentResolver,
 * and each single-entity lookup or write matches lCode against the masked incoming code. Name
 * lookups go through cache objects held by AppCore for each code. getCachedEntityName fills a
 * RequestParams through fillEntityObj only when its name is blank, fillEntityByGeneral refreshes
 * that same object, and getEntityDisplayName falls back to EntitySync when the cache yields
 * nothing. updateLastTime and saveEntityPaper update first and insert only when no row changed.
 * Most readers swallow query exceptions and return null, 0, false or an empty list.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.provider.tables.EntityTable;
import com.cytanix.util.provider.tables.EntityTable.EntityInfo;
import com.cytanix.util.provider.tables.EntityTable.EntityPaper;
import com.cytanix.util.provider.tables.EntityTable.HamletInfo;
import com.cytanix.util.struct.game.Point;
import com.cytanix.util.struct.game.Session;
import com.cytanix.util.struct.game.Stamp;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.record.AdRecord;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.RequestParams;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.StringHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static helpers; queryIntValue and queryCount are called unqualified and come from the
 * ContentQuery superclass.
 */
public final class EntityDao extends ContentQuery {

	/**
	 * Reads the bImageModel column of the row whose lCode equals the masked code, using the
	 * inherited queryIntValue helper.
	 */
	public static int getImageModel(Context context, long entityCode) {
		// every entity code is stored with bits 19-33 cleared
		return queryIntValue(context.getContentResolver(), EntityTable.EntityInfo.CONTENT_URI, "lCode=" + (entityCode & ~0x3fff80000L), "bImageModel");
	}
	
	/**
	 * 业务名称
	 * @param app
	 * @param fpType
	 * @param fpSub
	 * @return
	 */
	public static String getAssortmentName(AppCore app, int fpType, int fpSub) {
		// The holder for this type and sub pair caches the name, so a non-blank cached text skips
		// the provider query entirely.
		StringHolder holder = app.getOrCreateStringHolder(fpType, fpSub);
		if (!StringHelper.isBlank(holder.text)) {
			return holder.text;
		}
		// The selection is built by concatenating the two ints, and only the first matching row is
		// read.
		String selection = "sTYpe=" + fpType + " and sSub=" + fpSub;
		String[] columns = new String[] { "strName" };
		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(EntityTable.AssortmentInfo.CONTENT_URI, columns, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String name = cursor.getString(0);
					// Storing the name in the holder lets later calls with the same pair return it
					// without a query.
					holder.text = name;
					return name;
				}
			}
		} catch (Exception e) {
			String message = "getAssortmentName, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		// Reached when no row matches or the query throws; nothing is cached in that case.
		return null;
	}
	
	/**
	 * 获取缓存下来的名称(备注信息，没有的话在找默认名称)
	 * @param app
	 * @param entityCode
	 * @return
	 */
	public static String getCachedEntityName(AppCore app, long entityCode) {
		// The code is masked before lookup so the cache key is the same code that
		// fillEntityByGeneral and the lCode column use.
		entityCode = entityCode & ~0x3fff80000L;
		RequestParams obj = app.getOrCreateRequestParams(entityCode);
		// Only a blank cached name triggers a provider read; a matching row fills the name and
		// puts the business name into url.
		if (StringHelper.isBlank(obj.name)) {
			fillEntityObj(app, entityCode, obj);
		}
		// url carries strBusinessName (see fillEntityObj), so a business name wins over the plain
		// name; e.g. name "A" and url "B" returns "B".
		return StringHelper.isBlank(obj.url) ? obj.name : obj.url;
	}
	
	/**
	 * 根据固定id更新池里数据
	 * @param context
	 * @param entityCode
	 * @param lastTime
	 * @param poolStart
	 */
	public static void updatePoolState(Context context, long entityCode, int lastTime, int poolStart) {
		// Updates only an existing row; if no entity row has this code, nothing is inserted,
		// unlike in updateLastTime.
		ContentResolver resolver = context.getContentResolver();
		Uri uri = EntityTable.EntityInfo.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put("iLastPoolTime", lastTime);
		values.put("iPoolStart", poolStart);
		resolver.update(uri, values, "lCode=" + (entityCode & ~0x3fff80000L), null);
	}
	
	/**
	 * 展示名，签名
	 * @param context
	 * @param request
	 */
	public static boolean fillEntityNameAndSign(Context context, EntityRequest request) {
		boolean found = false;
		// The request's own code is overwritten with the masked value, so callers see the masked
		// code afterwards.
		request.code = request.code & ~0x3fff80000L;
		Cursor cursor = null;
		try {
			String[] columns = new String[] { "strBusinessName", "strName" ,"strSign"};
			cursor = context.getContentResolver().query(EntityInfo.CONTENT_URI, columns, "lCode=" + request.code, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					found = true;
					request.businessName = cursor.getString(0);
					// A non-blank business name is shown in place of the plain name. With no
					// matching row, request is left unchanged and false is returned.
					if (!StringHelper.isBlank(request.businessName)) {
						request.name = request.businessName;
					} else {
						request.name = cursor.getString(1);
					}
					request.sign = cursor.getString(2);
				}
			}
		} catch (Exception e) {
			String message = "getEntityNameAndSign, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return found;
	}
	
	/**
	 * 修改lastTime
	 * @param app
	 * @param entityCode
	 * @param lastTime
	 */
	public static void updateLastTime(AppCore app, long entityCode, long lastTime) {
		entityCode = entityCode & ~0x3fff80000L;
		ContentResolver resolver = app.getContentResolver();
		Uri uri = EntityInfo.CONTENT_URI;
		String selection = "lCode=" + entityCode;
		ContentValues values = new ContentValues();
		values.put("lastTime", lastTime);
		// update returns the number of changed rows; zero means no entity row with this code
		// exists yet.
		int row = resolver.update(uri, values, selection, null);
		if (row <= 0) {
			try {
				// lCode is added to the same values so the inserted row carries both the key and
				// lastTime; any insert failure is ignored.
				values.put("lCode", entityCode);
				resolver.insert(uri, values);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 根据亲友代码,保存纸条内容
	 * @param app
	 * @param record
	 */
	public static void saveEntityPaper(AppCore app, AdRecord record) {
		ContentResolver resolver = app.getContentResolver();
		Uri uri = EntityPaper.CONTENT_URI;
		String selection = "paperCode=" + record.recordCode;
		ContentValues values = new ContentValues();
		values.put("title", record.title);
		values.put("edUrl", record.link);
		values.put("status", record.height);
		values.put("expiratDate", record.width);
		values.put("entityCode", record.entityCode);
		values.put("expiratDateStr", record.dateText);
		// This is an upsert keyed on paperCode: update writes every field, and paperCode is added
		// only on the insert path when no row matched.
		int status = resolver.update(uri, values, selection, null);
		if (status <= 0) {
			values.put("paperCode", record.recordCode);
			resolver.insert(uri, values);
		}
	}
	
	/**
	 * 取数据库中id列表
	 * @param app
	 * @return
	 */
	public static ArrayList<Long> getHamletCodes(AppCore app) {
		Cursor cursor = null;
		ArrayList<Long> result = null;
		try {
			String selection = "lCode!=" + 0;
			String[] columns = new String[] { "lCode" };
			cursor = app.getContentResolver().query(HamletInfo.CONTENT_URI, columns, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// The list is created only once a first row exists, so the result is null
					// rather than empty when no hamlet has a non-zero lCode.
					result = new ArrayList<Long>();
					long code;
					do {
						code = cursor.getLong(0);
						result.add(code);
					} while (cursor.moveToNext());
				}
			}
			// Returning from inside try still runs the finally block, so the cursor is closed
			// before the list is handed back; a thrown exception also ends in null.
			return result;
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	
	/**
	 * 取亲友备注信息(详细信息,业务信息)
	 * @param app
	 * @param entityCode
	 * @param obj
	 * @return
	 */
	public static boolean fillEntityObj(AppCore app, long entityCode, RequestParams obj) {
		// Masked so this method and getCachedEntityName address the same lCode row.
		entityCode = entityCode & ~0x3fff80000L;
		String selection = "lCode=" + entityCode;
		String[] columns = new String[] { "strName", "letter", "assortmentTypeArray", "assortmentSubArray", "strPhone", "strBusinessName", "strBusinessLetter" };
		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(EntityInfo.CONTENT_URI, columns, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					obj.name = cursor.getString(0);
					obj.title = cursor.getString(1);
					// The two blobs are packed int arrays, each decoded by ArrayReader over its
					// whole length; a null blob leaves the earlier imageIds or values in obj
					// untouched.
					byte[] types = cursor.getBlob(2);
					if (types != null) {
						ArrayReader reader = new ArrayReader(types, 0, types.length);
						obj.imageIds = reader.readIntArray();
					}
					byte[] values = cursor.getBlob(3);
					if (values != null) {
						ArrayReader reader = new ArrayReader(values, 0, values.length);
						obj.values = reader.readIntArray();
					}
					obj.description = cursor.getString(4);
					// strBusinessName goes into url and strBusinessLetter into tag, and
					// getCachedEntityName relies on url holding the business name.
					obj.url = cursor.getString(5);
					obj.tag = cursor.getString(6);
					// Returns true only when a row matched, with fields copied from the first row.
					return true;
				}
			}
		} catch (Exception e) {
			String message = "setEntityObjByEntity, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return false;
	}
	
	/**
	 * 根据通用字段填充
	 * @param app
	 * @param request
	 * @return
	 */
	public static boolean fillEntityByGeneral(AppCore app, EntityRequest request) {
		// The masked code is written back into the request and also used as the cache key below.
		request.code = request.code & ~0x3fff80000L;
		Cursor cursor = null;
		try {
			String[] columns = new String[] { "strName", "strSign", "strPhone", "strUrl",
					"iLongitude", "iLatitude", "strAddress", "bColor", "lPaperCode",
					"strWallUrl", "assortmentTypeArray", "assortmentSubArray", "letter", "strBusinessName", "strBusinessLetter"};
			String selection = "lCode=" + request.code;
			cursor = app.getContentResolver().query(EntityInfo.CONTENT_URI, columns, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					request.name = cursor.getString(0);
					request.sign = cursor.getString(1);
					request.phone = cursor.getString(2);
					request.url = cursor.getString(3);
					request.longitude = cursor.getInt(4);
					request.latitude = cursor.getInt(5);
					request.address = cursor.getString(6);
					// The stored int is narrowed to its low 8 bits; e.g. 300 becomes 44.
					request.color = (byte) cursor.getInt(7);
					request.paperCode = cursor.getLong(8);
					request.wallUrl = cursor.getString(9);
					
					byte[] image_type_array = cursor.getBlob(10);
					if (image_type_array != null) {
						ArrayReader reader = new ArrayReader(image_type_array, 0, image_type_array.length);
						request.assortmentTypes = reader.readIntArray();
					}
					byte[] image_sub_array = cursor.getBlob(11);
					if (image_sub_array != null) {
						ArrayReader reader = new ArrayReader(image_sub_array, 0, image_sub_array.length);
						request.assortmentSubs = reader.readIntArray();
					}
					String title = cursor.getString(12);
					request.businessName = cursor.getString(13);
					String tag = cursor.getString(14);
					// Mirrors fillEntityObj's column-to-field mapping into the shared cache
					// object, so a later getCachedEntityName can skip its own query when the name
					// is non-blank.
					RequestParams obj = app.getOrCreateRequestParams(request.code);
					obj.name = request.name;
					obj.title = title;
					obj.imageIds = request.assortmentTypes;
					// The arrays are assigned by reference, so the request and the cached object
					// share them.
					obj.values = request.assortmentSubs;
					obj.description = request.phone;
					obj.url = request.businessName;
					obj.tag = tag;
					return true;
				}
			}
		} catch (Exception e) {
			String message = "getEntityByGeneral, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return false;
	}
	
	/**
	 * 获取展示名
	 * @param app
	 * @param entityCode
	 * @return
	 */
	public static String getEntityDisplayName(AppCore app, long entityCode) {
		// Masking is idempotent, so getCachedEntityName masking again yields the same code.
		entityCode = entityCode & ~0x3fff80000L;
		String result = getCachedEntityName(app, entityCode);
		if (StringHelper.isBlank(result)) {
			// When neither the cache nor the table gives a name, a fresh request goes to
			// EntitySync.syncEntityProfile, and a non-blank business name is again preferred over
			// the name.
			EntityRequest request = new EntityRequest(entityCode);
			new EntitySync(app).syncEntityProfile(request);
			if (StringHelper.isBlank(request.businessName)) {
				result = request.name;
			} else {
				result = request.businessName;
			}
		}
		return result;
	}
	
	/**
	 * 好友列表
	 * @param context
	 * @param hubs
	 * @return
	 */
	public static ArrayList<Stamp> loadFriendList(Context context, HashMap<Long, Profile> hubs) {
		ArrayList<Stamp> stamps = new ArrayList<Stamp>();
		Profile profile;
		Stamp stamp;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = EntityTable.EntityInfo.CONTENT_URI;
		String selection = "lCode!=0 ";
		// The middle term is a comparison, so within one iPoolStart, rows whose iLastPoolTime is
		// not later than the current time (false, 0) sort before later ones (true, 1); ties then
		// fall back to letter in descending order.
		String sortOrder = "iPoolStart asc ,iLastPoolTime>" + DateUtils.getCurrentTime() + " asc,letter desc";
		Cursor cursor = null;
		try {
			// A null projection returns every column, which is why lCode's index is looked up by
			// name.
			cursor = resolver.query(uri, null, selection, null, sortOrder);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						profile = new Profile();
						stamp = new Stamp();
						// Each row's code becomes both the profile's key in hubs and the stamp's
						// time; a repeated code overwrites the earlier map entry but still adds
						// another stamp.
						profile.timeStamp = (cursor.getLong(cursor.getColumnIndex("lCode")));
						stamp.stampTime = profile.timeStamp;
						stamp.stampType = 1;
						stamps.add(stamp);
						profile.stateCode = 1;
						hubs.put(profile.timeStamp, profile);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			String message = "getFriendList, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		// Never null: an empty list comes back when there are no rows or the query fails, and hubs
		// is filled only up to any failure.
		return stamps;
	}
	
	/**
	 *	联系人列表
	 * @param context
	 * @param hubs
	 * @return
	 */
	public static ArrayList<Point> loadEntityList(Context context, HashMap<Long, Session> hubs) {
		// Runs the same query and ordering as loadFriendList; each code goes into a Point's
		// balance with currency 1 and into a Session keyed by that code.
		ArrayList<Point> points = new ArrayList<Point>();
		Point point;
		Session session;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = EntityTable.EntityInfo.CONTENT_URI;
		String selection = "lCode!=0 ";
		String sortOrder = "iPoolStart asc ,iLastPoolTime>" + DateUtils.getCurrentTime() + " asc,letter desc";
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, selection, null, sortOrder);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						session = new Session();
						point = new Point();
						session.seed = (cursor.getLong(cursor.getColumnIndex("lCode")));
						point.balance = session.seed;
						point.currency = 1;
						points.add(point);
						hubs.put(session.seed, session);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			String message = "getFriendList, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return points;
	}
	
	/**
	 * 修改纸条代码
	 * @param app
	 * @param entityCode
	 * @param paperCode
	 */
	public static void updatePaperCode(AppCore app, long entityCode, long paperCode) {
		entityCode = entityCode & ~0x3fff80000L;
		ContentResolver resolver = app.getContentResolver();
		Uri uri = EntityInfo.CONTENT_URI;
		String selection = "lCode=" + entityCode;
		ContentValues values = new ContentValues();
		values.put("lPaperCode", paperCode);
		// There is no insert fallback, so an unknown code changes nothing.
		resolver.update(uri, values, selection, null);
	}
	
	/**
	 * 清空业务信息
	 * @param app
	 * @return
	 */
	public static boolean clearAssortments(AppCore app) {
		// Counts every row of the assortment table with a null selection and reports true when the
		// count is above zero.
		int ret = queryCount(app.getContentResolver(), EntityTable.AssortmentInfo.CONTENT_URI, null);
		return ret > 0;
	}
	
	/**
	 * 取形象参数
	 * @param context
	 * @param entityCode
	 * @return
	 */
	public static long[] getImageCodes(Context context, long entityCode) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = EntityTable.EntityInfo.CONTENT_URI;
		String selection = "lCode=" + (entityCode & ~0x3fff80000L);
		String[] columns = new String[] { "imageCodeArray", "bImageModel" };
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// imageCodeArray holds longs packed in a blob, and bImageModel then caps how many
				// of them are returned.
				long[] imageCodeArray = DateUtils.bytesToLongs(cursor.getBlob(0));
				if (imageCodeArray != null) {
					int imageModel = cursor.getInt(1);
					// A model of zero or below yields null even when codes exist.
					if (imageModel <= 0) {
						return null;
					}
					// For example, model 2 with 5 stored codes returns the first 2, while model 7
					// with 5 codes returns all 5 as stored.
					if (imageModel < imageCodeArray.length) {
						long[] imageCodes = new long[imageModel];
						System.arraycopy(imageCodeArray, 0, imageCodes, 0, imageCodes.length);
						return imageCodes;
					}
					return imageCodeArray;
				}
			}
			// Also null when no row matches or the blob decodes to null.
			return null;
		} catch (Exception e) {
			String message = "getEntityImageCodeArray, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Reads lPaperCode of the masked entity; 0 also comes back when the row is missing or the
	 * query fails.
	 */
	public static long getPaperCode(AppCore app, long entityCode) {
		Cursor cursor = null;
		try {
			String[] columns = new String[] { "lPaperCode" };
			String selection = "lCode = " + (entityCode & ~0x3fff80000L);
			cursor = app.getContentResolver().query(EntityInfo.CONTENT_URI, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} catch (Exception e) {
			String message = "getEntityPaperCode, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return 0;
	}
	
	/**
	 * 纸条的标题(业务名称)
	 * @param app
	 * @param paperCode
	 * @return
	 */
	public static String getPaperTitle(AppCore app, long paperCode) {
		// Looks up the EntityPaper row saved by saveEntityPaper under the same paperCode; null
		// when it is absent.
		String selection = "paperCode=" + paperCode;
		String[] columns = new String[] { "title" };
		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(EntityPaper.CONTENT_URI, columns, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					return cursor.getString(0);
				}
			}
		} catch (Exception e) {
			String message = "getPaperTitle, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	
	/**
	 * 获取纸条过期时间
	 * @param app
	 * @param paperCode
	 * @return
	 */
	public static int getPaperExpiratDate(AppCore app, long paperCode) {
		// Returns the expiratDate column, which saveEntityPaper fills from record.width; 0 when no
		// row matches or the query fails.
		String selection = "paperCode=" + paperCode;
		String[] columns = new String[] { "expiratDate" };
		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(EntityPaper.CONTENT_URI, columns, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					return cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			String message = "getPaperExpiratDate, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return 0;
	}
	
}
