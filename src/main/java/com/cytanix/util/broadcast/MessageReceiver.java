/*
 * Handles one incoming record and turns it into a chat message. The record's data either arrives
 * as an inline payload or is fetched from the server using a command code built from the record's
 * timestamp and mode bits. Both paths fill a FlagInfo header. The header's packageId (the chat
 * type) then chooses one of three routes: the onApkPush and onUpdated hooks; a service registered
 * for that type, which receives the full response; or a placeholder entry in the group chat list.
 * Fetched records get their ack row in TransmitRecordDao updated with the outcome.
 */
package com.cytanix.util.broadcast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ApkInfoProvider;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.parcel.ParcelApkPush;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.item.ItemInfo;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.packet.FlagInfo;
import com.cytanix.util.struct.packet.FlagParser;
import com.cytanix.util.struct.packet.Key;
import com.cytanix.util.struct.packet.KeyEncoder;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Keeps the results of the last receive call in public fields, so one instance should not run
 * receive concurrently.
 */
public class MessageReceiver extends OperationBase {

	public byte[] response;
	public YuxinMessage message;
	public FlagInfo header;
	public MessageStruct messageStruct;
	public Key key;
	public long pendingCode = 0;
	public int errorCode = 0;
	public boolean handled = false;

	public MessageReceiver(AppCore app) {
		super(app);
	}
	
	/**
	 * Returns 0 for chat types outside 16..127 and -9 once a message has been routed. Other
	 * failures give -1 (unknown group), -3 (short response), -11 (no sender or receiver), or the
	 * transport or result code.
	 */
	protected int receive(ExtendedRecord record) {
		errorCode = 0;
		
		// 如果数据以二进制载荷形式送达，则不需要从服务器拉取数据
		if (record.payload == null) {
			long cmd = 0L;
			long my = context.getUserCode();
			
			// Marks the ack row with 0 before the fetch; each later failure overwrites it with
			// that failure's code.
			TransmitRecordDao.updateAckStatus(context, record.timestamp, 0);
	
			// 根据序列中的模式位计算目标地址
			switch (ExtendedRecord.getModeBits(record.sequence)) {
			case 0:
				cmd = BitFields.withBits39(record.timestamp);
				break;
			case 1:
				// Takes bits 33..38 of the timestamp (0..63) as the low part. It then takes bits
				// 39..62, clears their low 8 bits, and places them at bit 34 and up. Case 2 takes
				// the same upper part from the user code instead.
				cmd = (byte) (record.timestamp >>> 33 & 0x3f) + ((((record.timestamp >>> 39) & 0xffffff) & ~0xff) << 34);
				break;
			case 2:
				cmd = (byte) (record.timestamp >>> 33 & 0x3f) + (((my >>> 34 & 0xffffff) & ~0xff) << 34);
				break;
			case 3:
				// Because | binds looser than <<, 31 << 8 sets bits 8..12 of the 24-bit field
				// before the shift. This puts ones in bits 42..46 of cmd.
				cmd = (byte) (record.timestamp >>> 33 & 0x3f) + ((((my >>> 34 & 0xffffff) & ~0xff) | 31 << 8) << 34);
				break;
			}
	
			// A flags value of 1 ignores the mode-based address and uses the record's tag as the
			// command target.
			if (record.flags == 1) {
				cmd = record.tag;
			}
	
			final byte[] request = buildRequest(230920, cmd, 0, 1);
	
			// 编码对应命令字
			session.loadResponse(230920, request);
			
			key = new Key();
			key.serial = record.timestamp;
			if (ExtendedRecord.isUrgent(record.sequence)) {
				key.flagA = 6;
			} else {
				key.flagA = record.category;
			}
			
			key.kindCode = record.size;
			key.flagD = (byte) record.flags;
	
			// 编码对应命令字
			KeyEncoder enc = new KeyEncoder();
			byte[] ask = enc.encode(key);
			session.writeField((short) 16, ask, 0, ask.length);
			
			// The acknowledged bit in the sequence decides whether transmit expects a reply.
			boolean reply = ExtendedRecord.isAcknowledged(record.sequence);
	
			String msgLog = "msg net start,code" + record.timestamp;
			int net = transmit(cmd, 0, reply);
			String retMsg = "msg net ret,code" + record.timestamp;
	
			String codeMsg = "msg code:" + record.timestamp + ",askLen:"	+ ask.length + ",cmdLen:" + session.sendLen;
	
			if (net != 0) {
				TransmitRecordDao.updateAckStatus(context, record.timestamp, net);
				return net;
			}
	
			// 检查最终结果0为成功，其他为失败
			int cease = checkResult(session);
	
			String swMsg = "getmsg sw:" + cease;
	
			if (cease != 0) {
				TransmitRecordDao.updateAckStatus(context, record.timestamp, cease);
				return cease;
			}
	
			response = session.getBody();
			// The header is parsed from the first 32 bytes, so anything shorter is rejected with
			// ack status -1.
			if (response == null || response.length < 32) {
				TransmitRecordDao.updateAckStatus(context, record.timestamp, -1);
				return -3;
			}
	
			FlagParser parser = new FlagParser(response, 0, response.length);
			header = new FlagInfo();
			parser.parseStruct(header);
		} else {
			// Leaves the first 32 bytes zero so the inline payload sits at the same offset as the
			// body of a fetched response.
			response = new byte[32 + record.length];
			System.arraycopy(record.payload, 0, response, 32, record.length);
			
			header = new FlagInfo();
			
			header.attribClass = record.category;
			header.messageCode = record.timestamp;
			header.senderCode = record.nonce;
			header.messageType = ExtendedRecord.getMiddleField(record.sequence);
			// packageId holds the chat type, the low byte of the sequence.
			header.packageId = ExtendedRecord.getLowByte(record.sequence);
			header.receiverCode = record.checksum;
			header.session = 1;
			header.tagTransfer = (byte) ExtendedRecord.getTopBit(record.sequence);
		}

		// Runs for both paths. Only a fetched record has an ack row to mark, so the -9 update is
		// skipped for inline payloads.
		if (header.senderCode == 0 && header.receiverCode == 0) {
			String debugMsg = "msg:" + header.messageCode + ",sender:" + header.messageCode
					+ ",recver:" + header.receiverCode + ",cls:" + (int) header.attribClass
					+ ",type:" + header.messageType;
			if (record.payload == null) {
				TransmitRecordDao.updateAckStatus(context, header.messageCode, -9);
			}
			
			return -11;
		}

		/**
		 * 解析数据业务数据到内存
		 */
		message = new YuxinMessage();
		message.chatType = header.packageId;

		// Only chatType is set on the message in this case.
		if (header.packageId < 16 || header.packageId >= 128) {
			return 0;
		}

		message.lMessageCode = header.messageCode;
		message.lSenderCode = 0;
		message.sSession = 3;
		message.chatType = header.packageId;
		message.lGroup = header.receiverCode;
		
		String apkLog = "apk:" + header.packageId + ",msgCode:" + header.messageCode;

		// Chat types 16 through 34 go only to the onApkPush and onUpdated hooks, which are empty
		// here, and are never looked up in ApkInfoProvider.
		switch (header.packageId) {
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			onApkPush(header.packageId, record);
			onUpdated();
			return -9;
		}

		// 查询处理该消息类型的应用
		ItemInfo mark = ApkInfoProvider.queryApkInfo(context, header.packageId);

		// The service named by the item's title (package) and description (class) gets a parcel.
		// The parcel holds a copy of the whole response, including the 32-byte header area.
		if (mark != null) {
			Intent intent = new Intent();
			intent.putExtra("TYPE", 1);
			ParcelApkPush info = new ParcelApkPush();

			// The parcel has no user code; the chat type, message code, service and time base go in
			// its push type, push id, service name and state.
			info.setPushType(header.packageId);
			info.setPushId(header.messageCode);
			info.setPackageName(mark.title);
			info.setServiceName(mark.description);
			info.setState(record.level);
			info.setDataLength(response.length);
			
			byte[] flags = new byte[response.length];
			System.arraycopy(response, 0, flags, 0, response.length);
			info.setData(flags);

			intent.putExtra("APKPUSH", info);
			final ComponentName cn = new ComponentName(mark.title, mark.description);
			intent.setComponent(cn);
            context.startService(intent);
            return -9;
		} else {
			if (header.packageId > 15) {
				// The group must exist locally, or the method returns -1. The current user must
				// also be a member, or the record is dropped with -9.
				boolean existsRoom = QuanGroupDao.hasGroupRecord(context, header.receiverCode);

				if (!existsRoom) {
					return -1;
				}
				
				boolean existsRecord = QuanGroupDao.hasRoomMember(context, header.receiverCode, context.getUserCode());
				if (!existsRecord) {
					return -9;
				}
				
				message.lMessageCode = header.messageCode;
				message.lSenderCode = 0;
				message.sSession = 3;
				message.strTitle = "特殊群聊天信息";
				message.strContent = "请点击安装相关程序(" + (header.packageId) + ")";
				message.chatType = header.packageId;
				message.lGroup = header.receiverCode;
				
				// BitFields.getBits8 pulls a time value from the message code, and record.level
				// serves as its base.
				int ss = BitFields.getBits8(header.messageCode);
	
				try {
					message.strDate = DateUtils.timestampToDateTimeWithBase(ss, record.level);
				} catch (ParseException e) {
					String err = "get msg " + e.toString();
					
					// If parsing fails, the current local time is used as the message date.
					message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				}
				
				if (message.updateYuxinList == 0) {
					YuxinListHelper.updateYuxin(context, message, true);
					onUpdated();
				}
				
				// Only fetched records have an ack row. It is deleted on success or updated with
				// errorCode, which receive zeroes at the start.
				if (record.payload == null) {
					if (errorCode != 0) {
						TransmitRecordDao.updateAckStatus(context, record.timestamp, errorCode);
					} else {
						TransmitRecordDao.deleteAcksByMessageCode(context, record.timestamp);
					}
				}
			}

			return -9;
		}
	}
	
	protected void onUpdated() {
		
	}
	
	protected void onApkPush(int chatType, ExtendedRecord record) {
		
	}
	
	/**
	 * Removes the stored chat message that matches the chat type, low byte, group and in-group
	 * codes through ChatMessageDao.
	 */
	protected static void sendMessageBroadcast(Context context, short chatType, int lowByte, long group, long inGroup) {
		ChatMessageDao.deleteChatMessage(context, chatType, lowByte, group, inGroup);
	}
}
