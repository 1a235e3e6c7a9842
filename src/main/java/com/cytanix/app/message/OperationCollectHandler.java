/*
 * Runs collect operations against the server through the inherited session. Each operation follows
 * the same order: buildRequest, then loadResponse, then writing fields, then sendRequest, then
 * checkResult, and a nonzero code from any step is returned. fetchCollects has two phases. It
 * first lists the entries for a year. It then requests each entry's full body, records its index
 * header through the content provider, and for selected attribute classes hands type-400 messages
 * to sendTopic. The fields request, message and reader carry the current item from the
 * fetchCollects loop into sendTopic, so sendTopic only sees valid state while that loop runs.
 * uploadCollect rebuilds a Key from the file record that sendTopic stored and saves the returned
 * bytes as a picture.
 */
package com.cytanix.app.message;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.data.CollectStore;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.provider.tables.Collects;
import com.cytanix.util.provider.tables.Transmit;
import com.cytanix.util.struct.collect.CollectInfo;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.packet.FileRecord;
import com.cytanix.util.struct.packet.FlagInfo;
import com.cytanix.util.struct.packet.FlagParser;
import com.cytanix.util.struct.packet.Key;
import com.cytanix.util.struct.packet.KeyEncoder;
import com.cytanix.util.struct.packet.PairParser;
import com.cytanix.util.struct.packet.ResultInfo;
import com.cytanix.util.struct.packet.ResultParser2;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class OperationCollectHandler extends OperationBase {
	
	private static String tag2 = "OperationCollect";
	
	/**
	 * TLV reader over the current message body past its index header; fetchCollects replaces it
	 * for each qualifying item and sendTopic reads from it.
	 */
	public TlvCodec reader;
	
	/**
	 * Key sent for the current item; sendTopic copies its serial, flags and kindCode into the
	 * stored FileRecord.
	 */
	private Key request;
	/**
	 * Index header parsed from the current item's body; the attribute switch and sendTopic branch
	 * on its tags and class.
	 */
	private FlagInfo message;
	
	public OperationCollectHandler(AppCore context) {
		super(context);
	}
	
	/**
	 * The local row is deleted only when both sendRequest and checkResult return 0, so a failed
	 * server delete leaves local data untouched.
	 */
	public final int deleteCollect(long collectCode) {
		// The third buildRequest argument selects the operation in this class: 3 for delete, 0 for
		// listing, and 2 for fetching a single item.
		byte[] request = buildRequest(134448651, session.sessionId, 3, 1);
		session.loadResponse(134448651, request);
		session.writeLongField((short) 52, collectCode);
		
		int result = session.sendRequest(false, false);
		
		if (result == 0) {
			result = checkResult(session);
			if (result == 0) {
				context.getContentResolver().delete(Collects.Collect.CONTENT_URI, "lNewMessageCode=" + collectCode, null);
			}
		}
		return result;
	}
	
	/**
	 * time is stamped into each listed record as both checksum and tag. The returned code reflects
	 * only the listing request, because failures inside the per-item loop skip that item without
	 * changing result.
	 */
	public final int fetchCollects(long time, int year) {
		byte[] request = buildRequest(134448651, session.sessionId, 0, 1);
		session.loadResponse(134448651, request);
		session.writeIntField((short) 35, year);
		
		int result = session.sendRequest(false, false);
		
		if (result == 0) {
			result = checkResult(session);
			if (result == 0) {
				List<ExtendedRecord> messages = new ArrayList<ExtendedRecord>();
				// Field 18 holds a run of entries, walked until valueOffset drops to 0. When the
				// field is absent, the list stays empty and no item requests are made.
				if (session.seekField((short) 18)) {
					while (session.valueOffset > 0) {
						ResultParser2 reader = new ResultParser2(session);
						ResultInfo resultInfo = new ResultInfo();
						reader.parseStruct(resultInfo);
						
						ExtendedRecord message = new ExtendedRecord();
						message.flags = 1;
						message.timestamp = resultInfo.messageCode;
						message.checksum = time;
						message.tag = time;
						message.sequence = 0;
						message.category = 5;
						message.size = resultInfo.index;
						message.count = resultInfo.timeValue;
						// level is derived from timeValue, which was just copied into count.
						message.level = (byte) DateUtils.yearSince2013(message.count);
						
						messages.add(message);
						
						session.nextField();
					}
				}
				
				// The server's field 35 value is persisted under slot 40, separately from the year
				// that was sent.
				if (session.seekField((short) 35))
					SettingsStore.saveLastTime(context, 40, session.readInt());
				
				// Each listed record gets its own request on the same session, one after another.
				for (int i = 0, j = messages.size(); i < j; i++) {
					ExtendedRecord message = messages.get(i);
					
					byte[] request2 = buildRequest(134448651, session.sessionId, 2, 1);
					session.loadResponse(134448651, request2);
					
					this.request = new Key();
					this.request.serial = message.timestamp;
					// sequence was set to 0 above, so flagA becomes 6 only if isUrgent(0) holds;
					// otherwise it is the category 5.
					this.request.flagA = ExtendedRecord.isUrgent(message.sequence) ? (byte) 6 : message.category;
					this.request.kindCode = message.size;
					this.request.flagC = 0;
					
					byte[] dataSub = new KeyEncoder().encode(this.request);
					session.writeField((short) 16, dataSub, 0, dataSub.length);
					
					ExtendedRecord.isAcknowledged(message.sequence);
					
					if (session.sendRequest(false, false) == 0) {
						if (checkResult(session) == 0) {
							byte[] data = session.getBody();
							
							// A body shorter than 32 bytes cannot hold the index header, so that
							// item is skipped.
							if (null == data || data.length < 32) 
								continue;
							
							// 数据
							FlagParser reader = new FlagParser(data, 0, data.length);
							
							// 索引解析
							this.message = new FlagInfo();
							reader.parseStruct(this.message);
							
							if (data.length > 102400) {
								String lengthInfo = "code:" + this.message.messageCode + ",content len:" + data.length;
							}
							
							// 记录索引
							insertMessage(context, this.message);
							
							if (this.message.senderCode == 0L && this.message.receiverCode == 0L) {
								String messageInfo = "msg:" + this.message.messageCode + ",sender:" + this.message.messageCode + ",recver:" + this.message.receiverCode
										+ ",cls:" + (int) this.message.attribClass + ",type:" + this.message.messageType;
								continue;
							}
							
							// Only these attribute classes have their body parsed, and within them
							// only messageType 400 leads to a saved collect.
							switch (this.message.attribClass) {
							case 5:
							case 6:
							case 7:
							case 8:
							case 16:
							case 18:
								// 跳过32字节的索引头
								this.reader = new TlvCodec();
								this.reader.setInput(data, 32, data.length - 32);
								
								switch (this.message.messageType) {
								case 400:
									sendTopic(message);
									break;
								}
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * The request header is loaded before the cache lookup. A missing FileRecord returns -7
	 * without sending anything.
	 */
	public final int uploadCollect(long collectCode) {
		byte[] request = buildRequest(134448651, session.sessionId, 2, 1);
		session.loadResponse(134448651, request);
		
		FileRecord cacheRecord = TransmitRecordDao.queryRecordMsgLink(context, collectCode);
		if (null == cacheRecord) 
			return -7;
		
		Key key = new Key();
		key.count = cacheRecord.rawLen;
		key.serial = collectCode;
		key.levelCode = cacheRecord.start;
		key.kindCode = cacheRecord.messageIndex;
		key.flagA = (byte) cacheRecord.messageClass;
		key.flagB = (byte) cacheRecord.session;
		// flagC is 1 here, whereas the fetch loop sends 0.
		key.flagC = 1;
		
		byte[] dataSub = new KeyEncoder().encode(key);
		session.writeField((short) 16, dataSub, 0, dataSub.length);
		
		int result = session.sendRequest(false, false);
		if (result == 0) {
			result = checkResult(session);
			if (result == 0) {
				// The picture is written only when the response carries field 18.
				if (session.seekField((short) 18))
					BitmapUtils.savePicFile(session.readBytes(), AppStorage.getCycleSizedPath(context, collectCode, 1), 300.0F);
			}
		}
		
		return result;
	}
	
	/**
	 * Writes one Transmit.RecordMessage row per fetched message, mapping every index header field
	 * to its provider column.
	 */
	private static void insertMessage(Context context, FlagInfo message) {
		ContentValues values = new ContentValues();
		values.put("lMessageCode", Long.valueOf(message.messageCode));
		values.put("lSenderCode", Long.valueOf(message.senderCode));
		values.put("lReceiverCode", Long.valueOf(message.receiverCode));
		values.put("iMessageType_12", Integer.valueOf(message.messageType));
		values.put("iSession_8", Integer.valueOf(message.session));
		values.put("iPackage_7", Integer.valueOf(message.packageId));
		values.put("iMedia_5", Integer.valueOf(message.media));
		values.put("sTag", Short.valueOf(message.tag));
		values.put("sTagShow8_1", Byte.valueOf(message.tagShow8));
		values.put("sTagSystemTxt_1", Byte.valueOf(message.tagSystemTxt));
		values.put("sTagThumb_1", Byte.valueOf(message.tagThumb));
		values.put("sTagSubitTxt_1", Byte.valueOf(message.tagSubitTxt));
		values.put("sTagRelatedCode_1", Byte.valueOf(message.tagRelatedCode));
		values.put("sTagProductCode_1", Byte.valueOf(message.tagProductCode));
		values.put("sTagPrivateCode_1", Byte.valueOf(message.tagPrivateCode));
		values.put("sTagCrowd_1", Byte.valueOf(message.tagCrowd));
		values.put("sTagGroup_1", Byte.valueOf(message.tagGroup));
		values.put("sTagAction_1", Byte.valueOf(message.tagAction));
		values.put("sTagMedia_2", Byte.valueOf(message.tagMedia));
		values.put("sTagRaw_2", Byte.valueOf(message.tagRaw));
		values.put("sTagPaper_1", Byte.valueOf(message.tagPaper));
		values.put("sTagTransfer_1", Byte.valueOf(message.tagTransfer));
		values.put("sAttrib", Short.valueOf(message.attrib));
		values.put("sAttribClass_6", Byte.valueOf(message.attribClass));
		values.put("sAttrib_Ring_1", Byte.valueOf(message.attribRing));
		values.put("sAttrib_Action_1", Byte.valueOf(message.attribAction));
		values.put("sAttrib_Hide_1", Byte.valueOf(message.attribHide));
		values.put("sAttrib_Ins_1", Byte.valueOf(message.attribIns));
		values.put("sAttrib_Board_1", Byte.valueOf(message.attribBoard));
		values.put("sAttrib_NoTransfer_1", Byte.valueOf(message.attribNoTransfer));
		values.put("sAttrib_NoCopy_1", Byte.valueOf(message.attribNoCopy));
		values.put("sAttrib_Permanent_1", Byte.valueOf(message.attribPermanent));
		values.put("sAttrib_Alarm_1", Byte.valueOf(message.attribAlarm));
		values.put("sAttribReserved_1", Byte.valueOf(message.attribReserved));
		context.getContentResolver().insert(Transmit.RecordMessage.CONTENT_URI, values);
	}
	
	/*
	 * 收藏话题
	 */
	private void sendTopic(ExtendedRecord message) {
		// This method depends on this.message, this.reader and this.request having been set by
		// fetchCollects for the same item.
		CollectInfo collect = new CollectInfo();
		collect.messageCode = this.message.messageCode;
		collect.senderCode = this.message.senderCode; 
		collect.kind = 1;
		
		if (reader.seekField((short) 292)) {
			// ownerCode keeps its default when field 292 is absent.
			collect.ownerCode = reader.readLong();
		}
		
		if (this.message.tagSubitTxt == 1 && reader.seekField((short) 9)) {
			collect.text = reader.readString();
			
			collect.picFlag = 0;
		}
		
		// When both text and thumbnail are present, picFlag ends as 1, because this block runs
		// after the text block.
		if (this.message.tagThumb == 1 && reader.seekField((short) 22)) {
			byte[] packed = reader.readBytes();
			String rootPath = AppStorage.baseDir + context.getUserCode() + File.separator + "Photo" + File.separator;
			byte[] thumbData = BitmapUtils.unpackBytes(packed);
			Bitmap bitmap = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
			// If decoding fails, no thumbnail file is written, but picFlag is still set to 1.
			if (bitmap != null) {
				Bitmap thumb = BitmapUtil.toThumbnail(bitmap, true);
				BitmapUtil.saveBitmap(rootPath + "ThumbX" + File.separator, thumb, String.valueOf(collect.messageCode) + "jpg", 100, 150.0F);
			}
			
			collect.picFlag = 1;
		}
		
		// If formatting the time throws, time stays unset and the collect is saved anyway.
		try {
			collect.time = DateUtils.formatLocalDateTime(message.count);
		} catch (Exception e) {
			String error = "send topic " + e.toString();
		}
		
		CollectStore.saveCollect(context, collect);
		
		if ((this.message.tagMedia == 1 || this.message.tagRaw == 1) && reader.seekField((short) 17)) {
			PairParser reader = new PairParser(this.reader);
			
			FileRecord entity = new FileRecord();
			reader.parseStruct(entity);
			
			// The link fields come from the request Key rather than the body. This lets
			// uploadCollect later find the record by code and rebuild a matching Key from its
			// session, messageClass and messageIndex.
			entity.messageCode = request.serial;
			entity.session = request.flagB;
			entity.messageClass = request.flagA;
			entity.cast = request.flagC;
			entity.messageIndex = request.kindCode;
			
			TransmitRecordDao.insertRecordMsgLink(context, entity);
		}
	}
}
