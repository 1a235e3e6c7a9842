/*
 * Sends club requests over the session inherited from OperationBase and copies each successful
 * response into content-provider tables, DAO stores and files on disk. Each method builds a header
 * with buildRequest, primes the session with loadResponse, writes its request fields, calls
 * sendRequest (transmit in pullClubInfo) and then checkResult. Response fields are read with
 * seekField only when both calls return 0. Because every method reuses the same session, its read
 * position (seekField, nextField, valueOffset) always refers to the most recent request. The
 * incremental sync methods send a stored last-time value as field 35 and save the field 35 value
 * the server returns, so the next call sends that newer value.
 */
package com.cytanix.app.yuba.msg;

import android.content.ContentValues;
import android.text.TextUtils;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.struct.protocol.ClubInfo;
import com.cytanix.util.struct.protocol.ClubMember;
import com.cytanix.util.struct.protocol.MetaParser;
import com.cytanix.util.struct.protocol.PageInfo;
import com.cytanix.util.struct.protocol.PageReader;
import com.cytanix.util.struct.protocol.PageWriter;
import com.cytanix.util.struct.protocol.Pod;
import com.cytanix.util.struct.protocol.PodParser;
import com.cytanix.util.struct.protocol.PodStateParser;
import com.cytanix.util.struct.protocol.Slot;
import com.cytanix.util.struct.protocol.SlotParser;
import com.cytanix.util.struct.protocol.StatParser;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Adds no fields of its own; context and session come from OperationBase through the AppCore given
 * to the constructor.
 */
public final class ClubSync extends OperationBase {

	public ClubSync(AppCore appCore) {
		super(appCore);
	}
	
	/**
	 * Pulls the club list page by page and upserts each club into FishBarClub keyed by
	 * lCreateCode. The returned value is the status of this page only; a recursive follow-up
	 * page's status is dropped.
	 */
	public final int syncClubs(int lastClubTime) {
		int FunctionName = 134381575;
		int result = -1;
		int subLastTime = SettingsStore.getLastTime(context, 169L);
		// Unlike the per-club requests, this header is keyed by the session id rather than a club
		// code.
		byte[] data = buildRequest(FunctionName, session.sessionId, 15, 1);
		
		session.loadResponse(FunctionName, data);
		session.writeEmptyInt((short) 35, subLastTime);
		session.writeEmptyInt((short) 12, lastClubTime);
		
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				
				/**
				 * 读取返回的群列表
				 * */
				if (session.seekField((short) 18)) {
					
					while (session.valueOffset > 0) {
						StatParser parser = new StatParser(session);
						ClubInfo info = new ClubInfo();
						parser.parseStruct(info);
						
						ContentValues values = new ContentValues();
						values.put("lCreateCode", Long.valueOf(info.createCode));
						values.put("bStatus", Byte.valueOf(info.status));
						values.put("iCapacity", Integer.valueOf(info.capacity));
						values.put("iGuest", Integer.valueOf(info.guest));
						values.put("iCheckDate", Integer.valueOf(info.checkDate));
						values.put("iRoomDate", Integer.valueOf(info.roomDate));
						values.put("iGiftDate", Integer.valueOf(info.giftDate));
						values.put("strName", info.name);
						values.put("strSign", info.sign);
						values.put("lCost", Long.valueOf(info.cost));
						// Update first and insert only when no row matched, so receiving the same
						// club twice never creates a duplicate row.
						if (context.getContentResolver().update(FishBarInfo.FishBarClub.CONTENT_URI, values,
								"lCreateCode=" + info.createCode, null) == 0) {
							context.getContentResolver().insert(FishBarInfo.FishBarClub.CONTENT_URI, values);
						}
						
						session.nextField();
						// Counts the clubs received so far across pages; called with 0 and given a
						// page of 20 clubs, the follow-up call sends 20 in field 12.
						lastClubTime ++;
					}
				}
				
				if (session.seekField((short) 35)) {
					int time = session.readInt();
					SettingsStore.saveLastTime(context, 169, time);
				}
				
				/**
				 * 标识位 如果有剩下的 再拉
				 */
				if (session.seekField((short) 313) && session.readInt() > 0) {
					syncClubs(lastClubTime);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Reconciles one club's local notices with the notice codes the server lists, using last-time
	 * key 170 stored per club.
	 */
	public final int syncNotices(long clubCode) {
		int FunctionName = 917505;
		int result = -1;
		byte[] data = buildRequest(FunctionName, clubCode, 8, 1);
		
		session.loadResponse(FunctionName, data);
		int lastTime = ClubDao.getLastTime(context, 170L, clubCode);
		session.writeEmptyInt((short) 35, lastTime);
		
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				
				/**
				 * 读取返回的noticeCode列表
				 * */
				ArrayList<Integer> reads = new ArrayList<Integer>();
				// Field 290 repeats once per notice code and is walked with the same valueOffset
				// and nextField loop as syncClubs.
				if (session.seekField((short) 290)) {
					while (session.valueOffset > 0) {
						int code = session.readInt();
						reads.add(code);
						session.nextField();
					}
				}
				
				// An empty server list skips both passes, so no local notice is inserted or
				// deleted. With local codes {1,2,3} and server codes {2,4}, code 4 is added and
				// codes 1 and 3 are removed with their files.
				if (!reads.isEmpty()) {
					/**
					 * 先存入这些发过来的公告
					 */
					ArrayList<Integer> before = new ArrayList<Integer>();
					ClubDao.loadNoticeCodes(context, clubCode, before);
					
					for (int i = 0; i < reads.size(); i++) {
						int code = reads.get(i);
						
						// New codes get a row holding only lCode and lClubCode; title, content and
						// name are filled in later by pullNotice.
						if (!before.contains(code)) {
							ContentValues values = new ContentValues();
							values.put("lCode", Integer.valueOf(code));
							values.put("lClubCode", Long.valueOf(clubCode));
							if (context.getContentResolver().update(FishBarInfo.Notice.CONTENT_URI, values,
									"lCode=" + code, null) == 0) {
								context.getContentResolver().insert(FishBarInfo.Notice.CONTENT_URI, values);
							}
						}
					}
					
					for (int i = 0; i < before.size(); i++) {
						int code = before.get(i);
						
						// A local code the server no longer lists loses its Notice row first and
						// then its stored file, if one exists.
						if (!reads.contains(code)) {
							ClubDao.deleteNotice(context, code);
							
							String path = AppStorage.getNoticePath(context.getUserCode(), code);
							File file = new File(path);
							if (file.exists()) {
								file.delete();
							}
						}
					}
				}
				
				// The last time is stored only on the success path, after both reconciliation
				// passes.
				if (session.seekField((short) 35)) {
					int time = session.readInt();
					ClubDao.saveLastTime(context, 170, time, clubCode);
				}
				
			} else if (31 == result) {
				/**
				 * 删除该群所有公告及其文件
				 * */
				
				ArrayList<Integer> before = new ArrayList<Integer>();
				ClubDao.loadNoticeCodes(context, clubCode, before);
				String path;
				File file;

				for (int i = 0; i < before.size(); i++) {
					int code = before.get(i);
					path = AppStorage.getNoticePath(context.getUserCode(), code);
					file = new File(path);
					if (file.exists()) {
						file.delete();
					}
				}
				
				ClubDao.deleteNoticesByClub(context, clubCode);
			}
		}
		
		return result;
	}
	
	/**
	 * Fetches per-class ticket settings for a club and upserts them into ClubTicket keyed by lCode
	 * and sClass; no last time is sent or saved.
	 */
	public final int syncTickets(long clubCode) {
		int FunctionName = 917505;
		int result = -1;
		byte[] data = buildRequest(FunctionName, clubCode, 16, 1);
		
		session.loadResponse(FunctionName, data);
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				if (session.seekField((short) 108)) {
					byte[] datas = session.readBytes();
					// Field 108 packs fixed 6-byte records; for 20 bytes size is 3, and the 2
					// leftover bytes are ignored.
					int size = datas.length / 6;
					for (int i = 0; i < size; i++) {
						SlotParser parser = new SlotParser(datas, i * 6, 6);
						Slot ticket = new Slot();
						parser.parseStruct(ticket);
						// Each parsed record's code is overwritten with the requested club code,
						// so every row written here is tied to that club.
						ticket.code = clubCode;
						
						ContentValues values = new ContentValues();
						values.put("lCode", Long.valueOf(ticket.code));
						values.put("sClass", Short.valueOf(ticket.slot));
						values.put("sDayTicket", Integer.valueOf(ticket.count));
						values.put("sMinTicket", Integer.valueOf(ticket.capacity));
						values.put("BTicketType", Byte.valueOf(ticket.state));
						if (context.getContentResolver().update(FishBarInfo.ClubTicket.CONTENT_URI, values,
								"lCode=" + ticket.code + " and sClass=" + (int) ticket.slot, null) == 0) {
							context.getContentResolver().insert(FishBarInfo.ClubTicket.CONTENT_URI, values);
						}
					}
				}
			}
		}
		
		return result;
	} 
	
	/**
	 * Syncs a club's ticket groups using last-time key 174, and applies a per-group flag bitmask
	 * from field 42.
	 */
	public final int syncTicketGroups(long clubCode) {
		int FunctionName = 917505;
		int result = -1;
		byte[] data = buildRequest(FunctionName, clubCode, 32, 1);
		
		session.loadResponse(FunctionName, data);
		int lastTime = ClubDao.getLastTime(context, 174L, clubCode);
		session.writeEmptyInt((short) 35, lastTime);
		
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				/**
				 * 每一位对应一个票群的标识
				 */
				long flags = 0L;
				if (session.seekField((short) 42)) {
					flags = session.readUnsignedInt();
					ArrayList<Pod> groups = new ArrayList<Pod>();
					ClubDao.loadTicketGroups(context, clubCode, groups);
					// Bit i of flags goes to the i-th group in the order loadTicketGroups fills
					// the list; with flags 5 (binary 101), groups 0 and 2 get 1 and group 1 gets
					// 0.
					for (int i = 0; i < groups.size(); i++) {
						long groupCode = groups.get(i).code;
						ContentValues values = new ContentValues();
						values.put("bTicketFlag", Integer.valueOf((byte) (flags >> i & 1L)));
						if (context.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, values,
								"lCode=" + groupCode, null) == 0) {
							// When no RecordGroup row matches the code, the inserted row carries
							// only bTicketFlag.
							context.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, values);
						}
					}
				}
				
				if (session.seekField((short) 26)) {
					byte[] datas = session.readBytes();
					// Field 26 packs fixed 16-byte records; a trailing partial record is ignored.
					int size = datas.length / 16;
					for (int i = 0; i < size; i++) {
						PodStateParser parser = new PodStateParser(datas, i * 16, 16);
						Pod group = new Pod();
						parser.parseStruct(group);
						// Records with code 0 are skipped but still use up their bit index, so bit
						// i always matches record i here.
						if (group.code != 0L) {
							group.ticketFlag = (byte) (flags >> i & 1L);
							group.clubCode = clubCode;
							ClubDao.saveTicketGroup(context, group);
						}
					}
				}
				
				if (session.seekField((short) 35)) {
					ClubDao.saveLastTime(context, 174, session.readInt(), clubCode);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Fetches one notice's body, decodes it into the caller's PageInfo and upserts the Notice row
	 * by lCode; notice.code goes out as field 35.
	 */
	public final int pullNotice(PageInfo notice) {
		int FunctionName = 917505;
		int result = -1;
		byte[] data = buildRequest(FunctionName, notice.clubCode, 2048, 1);
		
		session.loadResponse(FunctionName, data);
		session.writeEmptyInt((short) 35, notice.code);
		
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				if (session.seekField((short) 18)) {
					byte[] buf = session.readBytes();
					// PageReader fills the notice object passed in, so the caller sees the decoded
					// title, content and name after the call.
					new PageReader(context.getUserCode()).decode(buf, notice);
					
					ContentValues values = new ContentValues();
					values.put("lCode", Integer.valueOf(notice.code));
					values.put("lCreateCode", Long.valueOf(notice.createCode));
					values.put("strTitle", notice.title);
					values.put("strContent", notice.content);
					values.put("strName", notice.name);
					values.put("lClubCode", Long.valueOf(notice.clubCode));
					if (context.getContentResolver().update(FishBarInfo.Notice.CONTENT_URI, values,
							"lCode=" + notice.code, null) == 0) {
						context.getContentResolver().insert(FishBarInfo.Notice.CONTENT_URI, values);
					}
				}
				
				if (session.seekField((short) 42)) {
					int code = notice.code;
					byte flag = session.readByte();
					ContentValues values = new ContentValues();
					values.put("iFlag", Integer.valueOf(flag));
					// This is an update with no insert, so the flag is stored only when a Notice
					// row for this code already exists.
					context.getContentResolver().update(FishBarInfo.Notice.CONTENT_URI, values, "lCode=" + code, null);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Refreshes a club's name, sign and icon. Field 8 of the response is itself a nested TLV
	 * buffer whose inner fields 8 and 37 hold the name and sign.
	 */
	public final int syncClubInfo(ClubInfo info) {
		int FunctionName = 917505;
		int result = -1;
		byte[] data = buildRequest(FunctionName, info.createCode, 1, 1);
		
		session.loadResponse(FunctionName, data);
		ClubDao.getLastTime(context, 171L, info.createCode);
		session.writeEmptyInt((short) 35, 0);
		
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				
				if (session.seekField((short) 8)) {
					TlvCodec codec = new TlvCodec();
					byte []buf = session.readBytes();
					codec.setInput(buf, 0, buf.length);
					if (codec.seekField((short) 8)) {
						info.name = codec.readString();
					}
					if (codec.seekField((short) 37)) {
						info.sign = codec.readString();
					}
				}
				
				if (session.seekField((short) 60)) {
					// The icon bytes from field 60 are written to the club image path that ClubImageLoader reads.
					BitmapUtils.saveBytes(session.readBytes(), AppStorage.getFishBarPath(context.getAccountCode(), info.createCode));
				}
				
				// If field 8 was absent, info still carries the caller's name and sign, and those
				// are written back. The write is an update only, so a club with no FishBarClub row
				// is not created here.
				if (!TextUtils.isEmpty(info.name)) {
					ContentValues values = new ContentValues();
					values.put("strName", info.name);
					values.put("strSign", info.sign);
					context.getContentResolver().update(FishBarInfo.FishBarClub.CONTENT_URI, values,
							"lCreateCode=" + info.createCode, null);
				}
				
				if (session.seekField((short) 35)) {
					// Stored under key 171 per club.
					ClubDao.saveLastTime(context, 171, session.readInt(), info.createCode);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Refreshes a club's details and both member lists. Field 33 members are stored with type 3
	 * (the entry equal to createCode) or type 1, and field 18 entries are stored with type 2.
	 */
	public final int syncClubMembers(ClubInfo info) {
		int FunctionName = 917505;
		int result = -1;
		byte[] data = buildRequest(FunctionName, info.createCode, 2, 1);
		
		session.loadResponse(FunctionName, data);
		ClubDao.getLastTime(context, 172L, info.createCode);
		session.writeEmptyInt((short) 35, 0);
        
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				
				if (session.seekField((short) 8)) {
					TlvCodec codec = new TlvCodec();
					byte []buf = session.readBytes();
					codec.setInput(buf, 0, buf.length);
					if (codec.seekField((short) 8)) {
						info.name = codec.readString();
					}
					if (codec.seekField((short) 37)) {
						info.sign = codec.readString();
					}
				}
				
				if (session.seekField((short) 60)) {
					BitmapUtils.saveBytes(session.readBytes(), AppStorage.getFishBarPath(context.getAccountCode(), info.createCode));
				}
				
				if (session.seekField((short) 33)) {
					byte[] bytes = session.readBytes();
					
					if (bytes != null) {
						ArrayReader reader = new ArrayReader(bytes, 0, bytes.length);
						long[] members = reader.readLongArray();
						
						/**
						 * 保存群成员
						 */
						if (members != null) {
							// Old type 3 and type 1 rows are cleared only when field 33 decodes to
							// a non-null array, so a reply without that field keeps the previous
							// members.
							ClubDao.deleteMembersByType(context, info.createCode, 3);
							ClubDao.deleteMembersByType(context, info.createCode, 1);
							long code;
							for (int i = 0; i < members.length; i++) {
								code = members[i];
								// With createCode 500 and members [500, 600, 0], 500 is saved with
								// type 3, 600 with type 1, and 0 is skipped.
								if (code > 0) {
									ClubMember item = new ClubMember();
									item.code = code;
									item.createCode = info.createCode;
									if (code == info.createCode) {
										item.memberType = 3;
									} else {
										item.memberType = 1;
									}
									
									ClubDao.saveMember(context, item);
								}
							}
						}
					}
				}
				
				if (session.seekField((short) 300)) {
					info.cost = session.readLong();
				}
				
				if (session.seekField((short) 18)) {
					ClubMember item;
					// Type 2 rows are replaced as a whole whenever field 18 is present; memberType
					// and createCode are set before parseStruct fills the rest from the session.
					ClubDao.deleteMembersByType(context, info.createCode, 2);
					
					while (session.valueOffset > 0) {
						MetaParser parser = new MetaParser(session);
						item = new ClubMember();
						item.memberType = 2;
						item.createCode = info.createCode;
						parser.parseStruct(item);
						
						ClubDao.saveMember(context, item);
						session.nextField();
					}
				}
				
				if (!TextUtils.isEmpty(info.name)) {
					ContentValues values = new ContentValues();
					values.put("lCreateCode", Long.valueOf(info.createCode));
					values.put("strName", info.name);
					values.put("strSign", info.sign);
					values.put("lCost", Long.valueOf(info.cost));
					// Upserts by lCreateCode, so unlike syncClubInfo this creates the club row
					// when it is missing.
					if (context.getContentResolver().update(FishBarInfo.FishBarClub.CONTENT_URI, values,
							"lCreateCode=" + info.createCode, null) == 0) {
						context.getContentResolver().insert(FishBarInfo.FishBarClub.CONTENT_URI, values);
					}
				}
				
				if (session.seekField((short) 35)) {
					// Stored under key 172 per club.
					ClubDao.saveLastTime(context, 172, session.readInt(), info.createCode);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * act becomes the request type and type goes in field 42. The record is encoded with
	 * PageWriter into field 290; nothing is written locally.
	 */
	public final int submitRecord(long clubCode, byte type, int act, PageInfo record) {
		int FunctionName = 269352961;
		int result = -1;
		byte[] data = buildRequest(FunctionName, clubCode, act, (byte) 1);
		
		session.loadResponse(FunctionName, data);
		session.writeByteField((short) 42, type);
		// Only act 7 also sends the existing record's code as field 35.
		if (act == 7) {
			session.writeEmptyInt((short) 35, record.code);
		} 

		PageWriter pageWriter = new PageWriter();
		byte[] pageByte = pageWriter.encode(record);
		// The length comes from getSize(), so only the bytes the writer reports as used are sent,
		// whatever the length of the returned array.
		session.writeField((short) 290, pageByte, 0, pageWriter.getSize());
		
		result = session.sendRequest(false, false);
		if (0 == result) {
			result = checkResult(session);
		}
		
		return result;
	}
	
	/**
	 * Request type 2 with the notice code in field 35; on success only the stored file is removed,
	 * and the Notice row is left in place.
	 */
	public final int deleteNoticeFile(long clubCode, int code) {
		int FunctionName = 269352961;
		int result = -1;
		byte[] data = buildRequest(FunctionName, clubCode, 2, (byte) 1);
		
		session.loadResponse(FunctionName, data);
		session.writeEmptyInt((short) 35, code);
		
		result = session.sendRequest(false, false);
		if (0 == result) {			
			result = checkResult(session);
			if (0 == result) {
				String path = AppStorage.getNoticePath(context.getUserCode(), code);
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
		
		return result;
	}

	/**
	 * type is used directly as the request type and state goes in field 52; there is no local
	 * write.
	 */
	public final int updateClubState(long clubCode, long state, byte type) {
		int FunctionName = 135135233;
		int result = -1;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);

		session.loadResponse(FunctionName, data);
		
		session.writeEmptyLong((short) 52, state);
		
		result = session.sendRequest(false, false);
		if (0 == result) {
			result = checkResult(session);
		}
		
		return result;
	}

	/**
	 * Sends member in field 52 with act as the request type. Only act 4 removes a local row, and
	 * then only the row with memberType 2 for that member and club.
	 */
	public final int removeMember(long clubCode, long member, int act) {
		int FunctionName = 269352961;
		int result = -1;
		byte[] data = buildRequest(FunctionName, clubCode, act, (byte) 1);

		session.loadResponse(FunctionName, data);
		session.writeEmptyLong((short) 52, member);
		
		result = session.sendRequest(false, false);
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				ClubMember item = new ClubMember();
				item.code = member;
				item.createCode = clubCode;
				item.memberType = 2;
				if (act == 4) {
					String where = "lCode=" + item.code + " and lCreateCode=" + item.createCode
							+ " and iMemberType=" + item.memberType;
					context.getContentResolver().delete(FishBarInfo.ClubMember.CONTENT_URI, where, null);
				}
			}
		}
		
		return result;
	}

	/**
	 * Request type 12 with the member in field 26 and cost in field 154; the local lCost is not
	 * changed.
	 */
	public final int setClubCost(long clubCode, long member, long cost) {
		int FunctionName = 135135233;
		int result = -1;
		byte type = 0xc;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);

		session.loadResponse(FunctionName, data);
		session.writeEmptyLong((short) 26, member);
		session.writeEmptyLong((short) 154, cost);
		
		result = session.sendRequest(false, false);
		if (0 == result) {
			result = checkResult(session);
		}
		
		return result;
	}

	/**
	 * Request type 11; the local sign is changed only after the server accepts, and only on an
	 * existing FishBarClub row.
	 */
	public final int updateClubSign(long clubCode, String sign) {
		int FunctionName = 135135233;
		int result = -1;
		byte type = 11;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);

		session.loadResponse(FunctionName, data);
		session.writeStringField((short) 37, sign);
		
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				ContentValues values = new ContentValues();
				values.put("strSign", sign);
				context.getContentResolver().update(FishBarInfo.FishBarClub.CONTENT_URI, values,
						"lCreateCode=" + clubCode, null);
			}
		}
		
		return result;
	}

	/**
	 * Uses its own function code and a session-id header with type 0; the Slot's code, state, slot
	 * and used go in fields 52, 152, 45 and 300.
	 */
	public final int updateTicketPolicy(Slot info) {
		int FunctionName = 135135234;
		int result = -1;
		byte[] data = buildRequest(FunctionName, session.sessionId, 0, 1);
		
		session.loadResponse(FunctionName, data);
		session.writeEmptyLong((short) 52, info.code);
		session.writeByteField((short) 152, info.state);
		session.writeEmptyShort((short) 45, info.slot);
		session.writeEmptyInt((short) 300, info.used);
		
		result = session.sendRequest(false, false);
		if (0 == result) {
			result = checkResult(session);
		}
		
		return result;
	}

	/**
	 * Request type 10; on success the RecordGroup row with this lCode also has lClubCode
	 * overwritten with clubCode.
	 */
	public final int updateTicketClass(long clubCode, long ticketCode, short ticketClass) {
		int FunctionName = 135135233;
		int result = -1;
		byte type = 10;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);

		session.loadResponse(FunctionName, data);
		session.writeEmptyShort((short) 45, ticketClass);
		session.writeEmptyLong((short) 26, ticketCode);

		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				ContentValues values = new ContentValues();
				values.put("lCode", Long.valueOf(ticketCode));
				values.put("lClubCode", Long.valueOf(clubCode));
				values.put("sTicketClass", Short.valueOf(ticketClass));
				context.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, values,
						"lCode=" + ticketCode, null);
			}
		}
		
		return result;
	}
	
	/**
	 * Request type 9, keyed by info.code. Count and capacity are narrowed to short for the
	 * request, so a count of 40000 would be sent as -25536.
	 */
	public final int updateTicket(Slot info) {
		int FunctionName = 135135233;
		int result = -1;
		byte[] data = buildRequest(FunctionName, info.code, 9, 1);
		
		session.loadResponse(FunctionName, data);
		session.writeEmptyShort((short) 45, info.slot);
		session.writeEmptyShort((short) 152, (short) info.count);
		session.writeEmptyShort((short) 150, (short) info.capacity);
		
		result = session.sendRequest(false, false);
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				ContentValues values = new ContentValues();
				values.put("sDayTicket", Integer.valueOf(info.count));
				values.put("sMinTicket", Integer.valueOf(info.capacity));
				// Uses the same lCode and sClass key that syncTickets writes, and only rows that
				// already exist are updated.
				context.getContentResolver().update(FishBarInfo.ClubTicket.CONTENT_URI, values,
						"lCode=" + info.code + " and sClass=" + (int) info.slot, null);
			}
		}
		
		return result;
	}

	/**
	 * Request type 3 with the new name in field 8; the local name changes only after success.
	 */
	public final int renameClub(long clubCode, String name) {
		int FunctionName = 135135233;
		int result = -1;
		byte type = 3;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);

		session.loadResponse(FunctionName, data);
		session.writeStringField((short) 8, name);
		
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				ContentValues values = new ContentValues();
				values.put("strName", name);
				context.getContentResolver().update(FishBarInfo.FishBarClub.CONTENT_URI, values,
						"lCreateCode=" + clubCode, null);
			}
		}
		
		return result;
	}

	/**
	 * Request type 4. A null icon still sends the request, just without field 18, and nothing
	 * local is touched.
	 */
	public final int setClubIcon(long clubCode, byte[] iconByte) {
		int FunctionName = 135135233;
		int result = -1;
		byte type = 4;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);
		
		session.loadResponse(FunctionName, data);
		if (iconByte != null) {
			byte[] realData = BitmapUtils.packBytes(1, 1, 0, iconByte);
			session.writeField((short) 18, realData, 0, realData.length);
		}
		
		result = session.sendRequest(false, false);
		if (0 == result) {
			result = checkResult(session);
		}
		
		return result;
	}
	
	/**
	 * Header is keyed by createCode with type 0. On success, a field 26 struct is parsed straight
	 * from the session and stored as a ticket group.
	 */
	public final int joinClub(long createCode, String name, byte area, long value) {
		int FunctionName = 269352963;
		int result = -1;
		byte[] data = buildRequest(FunctionName, createCode, 0, 1);

		session.loadResponse(FunctionName, data);
		session.writeStringField((short) 8, name);
		session.writeEmptyLong((short) 154, value);
		session.writeByteField((short) 99, area);
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				if (session.seekField((short) 26)) {
					Pod code = new Pod();
					PodParser pp = new PodParser(session);
					pp.parseStruct(code);

					ClubDao.saveTicketGroup(context, code);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Sends groupCode in field 26. On success it sets the group's delete flag to 1 and resets the
	 * room free flag for that group.
	 */
	public final int notifyClubGroup(long clubCode, long groupCode) {
		int FunctionName = 269352965;
		int result = -1;
		byte type = 0;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);
		
		session.loadResponse(FunctionName, data);
		session.writeEmptyLong((short) 26, groupCode);
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				QuanGroupDao.updateGroupDeleteFlag(context, groupCode, 1);
				
				ChatMessage message = new ChatMessage();
				message.lGroup = groupCode;
				message.sSession = 28;
				message.chatType = 44;
				try {
					// Current epoch seconds are cast to int for timestampToDateTime; if a
					// ParseException is thrown, the date falls back to the string "0".
					message.strDate = DateUtils.timestampToDateTime((int) (System.currentTimeMillis() / 1000));
				} catch (ParseException e) {
					message.strDate = "0";
				}
				ChatMessageDao.resetRoomFreeFlag(context, message);
			}
		}
		
		return result;
	}
	
	/**
	 * Sends attr in field 26 and value in field 52 with request type 0; no local state changes.
	 */
	public final int updateClubAttr(long clubCode, long value, long attr) {
		int FunctionName = 269352966;
		int result = -1;
		byte type = 0;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);
		
		session.loadResponse(FunctionName, data);
		session.writeEmptyLong((short) 26, attr);
		session.writeEmptyLong((short) 52, value);
		result = session.sendRequest(false, false);
		
		if (0 == result) {
			result = checkResult(session);
		}
		
		return result;
	}
	
	/**
	 * Sends only the header; local club data is left alone and clearClubData handles local
	 * removal.
	 */
	public final int leaveClub(long clubCode) {
		int FunctionName = 269352964;
		int result = -1;
		byte type = 0;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);
		
		session.loadResponse(FunctionName, data);
		
		result = session.sendRequest(false, false);
		if (0 == result) {
			result = checkResult(session);
		}
		
		return result;
	}
	
	/**
	 * Only after the server accepts does it delete the club row, members, notice rows and
	 * messages, and reset the club's stored last-time values.
	 */
	public final int clearClubData(long clubCode) {
		int FunctionName = 269352967;
		int result = -1;
		byte type = 0;
		byte[] data = buildRequest(FunctionName, clubCode, type, (byte) 1);
		
		session.loadResponse(FunctionName, data);
		
		result = session.sendRequest(false, false);
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				ClubDao.deleteClub(context, clubCode);
				ClubDao.deleteMember(context, clubCode);
				ClubDao.deleteNoticesByClub(context, clubCode);
				ClubDao.deleteMessagesByClub(context, clubCode);
				ClubDao.resetLastTime(context, clubCode);
			}
		}
		
		return result;
	}
	
	/**
	 * Goes out through transmit with the club code instead of calling sendRequest directly. On
	 * success, field 25 gives the group code that QuanGroupDao links to this club.
	 */
	public final int pullClubInfo(long clubCode) {
		int FunctionName = 360451;
		int result = -1;
		byte[] data = buildRequest(FunctionName, clubCode, 1, 1);
		
		session.loadResponse(FunctionName, data);
		
		result = transmit(clubCode, 0, false);
		if (0 == result) {
			result = checkResult(session);
			
			if (0 == result) {
				if (session.seekField((short) 25)) {
					long groupCode = session.readLong();
					QuanGroupDao.updateGroupEntity(context, clubCode, groupCode);
				}
			}
		}
		
		return result;
	}
}
