/*
 * Pulls entity-related data from the server through the inherited session and writes it into
 * content-provider tables, caches held on the context, and files. Each sync method builds one
 * request with buildRequest and loads it into the session. It sends the request with
 * session.sendRequest or with transmit on an entity code, checks the reply with checkResult, then
 * reads optional fields from the session. Hamlet syncing pages through results recursively,
 * carrying version, cursor, hasCursor and lCodes between pages, and clears them with reset when a
 * pass ends or fails.
 */
package com.cytanix.util.broadcast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.EntityTable;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.struct.record.AdRecord;
import com.cytanix.util.struct.record.NewsRecord;
import com.cytanix.util.struct.record.ParseRecordAdPaper;
import com.cytanix.util.struct.record.ParseRecordNews;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.message.ExtendedInfo;
import com.cytanix.util.struct.message.ExtendedInfoParser;
import com.cytanix.util.struct.message.TextPayload;
import com.cytanix.util.struct.message.TextPayloadParser;
import com.cytanix.util.struct.a.ListParser;
import com.cytanix.util.struct.player.RoleWriter;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.RequestParams;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

import java.util.ArrayList;

/**
 * 同步处于list种的实体 
 */
public final class EntitySync extends OperationBase {
	
	/**
	 * Version sent as field 35 of every hamlet page request; loadHamlets seeds it from the last
	 * time stored under key 149, or forces 0 for a full pass.
	 */
	private int version;
	/**
	 * Cursor read from field 35 of the first page answered, and saved under key 149 only when the
	 * pass finishes.
	 */
	private int cursor;
	/**
	 * Set once the first page's cursor is read, so later pages of the same pass cannot replace it.
	 */
	private boolean hasCursor;
	
	/**
	 * Local hamlet codes not yet returned during a full pass; each code a page returns is removed,
	 * and the rows for any codes left at the end are deleted. Null means the pass has no deletion
	 * step.
	 */
	private ArrayList<Long> lCodes;
	
	public EntitySync(AppCore ctx) {
		super(ctx);
	}
	
	/**
	 * Clears the paging state after a pass finishes or any page fails, so the next pass starts
	 * without a stale cursor or deletion list.
	 */
	private void reset() {
		hasCursor = false;
		version = 0;
		cursor = 0;
		if (lCodes != null) {
			lCodes = null;
		}
	}
	
	/**
	 * 分页同步Hamlet信息
	 */
	private int syncHamlets(int count) {
		// count is the number of entries already stored in this pass (0 on the first page) and is
		// sent as field 12 together with the version.
		byte[] bs = buildRequest(134381575, session.sessionId, 13, 1);
		session.loadResponse(134381575, bs);
		session.writeEmptyInt((short) 35, version);
		session.writeEmptyInt((short) 12, count);
		
		int ret = session.sendRequest(false, false);
		
		if (ret != 0) {
			reset();
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			reset();
			return ret;
		}
		
		int i = 0;
		// Field 18 repeats once per hamlet; the loop runs while valueOffset is positive and
		// advances with nextField, and entries with code 0 are neither stored nor counted.
		if (session.seekField((short) 18)) {
			while (session.valueOffset > 0) {
				ExtendedInfoParser parser = new ExtendedInfoParser(session);
				ExtendedInfo ei = new ExtendedInfo();
				parser.parseStruct(ei);
				
				if (ei.code != 0L) {
					ContentValues values = new ContentValues();
					values.put("iExt", ei.ext);
					values.put("iSpot", ei.spot);
					values.put("iMark", ei.mark);
					values.put("iVip", ei.vip);
					values.put("iType", ei.type);
					values.put("iReserved", ei.reserved);
					values.put("icursor", ei.cursor);
					values.put("iPool", ei.pool);
					values.put("iGame", ei.game);
					values.put("iConsumer", ei.consumer);
					values.put("iPod", ei.pod);
					values.put("iSpotCount", ei.spotCount);
					values.put("iEchoTime", ei.echoTime);
					values.put("iUpdateTime", ei.updateTime);
					values.put("iCreateTime", ei.createTime);
					// Upsert keyed by lCode: the update runs first, and only when it changed no
					// rows is lCode added to the values and a new row inserted.
					String selection = "lCode=" + ei.code;
					if (context.getContentResolver().update(EntityTable.HamletInfo.CONTENT_URI, values, selection, null) <= 0) {
						values.put("lCode", ei.code);
						context.getContentResolver().insert(EntityTable.HamletInfo.CONTENT_URI, values);
					}
					// i counts stored entries only; it sets the offset for the next page and also
					// decides whether paging stops.
					++i;
					if (lCodes != null) {
						lCodes.remove(Long.valueOf(ei.code));
					}
				}
				
				session.nextField();
			}
		}
		
		if (session.seekField((short) 35)) {
			if (!hasCursor) {
				cursor = session.readInt();
				hasCursor = true;
			}
		}
		
		// A positive field 313 together with a non-empty page recurses with count plus i; pages of
		// 50, 30 and then 0 entries are requested with counts 0, 50 and 80. Otherwise the pass
		// finishes here. When field 313 is absent, the method returns without saving the cursor or
		// resetting.
		if (session.seekField((short) 313)) {
			if (session.readInt() > 0 && i > 0) {
				return syncHamlets(count + i);
			} else {
				// The cursor is stored only after the last page, so a pass that fails partway
				// keeps the previous last time.
				SettingsStore.saveLastTime(context, 149, cursor);
				
				// Codes still in lCodes were returned by no page of this full pass, so their rows
				// are removed from the hamlet table.
				if (lCodes != null) {
					count = lCodes.size();
					if (count > 0) {
						for (int j = 0; j < count; ++j) {
							context.getContentResolver().delete(EntityTable.HamletInfo.CONTENT_URI, "lCode=" + lCodes.get(j).longValue(), null);
						}
						lCodes.clear();
					}
				}
				
				reset();
				return ret;
			}
		}
		
		return ret;
	}
	
	public final int loadHamlets(int count, boolean refresh) {
		// A ready context with a stored last time forces version to 0 and loads every local hamlet
		// code, making this a full pass that also deletes rows the server no longer returns.
		// Otherwise the pass is incremental from the stored version. Paging always starts at count
		// 0.
		version = SettingsStore.getLastTime(context, 149L);
		if (context.ready && version != 0) {
			version = 0;
			lCodes = EntityDao.getHamletCodes(context);
		}
		
		return syncHamlets(0);
	}
	
	/**
	 * 同步配置相隔信息
	 */
	public final int syncAssortments(int dbCursor) {
		byte[] bs = buildRequest(557112, session.sessionId, 0, 1);
		session.loadResponse(557112, bs);
		// Fields 45 and 110 are always written as 0 for this request.
		session.writeEmptyInt((short) 45, 0);
		session.writeEmptyInt((short) 110, 0);
		
		int ret = session.sendRequest(false, false);
		if (ret != 0) {
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			return ret;
		}
		
		// Each repeated field 103 entry updates two places: the text cached on the context under
		// its code and subCode, then the assortment row keyed by sTYpe and sSub, which is inserted
		// with both keys when the update matched nothing.
		if (session.seekField((short) 103)) {
			while (session.valueOffset > 0) {
				TextPayloadParser parser = new TextPayloadParser(session);
				TextPayload tp = new TextPayload();
				parser.parseStruct(tp);
				
				context.getOrCreateStringHolder(tp.code, tp.subCode).text = tp.text;
				
				ContentResolver resolver = context.getContentResolver();
				Uri uri = EntityTable.AssortmentInfo.CONTENT_URI;
				String selection = "sTYpe=" + tp.code + " and sSub=" + tp.subCode;
				ContentValues values = new ContentValues();
				values.put("strName", tp.text);
				if (resolver.update(uri, values, selection, null) <= 0) {
					values.put("sTYpe", tp.code);
					values.put("sSub", tp.subCode);
					resolver.insert(uri, values);
				}
				
				session.nextField();
			}
		}
		
		return ret;
	}
	
	/**
	 * 同步entityinfo
	 */
	public final int syncEntityInfo(long entityCode) {
		// Only codes for which BitFields.getBits58 gives 2 are requested; any other code returns
		// -1 before anything is sent or written.
		int bits = BitFields.getBits58(entityCode);
		if (bits != 2) {
			return -1;
		}
		
		// Sent with transmit on the entity code rather than session.sendRequest.
		byte[] bs = buildRequest(65541, entityCode, 2, 1);
		session.loadResponse(65541, bs);
		
		int ret = transmit(entityCode, 0, false);
		if (ret != 0) {
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			return ret;
		}
		
		// Every reply field is optional: imageModel and typeSub default to 0, and images stays
		// null when field 30 is absent or holds no nonzero codes.
		byte imageModel = 0;
		if (session.seekField((short) 39)) {
			imageModel = session.readByte();
		}
		
		long[] images = null;
		if (session.seekField((short) 30)) {
			ListParser parser = new ListParser(session);
			
			ArrayList<Long> imageCodes = new ArrayList<Long>();
			parser.readNonZeroLongs(imageCodes);
			
			int count = imageCodes.size();
			if (count > 0) {
				images = new long[count];
				for (int i = 0; i < count; ++i) {
					images[i] = imageCodes.get(i);
				}
			}
		}
		
		int typeSub = 0;
		if (session.seekField((short) 45)) {
			typeSub = session.readInt();
		}
		
		// 清除编码中第19~33位
		long code = ~0x3fff80000L & entityCode;
		// Example: entityCode 0x400080005 masks to 0x400000005, since bit 34 and the low bits lie
		// outside the mask. A code whose set bits all fall in the masked range becomes 0, and no
		// row is written.
		if (code != 0L) {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = EntityTable.EntityInfo.CONTENT_URI;
			ContentValues values = new ContentValues();
			values.put("bImageModel", imageModel);
			values.put("imageCodeArray", DateUtils.longsToBytes(images));
			values.put("typeSub", typeSub);
			// On an update miss the row is inserted under the masked lCode; an exception from the
			// insert is caught, and the request's result code is still returned.
			if (resolver.update(uri, values, "lCode=" + code, null) <= 0) {
				try {
					values.put("lCode", code);
					resolver.insert(uri, values);
				} catch(Exception e) {
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * 同步广告信息
	 */
	public final int syncEntityDetail(long entityCode, AdRecord ar) {
		// Sent with session.sendRequest; the reply goes into ar and a thumbnail file, and no table
		// is written here.
		byte[] bs = buildRequest(393238, entityCode, 0, 1);
		session.loadResponse(393238, bs);
	
		int ret = session.sendRequest(false, false);
		if (ret != 0) {
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			return ret;
		}
		
		if (session.seekField((short) 52)) {
			// Read before the thumbnail so that the file path below uses the server's record code;
			// without field 52, ar keeps its earlier recordCode and that code names the file.
			ar.recordCode = session.readLong();
		}
		
		if (session.seekField((short) 307)) {
			ar.title = session.readString();
		}
		
		if (session.seekField((short) 60)) {
			byte[] thumb = session.readBytes();
			BitmapUtils.saveBytes(thumb, AppStorage.getPaperThumbPath(context, ar.recordCode));
		}
		
		return ret;
	}
	
	/**
	 * 同步实体的信息，如名称、地址等
	 */
	public final int syncEntityProfile(EntityRequest request) {
		// Same request type as syncEntityInfo with 7 as the third buildRequest argument, and
		// without the BitFields check.
		byte[] bs = buildRequest(65541, request.code, 7, 1);
		session.loadResponse(65541, bs);
		
		int ret = transmit(request.code, 0, false);
		if (ret != 0) {
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			return ret;
		}
		
		// Each profile field is optional; a missing field leaves the value request already had,
		// and that value is what gets written to the table below.
		if (session.seekField((short) 322)) {
			request.sign = DateUtils.toHalfWidth(session.readString());//个性签名
		}
		if (session.seekField((short) 3)) {
			request.phone = session.readString();//业务电话
		}
		if (session.seekField((short) 24)) {
			request.url = session.readString();//业务链接
		}
		if (session.seekField((short) 352)) {
			// Longitude and latitude are read as unsigned ints.
			request.longitude = session.readUnsignedInt();//经度
		}
		if (session.seekField((short) 353)) {
			request.latitude = session.readUnsignedInt();//纬度
		}
		if (session.seekField((short) 103)) {
			request.industry = session.readInt();//行业
		}
		if (session.seekField((short) 348)) {
			request.address = DateUtils.toHalfWidth(session.readString());//地址
		}
		if (session.seekField((short) 8)) {
			request.name = session.readString();//实体名字
		}
		if (session.seekField((short) 104)) {
			request.color = session.readByte();//牌子的颜色
		}
		if (session.seekField((short) 133)) {
			request.paperCode = session.readLong();//广告牌编码
		}
		if (session.seekField((short) 21)) {
			request.wallUrl = session.readString();//壁纸
		}
		if (session.seekField((short) 356)) {
			// Field 356 holds a nested TLV blob. Each of its repeated field 52 ints packs an
			// assortment type in the high 16 bits and a subtype in the low 16 bits, so 0x00030007
			// gives type 3 and sub 7.
			byte[] tlvBytes = session.readBytes();
			if (tlvBytes != null) {
				ArrayList<Integer> list = new ArrayList<Integer>();
				TlvCodec tlv = new TlvCodec();
				tlv.setInput(tlvBytes, 0, tlvBytes.length);
				if (tlv.seekField((short) 52)) {
					while (tlv.valueOffset > 0) {
						list.add(tlv.readInt());
						tlv.nextField();
					}
				}
				
				int size = list.size();
				// The arrays are replaced only when at least one value was found; otherwise
				// request keeps its earlier arrays.
				if (size > 0) {
					request.assortmentTypes = new int[size];
					request.assortmentSubs = new int[size];
					for (int i = 0; i < size; ++i) {
						int value = list.get(i);
						request.assortmentTypes[i] = (value >> 16) & 0xFFFF;
						request.assortmentSubs[i] = value & 0xFFFF;
					}
				}
			}
		}
		if (session.seekField((short) 178)) {
			request.businessName = session.readString();//业务名称
		}
		if (session.seekField((short) 46)) {
			request.version = session.readShort();//信息维护的版本
		}
		if (session.seekField((short) 52)) {
			request.productCode = session.readLong();//产品编码
		}
		
		// The radius image is saved under request.code before the mask below is applied, so its
		// path uses the code as received.
		if (session.seekField((short) 22)) {
			{
				TokenParser parser = new TokenParser(session);
				Token token = new Token();
				parser.parseStruct(token);
				if (token.data != null) {
					YuyouMgr.saveRadiusImage(AppStorage.getEntityPath(context, request.code, 0), token);
				}
			}
		}
		
		// 清除编码中第19~33位
		request.code &= ~0x3fff80000L;
		
		{
			// From here request.code holds the masked value, and the caller sees that change; the
			// table row and the cached RequestParams are both keyed by it.
			ContentResolver resolver = context.getContentResolver();
			Uri uri = EntityTable.EntityInfo.CONTENT_URI;
			String selection = "lCode=" + request.code;
			ContentValues values = new ContentValues();
			
			String letter = null;
			// strName and letter are put only for a non-blank name, so an update with a blank name
			// keeps the stored name and initial.
			if (!StringHelper.isBlank(request.name)) {
				values.put("strName", request.name);
				
				letter = DateUtils.getPinyinInitial(request.name);
				values.put("letter", letter);
			}
			// The business initial falls back to an empty string, while strBusinessName is put
			// even when it is blank.
			String tag = "";
			if (!StringHelper.isBlank(request.businessName)) {
				tag = DateUtils.getPinyinInitial(request.businessName);
			}
			values.put("strBusinessName", request.businessName);
			values.put("strBusinessLetter", tag);
			values.put("strSign", request.sign);
			values.put("strPhone", request.phone);
			values.put("strUrl", request.url);
			values.put("iLongitude", request.longitude);
			values.put("iLatitude", request.latitude);
			values.put("iIndustry", request.industry);
			values.put("strAddress", request.address);
			
			values.put("bColor", request.color);//牌子的颜色
			values.put("lPaperCode", request.paperCode);//牌子的广告号
			values.put("strWallUrl", request.wallUrl);//壁纸
			values.put("version", request.version);
			values.put("lProductCode", request.productCode);
			
			values.put("assortmentTypeArray", new RoleWriter().encodeInts(request.assortmentTypes));
			values.put("assortmentSubArray", new RoleWriter().encodeInts(request.assortmentSubs));
			
			{
				// Copies the profile into the context's RequestParams for this code before the
				// table write, whatever that write's outcome: the name and its initial, the
				// assortment arrays, the phone, and the business name with its initial.
				RequestParams params = context.getOrCreateRequestParams(request.code);
				params.name = request.name;
				params.title = letter;
				params.imageIds = request.assortmentTypes;
				params.values = request.assortmentSubs;
				params.description = request.phone;
				params.url = request.businessName;
				params.tag = tag;
			}
			
			// lCode is added only on an update miss, and an exception from the insert is caught.
			if (resolver.update(uri, values, selection, null) <= 0) {
				try {
					values.put("lCode", request.code);
					resolver.insert(uri, values);
				} catch(Exception e) {
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * 同步实体的半径图片
	 */
	public final int syncRadiusImage(long entityCode) {
		// Same BitFields check and -1 result as syncEntityInfo; the request has 3 as the third
		// buildRequest argument.
		if (BitFields.getBits58(entityCode) != 2) {
			return -1;
		}
		
		byte[] bs = buildRequest(65541, entityCode, 3, 1);
		session.loadResponse(65541, bs);
		
		int ret = transmit(entityCode, 0, false);
		if (ret != 0) {
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			return ret;
		}
		
		if (session.seekField((short) 22)) {
			TokenParser parser = new TokenParser(session);
			Token token = new Token();
			parser.parseStruct(token);
			if (token.data != null) {
				// Written to entity path index 0, the same path syncEntityProfile uses, keyed by
				// the unmasked entityCode.
				YuyouMgr.saveRadiusImage(AppStorage.getEntityPath(context, entityCode, 0), token);
			}
		}
		
		return ret;
	}
	
	/**
	 * 同步实体的新闻和广告记录
	 */
	public final int syncEntityDetails(long entityCode, AdRecord ar) {
		byte[] bs = buildRequest(393235, entityCode, 0, 1);
		session.loadResponse(393235, bs);
		// The record code ar already holds is sent as field 52.
		session.writeEmptyLong((short) 52, ar.recordCode);
		
		int ret = session.sendRequest(false, false);
		if (ret != 0) {
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			// 返回72时清除实体的广告编码
			if (ret == 72) {
				// The paper code is set to 0 in local data before this error is returned; any
				// other failure returns with no local change.
				EntityDao.updatePaperCode(context, entityCode, 0L);
			}
			return ret;
		}
		
		NewsRecord news = null;
		
		if (session.seekField((short) 12)) {
			news = new NewsRecord();
			new ParseRecordNews(session).parseStruct(news);
		}
		
		if (session.seekField((short) 18)) {//广告记录
			// Field 18 fills ar from the reply, and ar is then saved through
			// EntityDao.saveEntityPaper; without that field ar is left unchanged.
			new ParseRecordAdPaper(session, entityCode, ar.recordCode, context).parseStruct(ar);
			EntityDao.saveEntityPaper(context, ar);
		}
		
		return ret;
	}
	
	/**
	 * 同步实体的图片
	 */
	public final int syncEntityImage(long entityCode) {
		// Request type 65542 with 32 as the third argument, sent with transmit and without a
		// BitFields check.
		byte[] bs = buildRequest(65542, entityCode, 32, 1);
		session.loadResponse(65542, bs);
		
		int ret = transmit(entityCode, 0, false);
		if (ret != 0) {
			return ret;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			return ret;
		}
		
		if (session.seekField((short) 60)) {
			TokenParser parser = new TokenParser(session);
			Token token = new Token();
			parser.parseStruct(token);
			if (token.data != null) {
				// Written to entity path index 1, separate from the radius image at index 0.
				AppStorage.writeFile(AppStorage.getEntityPath(context, entityCode, 1), token.data);
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns null when sending or the result check fails; otherwise returns the paper code from
	 * field 133, or 0 when that field is absent. The value is stored locally in both cases, so an
	 * absent field clears any stored paper code for the entity.
	 */
	public final Long syncPaperCode(long entityCode) {
		byte[] bs = buildRequest(65541, entityCode, 256, 1);
		session.loadResponse(65541, bs);
		
		int ret = transmit(entityCode, 0, false);
		if (ret != 0) {
			return null;
		}
		
		ret = checkResult(session);
		if (ret != 0) {
			return null;
		}
		
		
		long paperCode = 0;
		//获取广告牌
		if (session.seekField((short) 133)) {
			paperCode = session.readLong();
		}
		EntityDao.updatePaperCode(context, entityCode, paperCode);
		
		return paperCode;
	}
}
