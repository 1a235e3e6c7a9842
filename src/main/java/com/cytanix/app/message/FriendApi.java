/*
 * Sends friend-related requests to the server and keeps local friend, chat and contact data in
 * step with the results. Each public method primes the inherited shared session with a command
 * header, writes numbered fields, and sends it. It then checks the result code and, on success
 * (and for some specific error codes), updates the friend provider, the chat and list tables or
 * caches. Because every call rewrites the same session buffer before reading its reply, calls on
 * one instance must run one at a time, and follow-up FriendApi requests made inside a method use a
 * fresh instance. List replies are walked field by field, and handleFriendMessage turns incoming
 * friend log entries into stored chat notices.
 */
package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.app.game.GameApi;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.RecordSync;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.event.LogEntry;
import com.cytanix.util.struct.message3.GridRecord;
import com.cytanix.util.struct.message3.GridRecordParser;
import com.cytanix.util.struct.message3.InfoRecord;
import com.cytanix.util.struct.message3.InfoRecordParser;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.struct.message3.MessageRecordParser;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.struct.message3.ShortRecord;
import com.cytanix.util.struct.message3.ShortRecordParser;
import com.cytanix.util.struct.message3.StatusRecord;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.struct.player.RoleWriter;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class FriendApi extends RecordSync {
	
	public FriendApi(AppCore context) { super(context); }
	
	/** 修改好友状态 */
	public final int setFriendStatus(byte status, byte pay, long sender) {
		// Every request starts the same way: buildRequest makes the header for the command code,
		// here with the own session id as second argument, and loadResponse primes the shared
		// session with it before any field is written.
		byte[] sendLoader = buildRequest(134479882, session.sessionId, 2, 1);
		session.loadResponse(134479882, sendLoader);
		session.writeLongField((short) 59, sender);
		session.writeByteField((short) 45, pay);
		session.writeByteField((short) 12, status);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				// The local control value changes only after the server accepts it. pay is
				// combined with the 0x80 bit before going to discountedValue (pay 3 becomes 0x83),
				// and status is then placed in nibble 4 of that result.
				FriendDataHelper.setRecordCtrl(context, sender, MessageRecord.withNibble4(MessageRecord.discountedValue(FriendDataHelper.getRecordControl(context, sender), pay | 0x80), status));
			}
		}
		return ret;
	}
	
	/** 发送好友标记 */
	public final int sendFriendFlag(byte flag, long target) {
		// Same command as sendFriendRequestWithFee, but with 1 instead of 3 as third argument and
		// only the target and flag fields.
		byte[] sendLoader = buildRequest(134479883, session.sessionId, 1, 1);
		session.loadResponse(134479883, sendLoader);
		session.writeLongField((short) 59, target);
		session.writeByteField((short) 45, flag);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}
	
	/** 验证好友 */
	public final int sendFriendQuery(byte type, long friend, byte encrypt) {
		// Unlike most requests here, this one is built with the friend's id and the encrypt byte.
		// It puts the own session id in field 59 and goes out through transmit addressed to the
		// friend.
		byte[] sendLoader = buildRequest(268697613, friend, encrypt, 1);
		session.loadResponse(268697613, sendLoader);
		session.writeLongField((short) 59, session.sessionId);
		session.writeByteField((short) 45, type);
		int ret = transmit(friend, 0, true);
		if(ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}
	
	/**
	 * Requests records of type nFriendType and keeps only those matching relationship and
	 * position; the caller's list is appended to, never cleared.
	 */
	public final int fetchMatchingItems(int nFriendType, byte relationship, byte position, ArrayList<ShortRecord> results) {
		byte[] sendLoader = buildRequest(134479891, session.sessionId, nFriendType, 1);
		session.loadResponse(134479891, sendLoader);
		session.writeByteField((short) 45, relationship);
		session.writeByteField((short) 356, position);
		int ret = session.sendRequest(false, false);
		if(ret == 0) {
			ShortRecord shortRecord;
			ret = checkResult(session);
			if(ret == 0) {
				// Field 168 repeats once per record. The loop parses each occurrence and advances
				// with nextField while valueOffset stays positive. Records with id 0 are dropped,
				// as are any whose codeA or codeB differ from the requested values.
				if(session.seekField((short) 168)) {
					while(session.valueOffset > 0) {
						shortRecord = new ShortRecord();
						new ShortRecordParser(session).parseStruct(shortRecord);
						if(shortRecord.id != 0L) {
							if(shortRecord.codeA == relationship && shortRecord.codeB == position) {
								results.add(shortRecord);
							}
						}
						session.nextField();
					}
				}
			}
		}
		return ret;
	}
	
	/** 删除好友记录 */
	public final int removeFriendRecord(int nFriendType, long friendAccounts) {
		// Only the account field is sent, and no local data is changed here, unlike in
		// deleteFriend.
		byte[] sendLoader = buildRequest(134479895, session.sessionId, nFriendType, 1);
		session.loadResponse(134479895, sendLoader);
		session.writeLongField((short) 59, friendAccounts);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}
	
	/** 设置好友的各种设置 */
	public final int setFriendSetting(int nFriendType, long sender, String phone, long time) {
		byte[] sendLoader = buildRequest(134479893, session.sessionId, nFriendType, 1);
		session.loadResponse(134479893, sendLoader);
		session.writeLongField((short) 59, sender);
		session.writeStringField((short) 414, phone);
		session.writeLongField((short) 290, time);
		// Field 45 is 1 for types 0, 1 and 4 and 2 for types 2, 3 and 5; types 4 and 5 also set
		// field 13 to 1. Any other type sends only the account, phone and time fields. Example:
		// type 5 writes 45=2 and 13=1.
		switch(nFriendType) {
		case 0:
			session.writeByteField((short) 45, (byte) 0x1);
			break;
		case 1:
			session.writeByteField((short) 45, (byte) 0x1);
			break;
		case 2:
			session.writeByteField((short) 45, (byte) 0x2);
			break;
		case 3:
			session.writeByteField((short) 45, (byte) 0x2);
			break;
		case 4:
			session.writeByteField((short) 45, (byte) 0x1);
			session.writeByteField((short) 13, (byte) 0x1);
			break;
		case 5:
			session.writeByteField((short) 45, (byte) 0x2);
			session.writeByteField((short) 13, (byte) 0x1);
			break;
		}
		int ret = session.sendRequest(false, false);
		if(ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}
	
	/** 删除指定好友 */
	public final int deleteFriend(long friendCode) {
		byte[] sendLoader = buildRequest(134479880, session.sessionId, 0, 1);
		session.loadResponse(134479880, sendLoader);
		session.writeLongField((short) 59, friendCode);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
			// Result 1282 is still returned to the caller, but the same five local cleanup calls
			// run as on success, so the friend's local data is reset either way.
			if(ret != 0) {
				// 错误码 1282 时同样清理本地数据
				if(ret == 1282) {
					FriendDataHelper.loadFriend(context, friendCode);
					ChatMessageDao.deletePersonChatBySender(context, friendCode);
					YuxinListHelper.deleteYuxinBySender(context, friendCode);
					ContactDao.markContactAdded(context, friendCode, 0);
					CycleDatabase.markFriend(context, friendCode);
				}
			} else {
				FriendDataHelper.loadFriend(context, friendCode);
				ChatMessageDao.deletePersonChatBySender(context, friendCode);
				YuxinListHelper.deleteYuxinBySender(context, friendCode);
				ContactDao.markContactAdded(context, friendCode, 0);
				CycleDatabase.markFriend(context, friendCode);
			}
		}
		return ret;
	}
	
	/** 设置好友行为 */
	public final int setFriendAction(long friendCode, byte action) {
		// Command 134479875 is shared by several setters in this class; only the field written
		// after the account tells them apart, here field 42.
		byte[] sendLoader = buildRequest(134479875, session.sessionId, 0, 1);
		session.loadResponse(134479875, sendLoader);
		session.writeLongField((short) 59, friendCode);
		session.writeByteField((short) 42, action);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				// The stored bAction byte is read, bit 5 is set from action via setBit, and the
				// row is written back. The same action value then also goes to the sound and
				// vibrate setters.
				ContentResolver cr = context.getContentResolver();
				Uri uri = Friends.RecordFriend.CONTENT_URI;
				String where = "lCode=" + friendCode;
				byte bAction = MessageRecord.setBit(FriendDataHelper.queryByteValue(cr, 
						uri, where,
						"bAction"), 5, action);
				ContentValues values;
				values = new ContentValues();
				values.put("bAction", bAction);
				cr.update(uri, values , where, null);
				FriendDataHelper.setRecordSound(context, friendCode, action);
				FriendDataHelper.setRecordVibrate(context, friendCode, action);
			}
		}
		return ret;
	}
	
	/** 修改好友关系 */
	public final int updateFriendRelation(long friendCode, byte action, byte orderFlag) {
		byte[] sendLoader = buildRequest(134479890, session.sessionId, 0, 1);
		session.loadResponse(134479890, sendLoader);
		session.writeLongField((short) 59, friendCode);
		session.writeByteField((short) 45, action);
		session.writeByteField((short) 356, orderFlag);
		int ret = session.sendRequest(false, false);
		if(ret == 0) {
			ret = checkResult(session);
			// On 1282 only loadFriend runs for this friend; no other result changes local data.
			if(ret != 0) {
				if(ret == 1282) {
					FriendDataHelper.loadFriend(context, friendCode);
				}
			}
		}
		return ret;
	}
	
	/** 设置好友分组 */
	public final int setFriendCategory(long friendCode, int lCategory) {
		// Same command as setFriendAction, distinguished by field 11. On success the category is
		// written to column sCategory_6.
		byte[] sendLoader = buildRequest(134479875, session.sessionId, 0, 1);
		session.loadResponse(134479875, sendLoader);
		session.writeLongField((short) 59, friendCode);
		session.writeIntField((short) 11, lCategory);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				ContentResolver cr = context.getContentResolver();
				String where = "lCode=" + friendCode;
				ContentValues values;
				values = new ContentValues();
				values.put("sCategory_6", lCategory);
				cr.update(Friends.RecordFriend.CONTENT_URI, values, where, null);
			}
		}
		return ret;
	}
	
	/** 设置好友行为值，type 取 1-4 */
	public final int setFriendActionValue(long friend, int type, byte value) {
		// A zero friend returns -1 before anything is built. An unknown type returns -1 after the
		// header is loaded but before sending, so nothing reaches the server.
		if(friend == 0) {
			return -1;
		}
		int nRet = -1;
		
		byte[] sendLoader = buildRequest(134479875, session.sessionId, 0, 1);
		session.loadResponse(134479875, sendLoader);
		session.writeLongField((short) 59, friend);
		// Types 1, 2 and 3 write fields 386, 387 and 388, while type 4 writes field 288.
		switch(type) {
		case 1:
			session.writeByteField((short) 386, value);
			break;
		case 2:
			session.writeByteField((short) 387, value);
			break;
		case 3:
			session.writeByteField((short) 388, value);
			break;
		case 4:
			session.writeByteField((short) 288, value);
			break;
		default:
			return nRet;
		}
		nRet = session.sendRequest(false, true);
		if(nRet != 0) {
			String log = "friendSetAction, Transmit fail, nRet=" + nRet;
		}
		else {
			nRet = checkResult(session);
			if(nRet != 0) {
				String log = "friendSetAction, ParseResult fail, nRet=" + nRet;
			}
		}
		return nRet;
	}
	
	/** 发送好友请求 */
	public final int sendFriendRequest(long friendAccounts, long setting, int targetFrom) {
		return sendFriendRequestWithFee(friendAccounts, setting, targetFrom, 0, 0L);
	}
	
	/** 发送好友请求，可附带费用 */
	public final int sendFriendRequestWithFee(final long friendAccounts, final long setting, int targetFrom, int orderValue, long totalMoney) {
		byte[] sendLoader = buildRequest(134479883, session.sessionId, 3, 1);
		session.loadResponse(134479883, sendLoader);
		session.writeLongField((short) 59, friendAccounts);
		session.writeLongField((short) 52, setting);
		session.writeByteField((short) 45, (byte) targetFrom);
		session.writeByteField((short) 12, (byte) orderValue);
		// Field 26 is written only when orderValue is positive and totalMoney is nonzero.
		// targetFrom and orderValue are narrowed to a byte, so values above 127 wrap, for example
		// 200 becomes -56.
		if(orderValue > 0 && totalMoney != 0) {
			session.writeLongField((short) 26, totalMoney);
		}
		int nRet = session.sendRequest(false, true);
		if(nRet == 0) {
			nRet = checkResult(session);
			if(nRet == 0) {
				// On success the record for setting is refreshed through a fresh instance. Its
				// return value is ignored, so nRet reflects only the friend request.
				if(nRet == 0) {
					// 获取对方好友信息，不检查结果
					FriendApi api = new FriendApi(context);
					api.fetchFriendInfo(setting);
				}
			}
		}
		return nRet;
	}
	
	/**
	 * 获取好友列表，每条记录通过 handler 发送
	 */
	public final int loadFriendList(long requestAccounts, Handler handler) {
		// The list request is addressed by requestAccounts and carries the locally stored token in
		// field 31 and the own session id in field 59.
		byte[] sendLoader = buildRequest(262156, requestAccounts, 0, 1);
		session.loadResponse(262156, sendLoader);
		
		int token = FriendDataHelper.getRecordToken(context, requestAccounts);
		session.writeIntField((short) 31, token);
		session.writeLongField((short) 59, session.sessionId);
		int ret = transmit(requestAccounts, 0, false);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				// Field 18 repeats, one long per friend. Clearing bits 19 to 21 (mask 0x380000)
				// leaves the id, so 0x180005 gives 5, and getTypeBits supplies the count. An entry
				// is enabled when it is the own account or already has a local record count above
				// zero.
				if(session.seekField((short) 18)) {
					while(session.valueOffset > 0) {
						long stateInfo = session.readLong();
						StatusRecord status = new StatusRecord();
						status.id = ~0x380000L & stateInfo;
						status.count = BitFields.getTypeBits(stateInfo);
						if(status.id == context.getAccountCode() || FriendDataHelper.getRecordCount(context, status.id) > 0) {
							status.enabled = true;
						} else {
							status.enabled = false;
						}
						// Each entry is posted to the handler separately as what=1, with the
						// StatusRecord under key data, in reply order. The handler gets no
						// separate end message; completion is known only from the return code.
						Bundle data = new Bundle();
						data.putSerializable("data", status);
						Message msg = new Message();
						msg.what = 1;
						msg.setData(data);
						handler.sendMessage(msg);
						session.nextField();
					}
				}
			}
		}
		return ret;
	}
	
	public final int loadFriendInfo(long setting, InfoRecord info) {
		// The request is addressed to setting. Field 135, when present, fills the caller's info;
		// if it is absent, info stays untouched and 0 is still returned.
		byte[] sendLoader = buildRequest(268697624, setting, 0, 1);
		session.loadResponse(268697624, sendLoader);
		session.writeLongField((short) 59, session.sessionId);
		int ret = session.sendRequest(false, false);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				if(session.seekField((short) 135)) {
					InfoRecordParser parser = new InfoRecordParser(session);
					parser.parseStruct(info);
				}
			}
		}
		return ret;
	}
	
	/** 设置好友备注名，并更新本地记录 */
	public final int setFriendNote(long sender, String friendNote) {
		// Only a zero sender or a null note is rejected. An empty or blank note is still sent and
		// is handled below as clearing the note.
		if((sender == 0) || (friendNote == null)) {
			return -1;
		}
		int nRet = -1;
		
		byte[] sendLoader = buildRequest(134479875, session.sessionId, 0, 1);
		session.loadResponse(134479875, sendLoader);
		session.writeLongField((short) 59, sender);
		session.writeStringField((short) 277, friendNote);
		nRet = session.sendRequest(false, true);
		if(nRet != 0) {
			String log = "friendSetNote, Transmit fail, nRet=" + nRet;
		}
		else {
			nRet = checkResult(session);
			if(nRet != 0) {
				String log = "friendSetNote, ParseResult fail, nRet=" + nRet;
			} else {
				AppCore appCore = context;
				ContentResolver cr = appCore.getContentResolver();
				Uri uri = Friends.RecordFriend.CONTENT_URI;
				String where = "lCode=" + sender;
				ContentValues values = new ContentValues();
				values.put("strNote", friendNote);
				String prefixLetter = null;
				// A blank note takes its index letter from the friend's existing name, or # when
				// that is blank too, and clears the thumb name. Otherwise the note's pinyin
				// initial fills both columns. prefixLetter stays null in the blank case, so the
				// cached DetailInfo gets a null subtitle.
				if(StringHelper.isBlank(friendNote)) {
					String preName = FriendDataHelper.getFriendName(appCore, sender);
					if(StringHelper.isBlank(preName)) {
						values.put("prefixLetter", "#");
					} else {
						values.put("prefixLetter", DateUtils.getPinyinInitial(preName));
					}
					values.put("strNotoThumbName", "");
				} else {
					prefixLetter = DateUtils.getPinyinInitial(friendNote);
					values.put("prefixLetter", prefixLetter);
					values.put("strNotoThumbName", prefixLetter);
				}
				// The in-memory detail cache is updated before the provider row. The broadcast
				// afterwards carries the code and new note so name caches can refresh.
				DetailInfo info = appCore.getOrCreateDetailInfo(sender);
				info.title = friendNote;
				info.subtitle = prefixLetter;
				info.enabled = true;
				cr.update(uri, values, where, null);
				Intent intent = new Intent("com.cytanix.util.chat.broadcast.NameCacheUpdateRecv");
				intent.putExtra("code", sender);
				intent.putExtra("name", friendNote);
				intent.putExtra("note", true);
				intent.putExtra("personal", true);
				context.sendBroadcast(intent);
			}
		}
		return nRet;
	}
	
	public final int addFriend(long sender, String strContent, boolean stranger) {
		// A zero sender or empty content returns -1 without sending anything.
		if(sender == 0 || TextUtils.isEmpty(strContent)) {
			return -1;
		}
		
		byte[] sendLoader = buildRequest(134479873, session.sessionId, 0, 1);
		session.loadResponse(134479873, sendLoader);
		session.writeLongField((short) 59, sender);
		session.writeStringField((short) 277, strContent);
		session.writeLongField((short) 64, 0L);
		if(stranger) {
			session.writeByteField((short) 42, (byte) 1);
		}
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret != 0) {
				// Result 30 refreshes friend records on a fresh instance and removes the
				// recommendation. Success instead marks the recommendation with state 2.
				if(ret == 30) {
					FriendApi api = new FriendApi(context);
					api.refreshRecords(0);
					ContactDao.deleteRecommendAndNotify(context, sender);
				}
			} else {
				ContactDao.markRecommendRead(context, sender, 2);
			}
		}
		return ret;
	}
	
	/** 加载好友标记数据并保存到本地 */
	public final int loadFriendSymbols(long friend, ArrayList<ShortRecord> symbols) {
		byte[] sendLoader = buildRequest(134479891, session.sessionId, 0, 1);
		session.loadResponse(134479891, sendLoader);
		session.writeLongField((short) 59, friend);
		int ret = session.sendRequest(false, false);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				if(session.seekField((short) 168)) {
					ShortRecord shortRecord;
					while(session.valueOffset > 0) {
						shortRecord = new ShortRecord();
						new ShortRecordParser(session).parseStruct(shortRecord);
						// Only records whose id equals friend are kept.
						if(shortRecord.id == friend) {
							symbols.add(shortRecord);
						}
						session.nextField();
					}
					
					Context appContext = context;
					// The whole list is persisted, including entries the caller placed in it
					// before the call. Each record is encoded by RoleWriter as a field 168 entry,
					// then exactly bufLen bytes are copied into symbolData. If nothing matched and
					// the list is empty, the stored blob is left as it was.
					if(symbols != null && symbols.size() > 0) {
						TlvCodec writer = new TlvCodec();
						writer.reset();
						for(ShortRecord symbol : symbols) {
							byte[] retData = new RoleWriter().encodeRole(symbol);
							writer.writeField((short) 168, retData, 0, retData.length);
						}
						byte[] lm = new byte[writer.bufLen];
						System.arraycopy(writer.buffer, 0, lm, 0, lm.length);
						ContentResolver cr = appContext.getContentResolver();
						Uri uri = Friends.RecordFriend.CONTENT_URI;
						String where = "lCode=" + friend;
						ContentValues values = new ContentValues();
						values.put("symbolData", lm);
						cr.update(uri, values, where, null);
					}
				}
			}
		}
		return ret;
	}
	
	public final int acceptFriend(long sender, boolean stranger) {
		// Accepting without an amount sends 0 in field 64.
		return acceptFriend(sender, stranger, 0L);
	}

	/** 接受好友申请 */
	public final int acceptFriend(long sender, boolean stranger, long amount) {
		byte[] sendLoader = buildRequest(134479874, session.sessionId, 0, 1);
		session.loadResponse(134479874, sendLoader);
		session.writeLongField((short) 59, sender);
		session.writeLongField((short) 64, amount);
		if(stranger) {
			session.writeByteField((short) 42, (byte) 1);
		}
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret != 0) {
				// On 30 the records are refreshed, the recommendation is removed, and the sender's
				// messages are marked read. This repeats part of the success path.
				if(ret == 30) {
					FriendApi api = new FriendApi(context);
					api.refreshRecords(0);
					ContactDao.deleteRecommendAndNotify(context, sender);
					ChatMessageDao.markFriendReadBySender(context, sender, 4, 1);
				}
			} else {
				// When the reply carries field 59, it holds the new friend's record. A nonzero id
				// is saved, and a player info request follows if no name is known yet.
				if (session.seekField((short) 59)) {
					MessageRecordParser parser = new MessageRecordParser(session);
					MessageRecord friendRecord = new MessageRecord();
					parser.parseStruct(friendRecord);
					if (friendRecord.id != 0) {
						FriendDataHelper.saveFriendRecord(context, friendRecord);
						if(StringHelper.isBlank(FriendDataHelper.getFriendName(context, friendRecord.id))){
							PlayerBase player = new PlayerBase(friendRecord.id);
							YuyouRequest request = new YuyouRequest(context);
							request.fetchPlayerInfo(player);
						}
					}
				}
				// These steps run on every success, whether or not a record came back. The phone
				// lookup runs only when markContactAdded reports success.
				ContactDao.deleteRecommendAndNotify(context, sender);
				
				ChatMessageDao.markFriendReadBySender(context, sender, 4, 1);
				ChatMessageDao.deletePersonChatBySender(context, sender);
				boolean success = ContactDao.markContactAdded(context, sender, 2);
				if(success) {
					AccountService api = new AccountService(context);
					api.queryPlayerCode(ContactDao.getContactPhone(context, sender));
				}
			}
		}
		return ret;
	}
	
	/** 加载信息及时间 */
	public final int loadFriendDetail(InfoRecord info, HashMap<String, Integer> map) {
		// Field 134 fills info and field 35 is stored under key time. Either may be missing,
		// leaving info untouched or the map without a time key, while 0 is still returned.
		byte[] sendLoader = buildRequest(134381590, session.sessionId, 8192, 1);
		session.loadResponse(134381590, sendLoader);
		int ret = session.sendRequest(false, false);
		if (ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				if(session.seekField((short) 134)) {
					InfoRecordParser parser = new InfoRecordParser(session);
					parser.parseStruct(info);
				}
				if(session.seekField((short) 35)) {
					map.put("time", session.readInt());
				}
			}
		}
		return ret;
	}
	
	/** 加载好友积分记录 */
	public final int loadFriendScores(ArrayList<ShortRecord> otherScores, ArrayList<ShortRecord> myScores) {
		byte[] sendLoader = buildRequest(134479891, session.sessionId, 1, 1);
		session.loadResponse(134479891, sendLoader);
		int ret = session.sendRequest(false, false);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				// Field 288 grids go to otherScores with values in sizeA, and field 289 grids go
				// to myScores with values in sizeB. Each grid is read as 4 rows by 10 columns, and
				// only positive cells become records: cells[2][7] = 15 yields codeA 77, codeB 7
				// and size 15.
				if(session.seekField((short) 288)) {
					while(session.valueOffset > 0) {
						GridRecord grid = new GridRecord();
						new GridRecordParser(session).parseStruct(grid);
						
						for(int i = 0; i < 4; i++) {
							for(int j = 0; j < 10; j++) {
								if(grid.cells[i][j] > 0) {
									ShortRecord score = new ShortRecord();
									score.codeA = syncRecords(i);
									score.codeB = (short) j;
									score.sizeA = grid.cells[i][j];
									otherScores.add(score);
								}
							}
						}
						session.nextField();
					}
				}
				if(session.seekField((short) 289)) {
					while(session.valueOffset > 0) {
						GridRecord grid = new GridRecord();
						new GridRecordParser(session).parseStruct(grid);
						
						for(int i = 0; i < 4; i++) {
							for(int j = 0; j < 10; j++) {
								if(grid.cells[i][j] > 0) {
									ShortRecord score = new ShortRecord();
									score.codeA = syncRecords(i);
									score.codeB = (short) j;
									score.sizeB = grid.cells[i][j];
									myScores.add(score);
								}
							}
						}
						session.nextField();
					}
				}
			}
		}
		return ret;
	}
	
	/** 处理好友事件，生成对应的消息记录 */
	public final void handleFriendMessage(LogEntry entry) {
		// Only entry types 1 to 7 with a nonzero code are handled; anything else is ignored.
		if(entry.type > 0 && entry.type <= 7) {
			ProfileRecord params = new ProfileRecord();
			final long friendCode = entry.code;
			if((friendCode != 0)) {
				String sender = getUserName(friendCode);
				String desc = "";
				// For type 4 the wording depends on which side is the own account. If it is the
				// friend code or the player code, the other party's info is fetched and records
				// are refreshed. Otherwise a sale notice is built, using the player code as text
				// when the name is blank.
				if(entry.type == 4) {
					params.endTime = 3;
					long playCode = entry.playerCode;
					String playName = getUserName(playCode);
					long score = entry.count;
					if(friendCode == context.getAccountCode()) {
						params.count = 3;
						params.userCode = playCode;
						params.title = playName;
						desc = "你们成为浮友啦，快来聊天吧";
						FriendApi api = new FriendApi(context);
						api.fetchFriendInfo(playCode);
						api = new FriendApi(context);
						api.refreshRecords(0);
					} else if(playCode == context.getAccountCode()) {
						params.count = 4;
						params.userCode = friendCode;
						params.title = sender;
						desc = "你们成为浮友啦，快来聊天吧";
						FriendApi api = new FriendApi(context);
						api.fetchFriendInfo(friendCode);
						api = new FriendApi(context);
						api.refreshRecords(0);
					} else {
						params.count = 5;
						params.userCode = friendCode;
						params.title = sender;
						desc = "买走你的好友";
						desc += (StringHelper.isBlank(playName)? "" + playCode : playName) + ",你赚得" + score + "g卖友鱼";
					}
				}
				// Type 7 only updates the score and stores no message. Type 1 about the own
				// account does nothing at all.
				if(entry.type == 7) {
					// 更新分数
					updateScore(entry, friendCode);
				} else if(entry.type != 1 || friendCode != context.getAccountCode()) {
					// Types 1 to 3 update the control value and the show slot before the message
					// is built, with state 7 stored as slot 0. This also happens for the type 2
					// case that returns early below.
					if(entry.type <= 3) {
						// 更新分数
						updateScore(entry, friendCode);
						int in = entry.state;
						int rsid = in == 7 ? 0 : in;
						FriendDataHelper.setPlayerShowSlot(context, friendCode, rsid, entry.stamp);
					}
					// 消息记录
					YuxinMessage params1 = new YuxinMessage();
					// Type 4 has no case here and keeps the fields set above. Stamp indexes are
					// 1-based, so coveredStamp 1 reads stampNames[0].
					switch(entry.type) {
					case 1:
						params.endTime = 5;
						params.count = 3;
						params.title = sender;
						desc = "哎呦，不错哦，鱼章贴成功了";
						break;
					case 2:
						// When the own account did the covering, no message is stored.
						if(context.getAccountCode() != entry.playerCode) {
							params.endTime = 5;
							params.count = 4;
							params.title = sender;
							String name = getUserName(entry.playerCode);
							desc = "您贴给" + sender + "的" + YuyouResources.stampNames[entry.coveredStamp - 1] + "被" + name + "覆盖了";
						} else {
							return ;
						}
						break;
					case 3:
						params.endTime = 5;
						params.count = 5;
						params.title = sender;
						desc = "您的贴鱼章操作失败了";
						break;
					case 5:
						params.endTime = 12;
						params.count = 1;
						params.title = "鱼鳞购买";
						desc = "您已成功购买鱼鳞" + entry.count + "组";
						// Purchased groups go to upScale multiplied by 1000, so 3 groups give
						// 3000.
						GameApi.upScale(entry.count * 1000);
						break;
					case 6:
						params.endTime = 5;
						params.count = 6;
						params.title = "鱼章购买";
						desc = "您已成功购买" + YuyouResources.stampNames[entry.stamp - 1] + entry.count + "个";
						break;
					}
					params1.chatType = 0;
					// Purchase notices (types 5 and 6) go to the yuge session with the own account
					// as group; all other types go to the maiyou session.
					if(entry.type == 6 || entry.type == 5) {
						params1.strTitle = "鱼阁消息";
						params1.sSession = (short) context.getResources().getInteger(R.integer.session_yuge);
						params1.lGroup = context.getAccountCode();
					} else {
						params1.strTitle = "鱼友消息";
						params1.sSession = (short) context.getResources().getInteger(R.integer.session_maiyou);
					}
					params1.strContent = desc;
					// The current time in milliseconds serves as the message code and, below, as
					// the ProfileRecord id.
					params1.lMessageCode = System.currentTimeMillis();
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					params1.strDate = f.format(Calendar.getInstance().getTime());
					params1.lSenderCode = friendCode;
					
					params.id = params1.lMessageCode;
					params.state = params1.sSession;
					params.content = params1.strContent;
					params.remark = params1.strDate;
					// For types 1 to 3 the sender code replaces userCode, while type 4 keeps the
					// userCode chosen above.
					if(entry.type <= 3) {
						params.userCode = params1.lSenderCode;
					}
					// The message is stored, its session's unread count is raised, and the list
					// entry is updated before main tab 1 is selected.
					ChatMessageDao.upsertFriendMessage(context, params);
					YuxinListHelper.increaseWaitRead(context, (int) params.state);
					YuxinListHelper.updateYuxin(context, params1, true);
					switchMainTab(1);
				}
			}
		}
	}
	
	/**
	 * Rewrites the friend's control value. The low nibble becomes the stamp when the own account
	 * is the player and 0 otherwise, and nibble 4 takes the state except for type 2.
	 */
	private void updateScore(LogEntry entry, long friendCode) {
		int value = FriendDataHelper.getRecordControl(context, friendCode);
		if(entry.playerCode == context.getAccountCode()) {
			value = MessageRecord.withLowNibble(value, entry.stamp);
		} else {
			value = MessageRecord.withLowNibble(value, 0);
		}
		if(entry.type != 2) {
			value = MessageRecord.withNibble4(value, entry.state);
		}
		FriendDataHelper.setRecordCtrl(context, friendCode, value);
	}

	/** 把积分表的行号映射为记录类型 */
	private static short syncRecords(int line) {
		// Rows 1, 2 and 3 map to 76, 77 and 78; row 0 and any other value map to 75.
		int type;
		switch(line) {
		case 1:
			type = 76;
			break;
		case 2:
			type = 77;
			break;
		case 3:
			type = 78;
			break;
		default:
			type = 75;
			break;
		}
		return (short) type;
	}

	/**
	 * Reads one friend's record from field 59 of the reply and stores it when its id is nonzero. A
	 * known name is passed to setPlayerVestId, while a blank name triggers a player info request
	 * instead.
	 */
	public final int fetchFriendInfo(long friend) {
		byte[] sendLoader = buildRequest(134479877, session.sessionId, 0, 1);
		session.loadResponse(134479877, sendLoader);
		session.writeLongField((short) 59, friend);
		int ret = session.sendRequest(false, false);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				if(session.seekField((short) 59)) {
					MessageRecordParser parser = new MessageRecordParser(session);
					MessageRecord friendRecord = new MessageRecord();
					parser.parseStruct(friendRecord);
					if (friendRecord.id != 0) {
						FriendDataHelper.saveFriendRecord(context, friendRecord);
						String name = FriendDataHelper.getFriendName(context, friendRecord.id);
						if(StringHelper.isBlank(name)){
							PlayerBase player = new PlayerBase(friendRecord.id);
							YuyouRequest api = new YuyouRequest(context);
							api.fetchPlayerInfo(player);
						} else {
							FriendDataHelper.setPlayerVestId(context, friendRecord.id, name);
						}
					}
				}
			}
		}
		return ret;
	}
	
	/** 设置好友优先级 */
	public final int setFriendLevel(long friend, byte order) {
		byte[] sendLoader = buildRequest(134479875, session.sessionId, 0, 1);
		session.loadResponse(134479875, sendLoader);
		session.writeLongField((short) 59, friend);
		// Field 13 carries the order. On success it goes to setRecordSound, the same setter
		// setFriendAction uses.
		session.writeByteField((short) 13, order);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				FriendDataHelper.setRecordSound(context, friend, order);
			}
		}
		return ret;
	}
	
	/** 设置分组 */
	public final int setFriendGroup(long sender, int groupCode) {
		// setFriendTitle uses the same command with 1 instead of 2 as third argument and a string
		// in field 13. Group changes make no local update.
		byte[] sendLoader = buildRequest(134479881, session.sessionId, 2, 1);
		session.loadResponse(134479881, sendLoader);
		session.writeLongField((short) 59, sender);
		session.writeIntField((short) 338, groupCode);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
		}
		return ret;
	}
	
	/** 设置头衔 */
	public final int setFriendTitle(long sender, String friendTitle) {
		byte[] sendLoader = buildRequest(134479881, session.sessionId, 1, 1);
		session.loadResponse(134479881, sendLoader);
		session.writeLongField((short) 59, sender);
		session.writeStringField((short) 13, friendTitle);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				// The title itself is not stored locally; only setRecordBitFlag is called, with 0.
				FriendDataHelper.setRecordBitFlag(context, sender, 0);
			}
		}
		return ret;
	}
	
	/** 设置好友标记 */
	public final int setFriendMark(long friend, byte mark) {
		byte[] sendLoader = buildRequest(134479875, session.sessionId, 0, 1);
		session.loadResponse(134479875, sendLoader);
		session.writeLongField((short) 59, friend);
		// Field 40 carries the mark, which on success goes to setRecordVibrate.
		session.writeByteField((short) 40, mark);
		int ret = session.sendRequest(false, true);
		if(ret == 0) {
			ret = checkResult(session);
			if(ret == 0) {
				FriendDataHelper.setRecordVibrate(context, friend, mark);
			}
		}
		return ret;
	}
	
	/**
	 * Sends the same request as loadFriendList but only tallies the entries. A send failure, a
	 * failed result check or a missing field 18 all return zeros, the same as an empty list.
	 */
	public final int[] countFriendTypes(long requestAccounts){
		// [0]、[1]、[2] 分别统计类型 3、2、1，[3] 为总数
		int[] results = new int[4];
		byte[] sendLoader = buildRequest(262156, requestAccounts, 0, 1);
		session.loadResponse(262156, sendLoader);

		int token = FriendDataHelper.getRecordToken(context, requestAccounts);
		session.writeIntField((short) 31, token);
		session.writeLongField((short) 59, session.sessionId);
		if(transmit(requestAccounts, 0, false) == 0 && (checkResult(session) == 0 && session.seekField((short) 18))) {
			while(session.valueOffset > 0) {
				long stateInfo = session.readLong();
				StatusRecord status = new StatusRecord();
				status.id = ~0x380000L & stateInfo;
				status.count = BitFields.getTypeBits(stateInfo);
				// Entries with count 0 are skipped entirely, and counts above 3 add only to the
				// total. Example: counts 3, 3, 1, 0, 5 give [2, 0, 1, 4].
				if(status.count != 0) {
					switch(status.count) {
						case 1:
							results[2]++;
							break;
						case 2:
							results[1]++;
							break;
						case 3:
							results[0]++;
							break;
					}
					results[3]++;
				}
				session.nextField();
			}
		}
		return results;
	}
	
}
