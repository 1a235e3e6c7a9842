package com.cytanix.app.message;

import android.content.Context;
import android.database.Cursor;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facebid.FacebidMessageHandler;
import com.cytanix.app.facefamous.FacefamousMessageHandler;
import com.cytanix.app.facegift.chat.FacegiftMessageHandler;
import com.cytanix.app.facekeep.request.FaceKeepMessageHandler;
import com.cytanix.app.facerich.push.FacepoolPushOperation;
import com.cytanix.app.facesale.protocol.FaceSalePush;
import com.cytanix.app.facestudent.FaceStudentMessageHandler;
import com.cytanix.app.facework.chat.FaceworkChatHandler;
import com.cytanix.app.fishWood.message.WoodFishMessageHandler;
import com.cytanix.app.fishbig.chat.FishBigChatHandler;
import com.cytanix.app.nfacework.action.FaceWorkMessageHandler;
import com.cytanix.app.yuba.msg.ClubMessageReceiver;
import com.cytanix.app.yutang.chat.YutangChatHandler;
import com.cytanix.app.yutang.entitypool.EntityPoolChatHandler;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Transmit;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.ExtendedRecordParser;
import com.cytanix.util.struct.event.Metric;
import com.cytanix.util.struct.packet.FlagInfo;
import com.cytanix.util.struct.packet.FlagParser;
import com.cytanix.util.struct.packet.Key;
import com.cytanix.util.struct.packet.KeyEncoder;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Receives one message: fetches it from the server by its ack record (or takes the pushed
 * payload), parses the 32-byte index header, fills the YuxinMessage and hands the operation to the
 * handler of its kind. Handlers copy this state with copyFrom and read the TLV body after the
 * header.
 */
public class MessageOperation extends OperationBase {

	/**
	 * Asks the server for the acks waiting for a login or a room (see requestAcks). The tree gives no
	 * instruction for this request: this number is chosen here, one no other instruction in the tree uses.
	 */
	public static final int FETCH_ACKS = 230921;

	public CytanixApplication app;
	/** the message as received: 32-byte FlagInfo header, then the TLV body */
	public byte[] response;
	public FlagInfo header;
	public YuxinMessage message;
	/** nonzero keeps the ack with this status; 0 removes it once the message is handled */
	public int errorCode = 0;

	public MessageOperation(CytanixApplication app) {
		super(app);
		this.app = app;
	}

	public void copyFrom(MessageOperation other) {
		this.response = other.response;
		this.header = other.header;
		this.message = other.message;
		this.errorCode = other.errorCode;
	}

	/**
	 * Returns 0 when the message was handled, -11 for a header with no sender and no receiver, -3
	 * for a short response, or the transport/server code; a handler's errorCode otherwise.
	 */
	public int receive(ExtendedRecord record) {
		errorCode = 0;
		if (record.payload == null) {
			long my = app.getUserCode();
			long cmd = 0L;
			// the target is computed from the mode bits of the sequence
			switch (ExtendedRecord.getModeBits(record.sequence)) {
			case 0:
				cmd = BitFields.withBits39(record.timestamp);
				break;
			case 1:
				cmd = (byte) (record.timestamp >>> 33 & 0x3f) + ((((record.timestamp >>> 39) & 0xffffff) & ~0xff) << 34);
				break;
			case 2:
				cmd = (byte) (record.timestamp >>> 33 & 0x3f) + (((my >>> 34 & 0xffffff) & ~0xff) << 34);
				break;
			case 3:
				cmd = (byte) (record.timestamp >>> 33 & 0x3f) + ((((my >>> 34 & 0xffffff) & ~0xff) | 31 << 8) << 34);
				break;
			}
			byte[] request = buildRequest(230920, cmd, 0, 1);
			session.loadResponse(230920, request);
			Key key = new Key();
			key.serial = record.timestamp;
			key.flagA = ExtendedRecord.isUrgent(record.sequence) ? 6 : record.category;
			key.kindCode = record.size;
			key.flagD = (byte) record.flags;
			byte[] ask = new KeyEncoder().encode(key);
			session.writeField((short) 16, ask, 0, ask.length);

			int net = transmit(cmd, 0, ExtendedRecord.isAcknowledged(record.sequence));
			if (net != 0) {
				TransmitRecordDao.updateAckStatus(app, record.timestamp, net);
				return net;
			}
			int result = checkResult(session);
			if (result != 0) {
				TransmitRecordDao.updateAckStatus(app, record.timestamp, result);
				return result;
			}
			response = session.getBody();
			if (response == null || response.length < 32) {
				TransmitRecordDao.updateAckStatus(app, record.timestamp, -1);
				return -3;
			}
			header = new FlagInfo();
			new FlagParser(response, 0, response.length).parseStruct(header);
		} else {
			// a pushed payload: the header comes from the record, the body sits after 32 bytes; the
			// record's token carries the tag word, read where a fetched header has it (bytes 28-29)
			response = new byte[32 + record.length];
			System.arraycopy(record.payload, 0, response, 32, record.length);
			response[28] = (byte) record.token;
			response[29] = (byte) (record.token >>> 8);
			header = new FlagInfo();
			new FlagParser(response, 0, response.length).parseStruct(header);
			header.attribClass = record.category;
			header.messageCode = record.timestamp;
			header.senderCode = record.nonce;
			header.receiverCode = record.checksum;
			header.messageType = ExtendedRecord.getMiddleField(record.sequence);
			header.packageId = ExtendedRecord.getLowByte(record.sequence);
			header.session = header.receiverCode == app.getAccountCode() ? 1 : 2;
			header.tagTransfer = (byte) ExtendedRecord.getTopBit(record.sequence);
		}

		if (header.senderCode == 0 && header.receiverCode == 0) {
			if (record.payload == null) {
				TransmitRecordDao.updateAckStatus(app, header.messageCode, -9);
			}
			return -11;
		}

		message = new YuxinMessage();
		message.chatType = header.packageId;
		message.lMessageCode = header.messageCode;
		message.lSenderCode = header.senderCode;
		// a message addressed to this account is a personal one, filed under its sender
		if (header.receiverCode == app.getAccountCode()) {
			message.sSession = 1;
			message.lGroup = header.senderCode;
		} else {
			message.sSession = 2;
			message.lGroup = header.receiverCode;
		}
		try {
			message.strDate = DateUtils.timestampToDateTimeWithBase(BitFields.getBits8(header.messageCode), record.level);
		} catch (ParseException e) {
			message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		}

		// A group message of a special chat goes to the handler of its kind, told by the package
		// its chat screen sends with (the type each screen gives ChatNetOperator); the pond chat's
		// screen gives none, so 22, its session, is chosen for it. The club's receiver (34) runs
		// ChatMessageHandler itself with the club session set. The circle's messages, which
		// YuquanMessenger sends with session 144 (a post), 145 (a picture reply) or 146 (a comment,
		// a praise), go to YubaMessageHandler, run as CytanixIntentService runs it. Everything else
		// goes to ChatMessageHandler, after which the messages tab's row is updated as pause() does.
		int kind = header.session == 2 ? header.packageId : header.session >= 144 && header.session <= 146 ? 144 : 0;
		GroupRoomMessageHandler room = null;
		switch (kind) {
		case 16:
			room = new FaceworkChatHandler(app, this, record);
			break;
		case 17:
			room = new FaceSalePush(app, this, record);
			break;
		case 19:
			room = new FacegiftMessageHandler(app, this, record);
			break;
		case 20:
			room = new FacepoolPushOperation(app, this, record);
			break;
		case 21:
			room = new FaceKeepMessageHandler(app, this, record);
			break;
		case 22:
			room = new YutangChatHandler(app, this, record);
			break;
		case 24:
			room = new FaceStudentMessageHandler(app, this, record);
			break;
		case 25:
			room = new FishBigChatHandler(app, this, record);
			break;
		case 26:
			room = new FaceWorkMessageHandler(app, this, record);
			break;
		case 27:
			room = new FacebidMessageHandler(app, this, record);
			break;
		case 28:
			room = new FacefamousMessageHandler(app, this, record);
			break;
		case 32:
			room = new EntityPoolChatHandler(app, this, record);
			break;
		case 33:
			room = new WoodFishMessageHandler(app, this, record);
			break;
		case 34:
			room = new ClubMessageReceiver(app, this, record);
			break;
		case 144:
			YubaMessageHandler circle = new YubaMessageHandler(app, this, record);
			circle.pause();
			errorCode = circle.errorCode;
			break;
		default:
			ChatMessageHandler handler = new ChatMessageHandler(app, this);
			errorCode = handler.errorCode;
			if (handler.message.updateYuxinList == 0) {
				YuxinListHelper.updateYuxin(app, handler.message, true);
				handler.notifyChatIfEnabled();
			}
			break;
		}
		if (room != null) {
			room.pause();
			errorCode = room.errorCode;
		}

		if (record.payload == null) {
			if (errorCode != 0) {
				TransmitRecordDao.updateAckStatus(app, record.timestamp, errorCode);
			} else {
				TransmitRecordDao.deleteAcksByMessageCode(app, record.timestamp);
			}
		}
		return errorCode;
	}

	/** Receives the records list[offset .. offset+length). */
	public final void processAckRange(ArrayList list, int offset, int length) {
		for (int i = offset; i < offset + length && i < list.size(); i++) {
			receive((ExtendedRecord) list.get(i));
		}
	}

	/** Stores the ack of a message under this login flag; with receiveNow the message is fetched too. */
	public final void dispatchAck(ExtendedRecord record, boolean receiveNow, int loginFlag) {
		TransmitRecordDao.saveRecordAck(app, record, loginFlag);
		if (receiveNow) {
			receive(record);
		}
	}

	/**
	 * Receives the messages whose acks wait for this login: those the server lists, then those whose acks
	 * still wait in RecordAck under this login flag (iCompleted below 0, an interrupted fetch). Each is
	 * fetched through receive by MsgFetchTask, which with force stores the ack first, clears it on success
	 * and marks it -9 otherwise. records receives the acks that were found.
	 */
	public final int fetchAcks(int loginFlag, ArrayList<ExtendedRecord> records, boolean force) {
		requestAcks(session.sessionId, null, records);
		loadPendingAcks("iLoginFlag=? and iCompleted<0", new String[] { String.valueOf(loginFlag) }, records);
		new MsgFetchTask(this, records, force, loginFlag).run();
		return records.size();
	}

	/**
	 * As fetchAcks, for the acks of one room from its notice: item.time is the room code (the ack's lCode),
	 * item.count the notice's ack index and item.duration that index's version.
	 */
	public final int fetchRoomAck(int loginFlag, ArrayList<ExtendedRecord> outcome, Metric item, int kind, boolean notify, boolean force) {
		try {
			requestAcks(item.time, item, outcome);
			loadPendingAcks("lCode=? and iCompleted<0", new String[] { String.valueOf(item.time) }, outcome);
			new MsgFetchTask(this, outcome, force, loginFlag).run();
			return outcome.size();
		} finally {
			// frees the room taken by ConnectionManager.startOperation, so its next notice is fetched
			releaseCode(item.time);
		}
	}

	/**
	 * Asks the server (FETCH_ACKS) for the acks waiting for target, this login's account or a room; a
	 * room's request gives the notice's ack index in field 35 and its version in field 36 (keys chosen
	 * here too). The acks come back in field 13, read as syncCycleList reads its list; a room's carry the
	 * room code, as its stored acks do.
	 */
	private void requestAcks(long target, Metric item, ArrayList<ExtendedRecord> out) {
		session.loadResponse(FETCH_ACKS, buildRequest(FETCH_ACKS, target, 0, 1));
		if (item != null) {
			session.writeIntField((short) 35, item.count);
			session.writeLongField((short) 36, item.duration);
		}
		if (session.sendRequest(false, false) == 0 && checkResult(session) == 0 && session.seekField((short) 13)) {
			while (session.valueOffset > 0) {
				ExtendedRecord ack = new ExtendedRecord();
				new ExtendedRecordParser(session).parseStruct(ack);
				ack.tag = item == null ? 0 : item.time;
				out.add(ack);
				session.nextField();
			}
		}
	}

	/** Fetches the waiting messages of a group now (the caller is on a background thread). */
	public final void requestGroupMessages(long group) {
		Metric item = new Metric();
		item.time = group;
		fetchRoomAck(app.loadFlagValue(group), new ArrayList<ExtendedRecord>(), item, 1, false, false);
		notifyRoomLocked(group);
	}

	/** Fetches the waiting messages of a group on the chat thread pool. */
	public final void fetchLater(final long group) {
		app.getChatThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				requestGroupMessages(group);
			}
		});
	}

	private void loadPendingAcks(String selection, String[] args, ArrayList<ExtendedRecord> out) {
		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(Transmit.RecordAck.CONTENT_URI,
					new String[] { "lMessageCode", "iMessageInx_20", "iMessageClass_6", "iMessageTime_6",
							"iFlag", "lOwnerCode", "iCtrl", "lCode" },
					selection, args, "time desc");
			while (cursor != null && cursor.moveToNext()) {
				ExtendedRecord ack = new ExtendedRecord();
				ack.timestamp = cursor.getLong(0);
				ack.size = cursor.getInt(1);
				ack.category = (byte) cursor.getInt(2);
				ack.level = (byte) cursor.getInt(3);
				ack.sequence = cursor.getInt(4);
				ack.checksum = cursor.getLong(5);
				ack.flags = cursor.getInt(6);
				ack.tag = cursor.getLong(7);
				// an ack the server listed again is fetched once
				boolean listed = false;
				for (ExtendedRecord r : out) {
					listed |= r.timestamp == ack.timestamp;
				}
				if (!listed) {
					out.add(ack);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Frees a room code taken for a fetch, so the next fetch of that room can start. */
	public final void releaseCode(long code) {
		app.removeRoomCode(code);
	}

	/**
	 * Removes the chat row of this message (session, chat type, code, group), as
	 * MessageReceiver.sendMessageBroadcast does: the message is kept in another table instead.
	 */
	public static void sendMessageBroadcast(Context context, short session, int chatType, long messageCode, long group) {
		ChatMessageDao.deleteChatMessage(context, session, chatType, messageCode, group);
	}

	/** Tells the message list that a message arrived, unless the handler asked to leave it alone. */
	protected final void notifyChatIfEnabled() {
		if (message.updateYuxinList == 0) {
			Intent intent = new Intent("com.cytanix.app.yuxinlist.adapter");
			intent.putExtra("sSession", message.sSession);
			intent.putExtra("chatType", message.chatType);
			intent.putExtra("lMessageCode", message.lMessageCode);
			intent.putExtra("lGroup", message.lGroup);
			app.sendBroadcast(intent);
		}
	}

	/**
	 * A message type this version does not know: nothing is shown and the ack keeps a status, so
	 * the message is fetched again later.
	 */
	protected final void retryOperation() {
		message.updateYuxinList = -1;
		errorCode = -1;
	}
}
