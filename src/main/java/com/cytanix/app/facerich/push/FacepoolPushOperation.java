/*
 * Handles pushed messages for these groups. pause builds a YuxinMessage from the packet header and
 * dispatches on the message type to base-class handlers for content, joins, leaves, admin changes,
 * disbanding, nickname changes and room setup. It then updates the conversation list and the
 * transmit record. saveMessage and notifyAck write incoming messages and acknowledgements with
 * session 10. The ExtendedRecord given to the constructor supplies the level used as the base when
 * the server time is turned into a date.
 */
package com.cytanix.app.facerich.push;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FacepoolChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FaceSaleHelper2;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 处理鱼塘推送
 */
public final class FacepoolPushOperation extends GroupRoomMessageHandler {
    
    private final String pushInfo = "OperationFacepoolPush";
    
    private ExtendedRecord operation;
    
    public FacepoolPushOperation(CytanixApplication app, MessageOperation mess, ExtendedRecord operation) {
        super(app, mess);
        this.operation = operation;
    }
    
    @Override
    protected final void saveMessage(CytanixApplication app, ChatMessage message) {
        message.sSession = 10;
        // The cast means callers must pass a FacepoolChatMessage here.
        FaceSaleHelper2.updateAckChatMsg(app, (FacepoolChatMessage) message, 0L);
    }
    
    @Override
    protected final void notifyAck(YuxinMessage yuxinMessage, int type) {
        FacepoolChatMessage message = new FacepoolChatMessage();
        // The acknowledgement record is rebuilt from the pushed message and marked with isSend 2
        // and session 10 before ChatMessageDao updates it.
        message.setYuxinValues(yuxinMessage, true);
        message.isSend = 2;
        message.sSession = 10;
        ChatMessageDao.updateAckChatMsg(app, message);
    }
    
    public final boolean pause() {
        // Only header session 2 is processed. Any other session skips straight to the
        // transmit-record update below, and the method still returns true.
        switch (header.session) {
        case 2:
            this.message = new YuxinMessage();
            this.message.chatType = header.packageId;
            this.message.lMessageCode = header.messageCode;
            this.message.lSenderCode = header.senderCode;
            this.message.sSession = 10;
            this.message.lGroup = header.receiverCode;
            this.message.strTitle = getDisplayText(this.message.lGroup);
            // Placeholder content naming the raw message type. The handlers below may replace it.
            this.message.strContent = "未处理的消息类型:" + header.messageType;
            
            String sessionLog = "getMsg session:" + this.message.sSession;
            this.message.lGroup = header.receiverCode;
            
            // The server time comes from the bits BitFields.getBits8 extracts from the message
            // code. It is then formatted relative to the operation's level.
            int serverTime = BitFields.getBits8(header.messageCode);
            try {
                this.message.strDate = DateUtils.timestampToDateTimeWithBase(serverTime, operation.level);
            } catch (ParseException e) {
                String errorLog = "get msg " + e.toString();
                // If conversion fails, the current local time is used in yyyy-MM-dd HH:mm:ss form,
                // so the message always gets a date.
                this.message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            }
            
            // Types 1 to 3 are chat content, and 4, 202 and 207 are handled as joins. The other
            // listed codes are system events and get sysNotice 1. Any unlisted type goes to
            // retryOperation.
            switch (header.messageType) {
            case 1:
            case 2:
            case 3:
                FacepoolChatMessage message = new FacepoolChatMessage();
                handleContent(message);
                break;
            case 4:
            case 202:
            case 207:
                handleJoinRoom("鱼塘主");
                this.message.sysNotice = 1;
                break;
            case 200:
                handleLeaveRoom();
                this.message.sysNotice = 1;
                break;
            case 201:
                handleAdminChange();
                this.message.sysNotice = 1;
                break;
            case 203:
                handleDisband();
                this.message.sysNotice = 1;
                break;
            case 204:
                handleNicknameChange();
                this.message.sysNotice = 1;
                break;
            case 206:
                handleRoomSetup();
                this.message.sysNotice = 1;
                break;
            default:
                retryOperation();
                break;
            }
            
            String updateLog = "getMsg session2 begin update:" + this.message.sSession;
            String contentLog = "内容:" + this.message.strContent;
            // The conversation list is updated and the chat notified only when updateYuxinList is
            // still 0 after the handlers run.
            if (this.message.updateYuxinList == 0) {
                YuxinListHelper.updateYuxin(app, this.message, true);
                this.notifyChatIfEnabled();
            }
            break;
        default:
            break;
        }
        // A nonzero errorCode is recorded against the message code. With no error, the pending
        // acknowledgement records for that code are deleted.
        if (this.errorCode != 0) {
            TransmitRecordDao.updateAckStatus(app, header.messageCode, this.errorCode);
        } else {
            TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
        }
        
        return true;
    }
    
    @Override
    protected final void setJoinWorkGroupText() {
        message.strContent = "您加入鱼塘群";
    }
    
}
