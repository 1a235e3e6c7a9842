/*
 * Requests focus lists, chat group parameters, focus flags and details, the department and member
 * book, and punch-card summaries, then mirrors the answers into local content-provider tables and
 * chat messages. Every public method follows one sequence: buildRequest and loadResponse for an
 * operation number, request fields written by tag, transmit, then checkResult. Only a zero state,
 * or 30 in getChatParams, lets response fields be read through seekField. Repeated response fields
 * are walked with a read call and nextField while session.valueOffset stays above zero.
 * updateWorkerBook pages by calling itself and keeps its progress in three instance fields, so one
 * instance must not run two such chains at once. sendPunchRecord turns its reply into a chat
 * message through buildPunchMessage and the date helpers at the end.
 */
package com.cytanix.app.nfacework.action;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;

import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.protocol.FaceHeader;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.WorkChats.FocusEntity;
import com.cytanix.util.provider.tables.WorkChats.WataEntity;
import com.cytanix.util.provider.tables.WorkChats.WorkerBookN;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.ExtendedRecordParser;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.DetailParser;
import com.cytanix.util.struct.header.ItemParser;
import com.cytanix.util.struct.header.Notice;
import com.cytanix.util.struct.header.OrderParser;
import com.cytanix.util.struct.header.RecordParser;
import com.cytanix.util.struct.header.Snapshot;
import com.cytanix.util.struct.header.Statement;
import com.cytanix.util.struct.header.StatusFlags;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.struct.header.Ticket;
import com.cytanix.util.struct.packet.Key;
import com.cytanix.util.struct.packet.KeyEncoder;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Covers the SimpleDateFormat built without a locale in formatHourMinute, so that time text
 * follows the device's default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
public final class WorkChatSync extends OperationBase{
	
	public WorkChatSync(AppCore core) {
		super(core);
	}

	/**
	 * 获取关注盒子人员，并用返回结果重建本地关注表
	 */
	public int clearFocusEntities(long code) {
		// Same operation number as updateWorkerBook, here with 2053 in the place where
		// updateWorkerBook passes its type.
		byte[] extra = this.buildRequest(269156367, code, 2053, 1);
		session.loadResponse(269156367, extra);
		
		int state = this.transmit(code, 0, false);
		
		if (state == 0) {
			state = checkResult(session);
			
			if (state == 0) {
				// Local focus rows for code are deleted only when the reply carries field 52; a
				// successful reply without it leaves the table as it was.
				if(session.seekField((short) 52)) {
					context.getContentResolver().delete(FocusEntity.CONTENT_URI, "lEntityCode=" + code, null);
					// Each repeated field 52 holds one focused entity code, saved against code.
					while (session.valueOffset > 0) {
				    	long eid = session.readLong();
				    	WorkChatDb.saveFocusEntity(context, code, eid);
						session.nextField();
					}
				}
			}
		}

		return state;
	}
	
	/**
	 * 查询群编码和标题
	 */
	public int getChatParams(long code, int type, int id, ChatParams params) {
		// type and id go into fields 85 and 86, the same tags updateWorkerBook uses for deptCode
		// and wataCode.
		byte[] extra = this.buildRequest(269156364, code, 0, 1);
		session.loadResponse(269156364, extra);
		session.writeIntField((short) 85, type);
		session.writeIntField((short) 86, id);
		
		int state = transmit(code, 0, true);
		
		if (state == 0) {
			state = checkResult(session);

			// State 30 is read like success and returned unchanged, so callers must accept 30 as
			// well as 0.
			if (state == 0 || state == 30) {
				if(state == 0 || state == 30) {
					// Fields missing from the reply leave the matching params members unchanged.
					if (session.seekField((short) 26)) {
						params.lGroup = session.readLong();
					}
					
					if (session.seekField((short) 8)) {
						params.strTile = session.readString();
					}
				}
			}
		}
		return state;
	}
	
    /**
     * Packs groupCode, lastTime and stateC into an encoded Key in field 16 and stores every
     * returned ticket for code and groupCode.
     */
    public int syncFocusList(long code, long groupCode, byte stateC, int lastTime) {
    	byte[] extra = this.buildRequest(230920, code, 0, 1);
		session.loadResponse(230920, extra);
		
		Key key = new Key();
		key.serial = groupCode;
		key.kindCode = lastTime;
		key.flagA = stateC;
		key.flagC = 0;
		key.flagD = 0;
		KeyEncoder encoder = new KeyEncoder();
		byte[] keys = encoder.encode(key);
		session.writeField((short) 16, keys, 0, keys.length);
		
		int state = transmit(code, 0, true);
		
		if (state == 0) {
			state = checkResult(session);
			
			if (state == 0) {
				// Field 52 entries are bare longs, so those tickets carry only a time; field 18
				// entries are whole structs parsed by ItemParser. Both kinds are inserted the same
				// way.
				if (session.seekField((short) 52)) {
			    	while (session.valueOffset > 0) {
					    Ticket ticket = new Ticket();
					    ticket.time = session.readLong();
				    	WorkChatDb.insertLookHistory(context, code, groupCode, ticket);
						session.nextField();
					}
				}
				
				//列表
				if (session.seekField((short) 18)) {
			    	while (session.valueOffset > 0) {
			    		Ticket ticket = new Ticket();
			    		ItemParser parser = new ItemParser(session);
						parser.parseStruct(ticket);
						WorkChatDb.insertLookHistory(context, code, groupCode, ticket);
						session.nextField();
					}
				}
			}
		}
		return state;
	}
	
	/**
	 * Sends the flag for focusId in fields 707, 706 and 705 plus the member's wata name; unlike
	 * updateFocusCodes, nothing local changes on success.
	 */
	public int setFocusFlag(long eId, long focusId, int type, byte flag) {
		byte[] extra = this.buildRequest(269156366, eId, 0, 1);
		session.loadResponse(269156366, extra);
		session.writeLongField((short) 707, focusId);
		session.writeIntField((short) 706, type);
		session.writeByteField((short) 705, flag);
		
		// clearLow(eId) gives the group code for the wata lookup, which must return a record
		// because its wataName is read directly.
		long groupCode = BitFields.clearLow(eId);
		ClockRecord clockRecord = WorkChatDb.queryWataEntityByGroup(context, groupCode, eId);
		session.writeStringField((short) 8, clockRecord.wataName);
		
		int state = transmit(eId, 0, true);
		
		if (state == 0) {
			state = checkResult(session);
		}

		return state;
	}
	
	/**
	 * 按类型读取返回的字段到 header
	 */
	public int queryFocusInfo(long eId, long focusId, int type, FaceHeader header) {
		// The request is built and sent for the group code, not eId, and type also goes into
		// buildRequest.
		long group = BitFields.clearLow(eId);
		
		byte[] extra = this.buildRequest(269156361, group, type, 1);
		session.loadResponse(269156361, extra);
		
		// A zero focusId leaves field 44 out of the request.
		if (focusId != 0) {
			session.writeLongField((short) 44, focusId);
		}
		
		int state = transmit(group, 0, false);
		if (state == 0) {
			state = checkResult(session);
			
			if (state == 0) {
				// Only types 1, 2 and 3 read anything; another type returns the state with header
				// untouched, and absent fields keep their old header values.
				if (type == 2) {
					if (session.seekField((short) 330)) {
						header.flagA = session.readByte();
					}
					
					if (session.seekField((short) 54)) {
						header.flagB = session.readByte();
					}
				} else if (type == 1) {
					if (session.seekField((short) 152)) {
						header.mac = session.readBytes();
					}
					if (session.seekField((short) 151)) {
						header.iv = session.readBytes();
					}
				} else if (type == 3) {
					// Type 3 reads all four fields; types 1 and 3 share tags 151 for iv and 152
					// for mac.
					if (session.seekField((short) 149)) {
						header.body = session.readBytes();
					}
					if (session.seekField((short) 150)) {
						header.length = session.readShort();
					}
					if (session.seekField((short) 151)) {
						header.iv = session.readBytes();
					}
					if (session.seekField((short) 152)) {
						header.mac = session.readBytes();
					}
				}
			}
		}
		return state;
	}
	
	/**
	 * 更改关注对象信息
	 */
	public int updateFocusCodes(long eId, long focusId, short[] codes, short[] flags, int type) {
		byte[] extra = this.buildRequest(269156362, eId, 0, 1);
		session.loadResponse(269156362, extra);
		// codes are field tags and flags their values, paired by index and narrowed to bytes; only
		// one to three pairs are written, so an empty or longer codes array sends focusId alone.
		session.writeLongField((short) 44, focusId);
		if (codes.length == 1) {
			session.writeByteField(codes[0], (byte) flags[0]);
		} else if (codes.length == 2) {
			session.writeByteField(codes[0], (byte) flags[0]);
			session.writeByteField(codes[1], (byte) flags[1]);
		} else if (codes.length == 3) {
			session.writeByteField(codes[0], (byte) flags[0]);
			session.writeByteField(codes[1], (byte) flags[1]);
			session.writeByteField(codes[2], (byte) flags[2]);
		}
		
		int state = transmit(eId, 0, true);
		
		if (state == 0) {
			state = checkResult(session);
			
			if (state == 0) {
				// After a zero state the local copy follows: type 1 edits the focus table, types 2
				// and 3 rewrite bits of summary.stateD for the current account and pass the result
				// to updateFocus.
				switch (type) {
				case 1:
					// A flag of 0 deletes the eId and focusId row, 1 saves it, other values change
					// nothing. This case uses eId as given, while cases 2 and 3 use clearLow(eId).
					if (flags[0] == 0) {
						context.getContentResolver().delete(FocusEntity.CONTENT_URI, "lEntityCode=" + eId + " and focusCode = " + focusId, null);
					} else if (flags[0] == 1) {
						WorkChatDb.saveFocusEntity(context, eId, focusId);
					}
					break;
				case 2:
					// 标志位 4、5
					long eid = BitFields.clearLow(eId);
					Summary summary = WorkChatDb.queryWorkerBook(context, eid, context.getAccountCode());
					short stateC ;
					// With one code, tag 330 drives bit 4 and any other tag drives bit 5.
					if (codes.length == 1) {
						if (330 == codes[0]) {
							stateC = StatusFlags.convertByFlag(summary.stateD,flags[0],4);
						} else {
							stateC = StatusFlags.convertByFlag(summary.stateD,flags[0],5);
						}
						WorkChatDb.updateFocus(context, eid, context.getAccountCode(), stateC);
					} else if (codes.length == 2) {
						// With two codes the tags are not checked: flags[0] sets or clears bit 4
						// and flags[1] bit 5, any nonzero flag setting the bit. Example: flags {0,
						// 2} clears bit 4 and sets bit 5.
						if (flags[0] == 0) {
							stateC = ByteUtils.clearBit(summary.stateD, 4);
						} else {
							stateC = ByteUtils.setBit(summary.stateD, 4);
						}
						
						if (flags[1] == 0) {
							stateC = ByteUtils.clearBit(stateC, 5);
						} else {
							stateC = ByteUtils.setBit(stateC, 5);
						}
						WorkChatDb.updateFocus(context, eid, context.getAccountCode(), stateC);
					}
					break;
				case 3:
					// 标志位 1、2、3
					eid = BitFields.clearLow(eId);
					summary = WorkChatDb.queryWorkerBook(context, eid, context.getAccountCode());
					stateC = -1;
					// Tags 42, 87 and 12 drive bits 1, 2 and 3.
					if (codes.length == 1) {
						if (42 == codes[0]) {
							stateC = StatusFlags.convertByFlag(summary.stateD,flags[0],1);
						} else if (87 == codes[0]) {
							stateC = StatusFlags.convertByFlag(summary.stateD,flags[0],2);
						} else if (12 == codes[0]) {
							stateC = StatusFlags.convertByFlag(summary.stateD,flags[0],3);
						}
						WorkChatDb.updateFocus(context, eid, context.getAccountCode(), stateC);
					} else if (codes.length == 2) {
						// Two codes match only in the orders 42-87, 42-12 and 87-12, the first
						// flag driving the lower bit; codes {42, 12} with flags {1, 0} pass flag 1
						// for bit 1 and flag 0 for bit 3.
						if (codes[0] == 42 && codes[1] == 87) {
							stateC = StatusFlags.convertByFlag(summary.stateD,flags[0],1);
							stateC = StatusFlags.convertByFlag(stateC,flags[1],2);
						} else if (codes[0] == 42 && codes[1] == 12) {
							stateC = StatusFlags.convertByFlag(summary.stateD,flags[0],1);
							stateC = StatusFlags.convertByFlag(stateC,flags[1],3);
						} else if (codes[0] == 87 && codes[1] == 12) {
							stateC = StatusFlags.convertByFlag(summary.stateD,flags[0],2);
							stateC = StatusFlags.convertByFlag(stateC,flags[1],3);
						}
						WorkChatDb.updateFocus(context, eid, context.getAccountCode(), stateC);
					} else if (codes.length == 3) {
						// With three codes the tags are not checked; flags are taken by position
						// for bits 1, 2 and 3.
						stateC = StatusFlags.convertByFlag(summary.stateD,flags[0],1);
						stateC = StatusFlags.convertByFlag(stateC,flags[1],2);
						stateC = StatusFlags.convertByFlag(stateC,flags[2],3);
						WorkChatDb.updateFocus(context, eid, context.getAccountCode(), stateC);
					}
					break;
				}
			}
		}
		return state;
	}
	
	/**
	 * The field 35 value from the first page of an updateWorkerBook chain, stored when the last
	 * page arrives.
	 */
	private int cachedIndex;
	/**
	 * The value loaded by queryDeptTeamTime (key 93 for type 3, 92 for types 4 and 2050), or 0
	 * when the record asks for a rebuild; while it is 0, member rows are written without upTime.
	 */
	private int cachedDeptCode;
	/**
	 * Set once field 35 has been read, so later pages neither reread it nor reload cachedDeptCode.
	 * All three fields return to 0 or false when a chain ends, fails or is rejected.
	 */
	private boolean clearing;

	/**
	 * 同步部门和人员信息，服务器标记还有更多数据时递归继续请求
	 * @param clockRecord
	 * @param type 3, 4, 2048, 2049, 2050, 2051
	 * @return
	 */
	public int updateWorkerBook(ClockRecord clockRecord, int type) {
		// Local rows are keyed by clearLow(groupCode), while the request is sent for the full
		// groupCode.
		long group = BitFields.clearLow(clockRecord.groupCode);
		byte[] extra = this.buildRequest(269156367, clockRecord.groupCode, type, 1);
		session.loadResponse(269156367, extra);

		switch (type) {
			case 3:
				// Only the first page of a chain picks the value sent; continuation pages reuse
				// cachedDeptCode. clearWataEntity forces 0.
				if (!clearing) {
					if (clockRecord.clearWataEntity) {
						cachedDeptCode = 0;
					} else {
						cachedDeptCode = WorkChatDb.queryDeptTeamTime(context, group, 93);
					}
				}
				clockRecord.templateTime = cachedDeptCode;
				session.writeIntField((short) 110, clockRecord.templateTime);
				break;
			case 4:
				if (!clearing) {
					if (clockRecord.clearWorkerBook) {
						cachedDeptCode = 0;
					} else {
						cachedDeptCode = WorkChatDb.queryDeptTeamTime(context, group, 92);
					}
				}
				clockRecord.logTime = cachedDeptCode;
				session.writeIntField((short) 126, clockRecord.logTime);
				// Only type 4 sends offset, which the recursion advances page by page.
				session.writeIntField((short) 12, clockRecord.offset);
				break;
			case 2048:
				session.writeIntField((short) 85, clockRecord.deptCode);
				break;
			case 2049:
				session.writeIntField((short) 86, clockRecord.wataCode);
				break;
			case 2050://关注
				// Type 2050 loads the stored value under key 92 without sending it; it only
				// decides whether member rows get upTime.
				if (!clearing && !clockRecord.clearWorkerBook) {
					cachedDeptCode = WorkChatDb.queryDeptTeamTime(context, group, 92);
				}
				session.writeLongField((short) 44, clockRecord.memberCode);
				break;
			case 2051:
				session.writeIntField((short) 85, clockRecord.deptCode);
				session.writeIntField((short) 86, clockRecord.wataCode);
				break;
			default:
				break;
		}
		
		// A transport failure resets the chain state so the next call starts fresh.
		int state = transmit(clockRecord.groupCode, 0, false);
		if (state != 0) {
			clearing = false;
			cachedDeptCode = 0;
			cachedIndex = 0;
			return state;
		}
		
		state = checkResult(session);
		
		if (state == 0) {
			// Field 35 is taken only from the first reply that carries it. If the first reply
			// lacks it, clearing stays false and each page reloads cachedDeptCode like a first
			// call.
			if (session.seekField((short) 35)) {
				if (!clearing) {
					cachedIndex = session.readInt();
					clearing = true;
				}
			}
			
			if (session.seekField((short) 18)) {
				// Old wata rows for the group are deleted once, on the first page with field 18;
				// clearing the flag keeps later pages from wiping rows just saved.
				if (clockRecord.clearWataEntity) {
					String where = "entityCode = " + group;
					context.getContentResolver().delete(WataEntity.CONTENT_URI, where, null);
					clockRecord.clearWataEntity = false;
				}
				
				while (session.valueOffset > 0) {
					Notice notice = new Notice();
					RecordParser parser = new RecordParser(session);
					parser.parseStruct(notice);
					// Notices with time 0 are skipped; the stored entity code combines the group
					// with notice.level through withField19.
					if (notice.time != 0) {
						long eId = BitFields.withField19(group, notice.level);
						WorkChatDb.saveWataEntity(context, group, eId, notice);
					}
					session.nextField();
				}
			}
			
			boolean cont = false;
			int count = 0;
			if (session.seekField((short) 44)) {
				//清除人员表格
				if (clockRecord.clearWorkerBook ) {
					String where = "entityCode = " + group;
					context.getContentResolver().delete(WorkerBookN.CONTENT_URI, where, null);
					clockRecord.clearWorkerBook = false;
				}
				while (session.valueOffset > 0) {
					Statement statement = new Statement();
					OrderParser orderParser = new OrderParser(session);
					orderParser.parseStruct(statement);
					// Each member is upserted: update by entityCode and menberCode, and insert
					// with those keys when no row matched. A nonzero cachedDeptCode also stamps
					// upTime with the current time in milliseconds.
					if (cachedDeptCode == 0) {
						ContentValues values = new ContentValues();
						values.put("deptCode", statement.stateA);
						values.put("wataCode", statement.stateB);
						values.put("iFocus", statement.stateC);
						values.put("phone", statement.balance);
						values.put("menberName", statement.remark);
						
						ContentResolver resolver = context.getContentResolver();
						String where = "entityCode = " + group + " and menberCode = " + statement.time;
						
						int rows = resolver.update(WorkerBookN.CONTENT_URI, values, where, null);
						if (rows <= 0) {
							values.put("entityCode", group);
							values.put("menberCode", statement.time);
							
							resolver.insert(WorkerBookN.CONTENT_URI, values);
						}
					} else {
						long syncTime = System.currentTimeMillis();
						ContentValues values = new ContentValues();
						values.put("deptCode", statement.stateA);
						values.put("wataCode", statement.stateB);
						values.put("iFocus", statement.stateC);
						values.put("phone", statement.balance);
						values.put("menberName", statement.remark);
						values.put("upTime", syncTime);
						
						ContentResolver resolver = context.getContentResolver();
						String where = "entityCode = " + group + " and menberCode = " + statement.time;
						
						int rows = resolver.update(WorkerBookN.CONTENT_URI, values, where, null);
						if (rows <= 0) {
							values.put("entityCode", group);
							values.put("menberCode", statement.time);
							
							resolver.insert(WorkerBookN.CONTENT_URI, values);
						}
					}
					// count tallies this page's members to advance the offset of the next page.
					count++;
					session.nextField();
				}
			}
			
			if (session.seekField((short) 154)) {
				Summary summary = new Summary();
				DetailParser detailParser = new DetailParser(session);
				detailParser.parseStruct(summary);
				// Field 154 carries one fuller member record, upserted the same way with extra
				// columns when its time is nonzero; it never sets upTime.
				if (summary.time != 0) {
					ContentValues values = new ContentValues();
					values.put("deptCode", summary.stateA);
					values.put("wataCode", summary.stateB);
					values.put("private", summary.stateC);
					values.put("area", summary.flags);
					values.put("iFocus", summary.stateD);
					values.put("bookLevel", summary.stateE);
					values.put("phone", summary.amount);
					values.put("menberName", summary.label);
					
					ContentResolver resolver = context.getContentResolver();
					String where = "entityCode = " + group + " and menberCode = " + summary.time;
					
					int rows = resolver.update(WorkerBookN.CONTENT_URI, values, where, null);
					if (rows <= 0) {
						values.put("entityCode", group);
						values.put("menberCode", summary.time);
						
						resolver.insert(WorkerBookN.CONTENT_URI, values);
					}
				}
			}
			
			// Field 137 marks another page: offset grows by this page's member count and the
			// method calls itself with the same type, returning that call's state. Example: offset
			// 0 and 50 members give offset 50 for page two. Each page adds a stack frame.
			cont = session.seekField((short) 137);
			if (cont) {
				clockRecord.offset += count;
				state = updateWorkerBook(clockRecord, type);
			} else {
				// The first page's field 35 value is stored only after the last page, under 93 for
				// type 3 or 92 for type 4; other types store nothing.
				if (type == 3) {
					WorkChatDb.saveDeptTeamTime(context, group, 93, cachedIndex);
				} else if (type == 4) {
					WorkChatDb.saveDeptTeamTime(context, group, 92, cachedIndex);
				}
				
				clearing = false;
				cachedIndex = 0;
				cachedDeptCode = 0;
			}
		} else {
			// A rejected result also resets the chain state.
			clearing = false;
			cachedIndex = 0;
			cachedDeptCode = 0;
		}
		
		return state;
	}
	
	/**
	 * 发送打卡查询，并生成对应的聊天消息
	 */
	public int sendPunchRecord(Snapshot snapshot) {
		// snapshot.timeEnd is the code the request is built and sent for and becomes the message's
		// lGroup; clearLow of it is the entity for local lookups.
		byte[] extra = this.buildRequest(269156360, snapshot.timeEnd, 0, 1);
		session.loadResponse(269156360, extra);
		// A nonzero timeStart is later looked up as a member in queryWorkerBook and switches the
		// texts to per-member counts.
		if (snapshot.timeStart != 0) {
			session.writeLongField((short) 4, snapshot.timeStart);
		}
		
		session.writeLongField((short) 26, snapshot.timeEnd);
		session.writeByteField((short) 99, snapshot.flagB);
		session.writeIntField((short) 110, snapshot.versionA);//开始时间
		session.writeIntField((short) 111, snapshot.versionB);//截止时间
		
		// Zero counts are left out of the request, and both must be nonzero for the link lookup
		// below.
		if (snapshot.countA != 0) {
			session.writeIntField((short) 85, snapshot.countA);
		}
		
		if (snapshot.countB != 0) {
			session.writeIntField((short) 86, snapshot.countB);
		}
		
		// Each selected value becomes its own repeated field 45, narrowed to short.
		for (int i = 0; i < snapshot.values.length; i++) {
			session.writeShortField((short) 45, (short)snapshot.values[i]);
		}
		
		int state = transmit(snapshot.timeEnd, 0, true);
		
		if (state == 0) {
			state = checkResult(session);
			
			if (state == 0) {
				ExtendedRecord record= new ExtendedRecord();
				// Without field 13 the record keeps its defaults, which then flow into the tickets
				// and the message.
				if (session.seekField((short) 13)) {
					ExtendedRecordParser parser = new ExtendedRecordParser(session);
					parser.parseStruct(record);
				}
				
				// Tickets are read as in syncFocusList but stored together with the parsed record.
				if (session.seekField((short) 52)) {
			    	while (session.valueOffset > 0) {
					    Ticket ticket = new Ticket();
					    ticket.time = session.readLong();
						WorkChatDb.insertLookHistoryFromRecord(context, snapshot.timeEnd, record, ticket);
						session.nextField();
					}
				}
				
				if (session.seekField((short) 18)) {
			    	while (session.valueOffset > 0) {
			    		Ticket ticket = new Ticket();
			    		ItemParser parser = new ItemParser(session);
						parser.parseStruct(ticket);
						WorkChatDb.insertLookHistoryFromRecord(context, snapshot.timeEnd, record, ticket);
						session.nextField();
					}
				}
				// 已打卡25人，未打卡30人
				int punchCard = 0;
				int nonPunchCard = 0;
				
				StringBuffer buffer = new StringBuffer();
				StringBuffer bs = new StringBuffer();
				
				if (session.seekField((short) 288)) {
					punchCard = session.readInt();
				}

				if (session.seekField((short) 289)) {
					nonPunchCard = session.readInt();
				}
			    
				// With a member only field 288 is shown, as a count of times; otherwise both
				// counts of people, in an order set by flagB. Example: flagB 1, 288 = 25, 289 = 30
				// gives 未打卡30人，已打卡25人. Any other flagB leaves the text empty.
				if (snapshot.timeStart != 0) {
					if (snapshot.flagB == 0) {
						buffer.append("已打卡").append(punchCard).append("次");
					} else if (snapshot.flagB == 1) {
						buffer.append("未打卡").append(punchCard).append("次");
					}
				} else {
					if (snapshot.flagB == 0) {
						buffer.append("已打卡").append(punchCard).append("人");
						buffer.append("，未打卡").append(nonPunchCard).append("人");
					} else if (snapshot.flagB == 1) {
						buffer.append("未打卡").append(nonPunchCard).append("人");
						buffer.append("，已打卡").append(punchCard).append("人");
					}
				}
				
				FaceChatMessage chatMessage;
				
				bs.append("详情>");
				//截止时间减去60秒
				snapshot.versionB -= 60;
				// The subtraction changes the caller's snapshot, and buildPunchMessage uses the
				// reduced end time for display and iFinishTime.
				chatMessage = buildPunchMessage(context, record, snapshot, buffer, bs);
				
				// Tags 705 to 707 are the ones setFocusFlag sends; absent tags leave the message
				// defaults.
				if (session.seekField((short) 707)) {
					chatMessage.transpondMessageCode = session.readLong();
				}
				
				if (session.seekField((short) 706)) {
					chatMessage.transpondIndex = session.readInt();
				}
				
				if (session.seekField((short) 705)) {
					chatMessage.transpondClass = session.readByte();
				}
				
				// 243 appends 全选 and stops, 241 and 242 add 上班 and 下班, any other value its
				// FishWorkUtil name followed by a comma unless last. Example: {241, 242} gives
				// 上班,下班.
				StringBuffer buf = new StringBuffer();
				for (int i = 0; i < snapshot.values.length; i++) {
					if (snapshot.values[i] == 243) {
						buf.append("全选");
						break;
					}
					if (snapshot.values[i] ==241) {
						buf.append("上班");
					} else if (snapshot.values[i] == 242) {
						if (buf.length() > 0) {
							buf.append(",");
						}
						buf.append("下班");
					} else {
						buf.append(FishWorkUtil.getFishActionName(snapshot.values[i]));
						
						if (i != snapshot.values.length - 1) {
							buf.append(",");
						}
					}
				}
				
				chatMessage.strActions = buf.toString();
				chatMessage.iSeekIsSignCard = snapshot.flagB;//0:已打卡.1:未打卡
				chatMessage.messageType = 902;
				
				long eId = BitFields.clearLow(snapshot.timeEnd);
				// With a member, the link is that member, named by label plus the wata name of its
				// dept and wata codes.
				if (snapshot.timeStart != 0) {
					chatMessage.linkCode = snapshot.timeStart;
					
					Summary summary = WorkChatDb.queryWorkerBook(context, eId, snapshot.timeStart);
					String wataName = WorkChatDb.queryWataName(context, eId, summary.stateA, summary.stateB);
					
					chatMessage.linkName = summary.label + "(" + wataName + ")";
					
				} else {
					// Without a member the link is set only when both countA and countB are
					// nonzero, from the wata entity found for them.
					if (snapshot.countA != 0 && snapshot.countB != 0) {
						chatMessage.linkCode = WorkChatDb.queryWataEntity(context, eId, snapshot.countA, snapshot.countB, (byte) 2).groupCode;
						chatMessage.linkName = WorkChatDb.queryWataName(context, eId, snapshot.countA, snapshot.countB);
					}
				}
				
				// The message takes index, class and ack code from the parsed record, is stored
				// through updateAckChatMessage and then passed to updateYuxin.
				chatMessage.index = record.size;
				chatMessage.bClass = record.category;
				chatMessage.ackMessage = record.timestamp;
				WorkChatDb.updateAckChatMessage(context, chatMessage, 0L);
				YuxinListHelper.updateYuxin(context, chatMessage, true);
			}
		}
		
		return state;
	}
	
	/**
	 * Reports only the result state of operation 269156365 for code; no response field is read.
	 */
	public int fetchEntity(long code) {
		byte[] extra = this.buildRequest(269156365, code, 0, 1);
		session.loadResponse(269156365, extra);
		
		int state = transmit(code, 0, true);
		
		if (state == 0) {
			state = checkResult(session);
		}

		return state;
	}

	/**
	 * Fills a punch message from the snapshot times and flags and the record timestamp; buffer and
	 * bs become its byte payloads.
	 */
	private FaceChatMessage  buildPunchMessage(AppCore app, ExtendedRecord record, Snapshot snapshot, StringBuffer buffer,
			StringBuffer bs) {
		FaceChatMessage chatMessage = new FaceChatMessage();
		
		// versionA and versionB are seconds. When isSameDayAsSeconds accepts both, the content is
		// HH:mm~HH:mm; otherwise each side gets a two-digit month with 月 and day with 日 before the
		// time, and the range breaks onto a second line after ~.
		if (DateUtils.isSameDayAsSeconds(snapshot.versionA) && DateUtils.isSameDayAsSeconds(snapshot.versionB)) {
			chatMessage.strContent = formatHourMinute(snapshot.versionA) + "~" + formatHourMinute(snapshot.versionB);
		} else {
			chatMessage.strContent = monthOfYear(snapshot.versionA) + dayOfMonth(snapshot.versionA) + formatHourMinute(snapshot.versionA) 
													+ "~" + "\n" + monthOfYear(snapshot.versionB) + dayOfMonth(snapshot.versionB) + formatHourMinute(snapshot.versionB);
		}
		
		int localTime = BitFields.getBits8(record.timestamp);
		// If the record time cannot be converted, the current device time in yyyy-MM-dd HH:mm:ss
		// is used as the date.
		try {
			chatMessage.strDate = DateUtils.timestampToDateTimeWithBase(localTime, record.level);
		} catch (ParseException e) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			chatMessage.strDate = format.format(Calendar.getInstance().getTime());
		}

		chatMessage.strTitle = getDisplayText(snapshot.timeEnd);
		chatMessage.sType = 103;
		chatMessage.lMessageCode = record.timestamp;
		chatMessage.sSession = 19;
		chatMessage.lSenderCode = app.getAccountCode();
		chatMessage.isSend = 1;
		chatMessage.lGroup = snapshot.timeEnd;
		chatMessage.faceId = snapshot.flagA;
		chatMessage.iStartTime = snapshot.versionA;
		chatMessage.iFinishTime = snapshot.versionB;
		chatMessage.iSeekOnOrOff = snapshot.flagB;
		// Both texts are encoded with the platform default charset.
		chatMessage.bsCode = buffer.toString().getBytes();
		chatMessage.fishArray = bs.toString().getBytes();
		return chatMessage;
	}

	/**
	 * time is read as unsigned 32-bit seconds, turned into milliseconds and resolved in the
	 * default time zone; days below 10 get a leading zero, so 7 gives 07日.
	 */
	private static String dayOfMonth(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis((0XFFFFFFFFL & time) * 1000L);

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return String.valueOf(day < 10 ? "0" + day + "日" : day + "日");
	}

	/**
	 * Calendar.MONTH counts from 0, hence the +1; 0 gives 01月.
	 */
	private static String monthOfYear(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis((0XFFFFFFFFL & time) * 1000L);

		int month = calendar.get(Calendar.MONTH) + 1;
		return String.valueOf(month < 10 ? "0" + month + "月" : month + "月");
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatHourMinute(long millis) {
		// The argument is seconds, multiplied by 1000 for Date; the result is 24-hour HH:mm in the
		// default time zone.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(millis * 1000L));
	}
	
}
