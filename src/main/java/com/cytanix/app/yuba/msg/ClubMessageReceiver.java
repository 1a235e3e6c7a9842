package com.cytanix.app.yuba.msg;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.ChatMessageHandler;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 接收到消息，群聊类监听
 */
public final class ClubMessageReceiver extends GroupRoomMessageHandler {
	
	private ExtendedRecord clubInfo;
	
	public ClubMessageReceiver(CytanixApplication application, MessageOperation operation, ExtendedRecord info) {
		super(application, operation);
		clubInfo = info;
	}

	private final String messageName = "OperationClubMsgRecv";
	
	/**
	 * Builds a chat-list entry whose content names the unhandled message type; ChatMessageHandler
	 * replaces that content for the types it handles and drops the entry (to be fetched again) for
	 * the types it does not. It then flags the messages tab and settles the ack record, and it
	 * always returns true.
	 */
	public boolean pause() {

		message = new YuxinMessage();
		message.chatType = header.packageId;
		message.lMessageCode = header.messageCode;
		message.lSenderCode = header.senderCode;
		message.sSession = 28;
		message.lGroup = header.receiverCode;
		message.strTitle = QuanGroupDao.getGroupTitle(app, message.lGroup, false);

		message.strContent = "未处理的消息类型:" + header.messageType;

		String getLog = "getMsg session:" + message.sSession;

		String time = null;
		// The creation time comes from the bits of messageCode that getBits8 extracts, and it is
		// formatted using clubInfo.level.
		int createTime = BitFields.getBits8(header.messageCode);
		try {
			time = DateUtils.timestampToDateTimeWithBase(createTime, clubInfo.level);
		} catch (ParseException e) {
			// Locale.ENGLISH keeps the fallback date in ASCII digits whatever the device locale.
			String parseLog = "get msg " + e.toString();
			// 当转换时间出错，把手机当前时间作为内容发送的时间;
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
		}
		message.strDate = time;

		ChatMessageHandler dealt = new ChatMessageHandler(app, this);
		errorCode = dealt.errorCode;

		String sessionLog = "getMsg session2 begin update:" + message.sSession;
		String contentLog = "内容:" + message.strContent;

		// The list entry and chat notification happen only when updateYuxinList is 0. The unread
		// notice on the messages tab (tab 1) below always runs.
		if (message.updateYuxinList == 0) {
			YuxinListHelper.updateYuxin(app, message, true);
			notifyChatIfEnabled();
		}
		switchMainTab(1);
		// With no payload, a nonzero errorCode is stored on the ack record keyed by
		// clubInfo.timestamp; otherwise those ack rows are deleted.
		if (clubInfo.payload == null) {
			if (errorCode != 0) {
				TransmitRecordDao.updateAckStatus(app, clubInfo.timestamp, errorCode);
			} else {
				TransmitRecordDao.deleteAcksByMessageCode(app, clubInfo.timestamp);
			}
		}
		return true;
	}
}
