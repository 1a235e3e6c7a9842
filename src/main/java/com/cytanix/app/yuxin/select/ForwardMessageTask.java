/*
 * Forwards one payload as a text message to each selected friend. request builds and stores one
 * ChatMessage per receiver, refreshes that friend's conversation-list entry, sends through
 * ChatNetOperator and writes the send result back to each stored row. onResult then shows the
 * outcome and closes the activity.
 */
package com.cytanix.app.yuxin.select;

import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.NetCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 转发鱼信
 */
final class ForwardMessageTask implements NetCallback{
    
    final SelectReTransmitByFaceActivity activity;
    /**
     * Each element is a Map whose "code" entry is a decimal String, such as "1024" parsing to
     * 1024L; a non-numeric value makes Long.parseLong throw.
     */
    final List receivers;
    
    /**
     * Cast to String when the message text is built, so any other type makes request throw
     * ClassCastException.
     */
    final Object payload;
    
    ForwardMessageTask(SelectReTransmitByFaceActivity activity, List receivers, Object payload) {
        this.activity = activity;
        this.receivers = receivers;
        this.payload = payload;
    }

    @Override
    public Object request() {
        int length = receivers.size();
        long[] codes = new long[length];
        for (int i = 0; i < length; i++) {
            codes[i] = Long.parseLong((String) ((Map) receivers.get(i)).get("code"));
        }
        
        // The operator is given every receiver code up front, while saveMessage after the loop is
        // passed only the last built message.
        ChatNetOperator operator = new ChatNetOperator((CytanixApplication)activity.application, null); 
        operator.setCodes(codes);

        List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();

        ChatParams params = null;
        ChatMessage chatMessage = null;
        
        // Messages are added to chatMessages in the same order as codes, which the result loop
        // below relies on when it indexes by position.
        for (int i = 0; i < codes.length; i++) {
            params = new ChatParams();
            
            params.sSession = 1;
            params.lSenderCode = codes[i];
            params.lGroup = 0;
            params.strTile = FriendDataHelper.getFriendNote(activity.application, codes[i]);
            params.obj = payload;
            
            short sSession = params.sSession;
            long transmitSenderCode = params.getTransmitSenderCode(activity);
            long lGroup = params.lGroup;
            String content = (String) params.obj;
            
            chatMessage = new ChatMessage();
            chatMessage.tagBoss = params.tagBoss;
            chatMessage.entityCode = params.entityCode;
            chatMessage.isFriend = params.isFriend;
            chatMessage.strContent = content;
            
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar now = Calendar.getInstance();
            String strDate = format.format(now.getTime());
            
            chatMessage.strDate = strDate;
            if (TextUtils.isEmpty(null)) {
                chatMessage.strTitle = params.strTile;
            } else {
                chatMessage.strTitle = null;
            }
            chatMessage.sType = 1;
            chatMessage.lMessageCode = System.currentTimeMillis();
            chatMessage.sSession = sSession;
            chatMessage.lSenderCode = transmitSenderCode;
            chatMessage.ltoCode = transmitSenderCode;
            chatMessage.isSend = 1;
            chatMessage.lGroup = lGroup;
            chatMessage.reserve = 0;
            chatMessage.reserve2 = "";
            chatMessage.duration = 0;
            chatMessage.longitude = 0;
            chatMessage.latitude = 0;
            chatMessage.size = 0;
            chatMessage.description = "";
            chatMessage.isRaw = 0;
            chatMessage.chatType = params.chatType;
            chatMessage.resendMessageCode = 0;

            // The row id returned here decides below whether the state update goes by insert id or
            // by the message fields.
            chatMessage.insertId = ChatMessageDao.insertChatMsg(activity.application, chatMessage);

            // strTitle is saved and restored around the list update so the stored message keeps
            // its own title while the list entry gets the friend note.
            String nameTile = chatMessage.strTitle;
            
            chatMessage.strTitle = params.strTile;
            
            YuxinMessage yuxin = new YuxinMessage();
            yuxin.setYuxinValues(chatMessage, false);
            // -9 marks the list entry as pending, and its preview text is the chat_img string
            // rather than the payload.
            yuxin.isSendState = -9;
            yuxin.strContent = activity.getResources().getString(R.string.chat_img);
            
            YuxinListHelper.updateYuxin(activity.application, yuxin, false);
            
            chatMessage.strTitle = nameTile;
            
            chatMessage.isFriend = true;
            chatMessages.add(chatMessage);
        }
        
        // A single network save whose int result is then written into every stored message.
        int result = operator.saveMessage(chatMessage, false);
        
        // Rows with a positive insert id are updated by that id; a zero or negative id falls back
        // to matching by the message itself.
        for (int i = 0; i < operator.getCodes().length; i++) {
            if(chatMessages.get(i).insertId > 0) {
                ChatMessageDao.updateChatMsgState(activity.application, chatMessages.get(i), result);
            } else {
                ChatMessageDao.updateChatMsgStateByMessage(activity.application, chatMessages.get(i), result);
            }
        }
        
        return null;
    }

    /**
     * what equal to 0 reports completion and any other value failure; the activity is finished in
     * both cases.
     */
    @Override
    public void onResult(int what, Object object) {
        if (what == 0) {
            activity.toastNow("转发完毕");
        } else {
            activity.toastNow("转发失败");
        }
        activity.finish();
    }

}
