/*
 * Network task that forwards one content object to several friends as chat messages. For each
 * recipient it builds a ChatMessage, inserts it into the local message table and updates that
 * friend's conversation entry. It then saves one message through ChatNetOperator and writes the
 * returned state onto each stored message. The activity closes whatever the outcome.
 */
package com.cytanix.app.yuyou.select;

import android.content.Context;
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
import java.util.Date;
import java.util.List;
import java.util.Map;

final class TransmitTask implements NetCallback {

		final SelectReTransmit2ChatActivity activity;
		/**
		 * Each element is a Map whose "code" entry holds the friend code as a String.
		 */
		final List codes;
		final Object content;
		
		TransmitTask(SelectReTransmit2ChatActivity activity, List codes, Object content) {
			this.activity = activity;
			this.codes = codes;
			this.content = content;
		}
		
		@Override
		public Object request() {
			int size = codes.size();
			// This local array shadows the field, which is why the loop reads
			// TransmitTask.this.codes. A non-numeric code throws NumberFormatException.
			long codes[] = new long[size];
			for (int i = 0; i < size; i ++) {
				codes[i] = Long.parseLong((String)((Map)TransmitTask.this.codes.get(i)).get("code"));
			}
			ChatNetOperator netOperator = new ChatNetOperator((CytanixApplication) activity.application, null);
			// The operator keeps the recipient array, and its length bounds the state-update loop
			// below.
			netOperator.setCodes(codes);
			
			List list = new ArrayList();
			ChatMessage chatMessage = null;
			for(int i = 0; i < codes.length; i++) {
				ChatParams params = new ChatParams();
				params.sSession = 1;
				params.lSenderCode = codes[i];
				params.lGroup = 0;
				params.obj = this.content;
				
				params.strTile = FriendDataHelper.getPlayerDisplayName(activity.application, codes[i]);
				
				{ // 保存群发消息
					//传入参数
					short sSession = params.sSession;
					// The stored message's sender and target both use this derived code rather
					// than codes[i] directly.
					long lDst = params.getTransmitSenderCode(activity);
					long lGroup = params.lGroup;
					
					//取值
					Object otherContent = params.obj;
					
					chatMessage = new ChatMessage();
					chatMessage.tagBoss = params.tagBoss;
					chatMessage.entityCode = params.entityCode;
					chatMessage.isFriend = params.isFriend;
					// The content is cast to String, so only text content gets through this step.
					chatMessage.strContent = (String) otherContent;
					
					SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Calendar calendar = Calendar.getInstance();
					Date timeNow = calendar.getTime();
					// The date is stored as text in yyyy-MM-dd HH:mm:ss form, in the default time
					// zone.
					chatMessage.strDate = timeFormat.format(timeNow);
					// no avatar code is passed here, so the title is always taken from the params
					if(TextUtils.isEmpty(null)) {
						chatMessage.strTitle = params.strTile;
					} else {
						chatMessage.strTitle = null;
					}
					chatMessage.sType = 1;
					// The current time in milliseconds serves as the message code.
					chatMessage.lMessageCode = System.currentTimeMillis();
					chatMessage.sSession = sSession;
					chatMessage.lSenderCode = lDst;
					chatMessage.ltoCode = lDst;
					chatMessage.isSend = 1;
					chatMessage.lGroup = lGroup;
					chatMessage.reserve = 0L;
					chatMessage.reserve2 = "";
					chatMessage.duration = 0;
					chatMessage.longitude = 0;
					chatMessage.latitude = 0;
					chatMessage.size = 0;
					chatMessage.description = "";
					chatMessage.isRaw = 0;
					chatMessage.chatType = params.chatType;
					chatMessage.resendMessageCode = 0;
					
					// The returned row id later decides which state update applies to this
					// message.
					chatMessage.insertId = ChatMessageDao.insertChatMsg(activity.application, chatMessage);
					
					// The title is swapped to the params title only while the conversation entry
					// is built, then restored for the stored message.
					String titleTmp = chatMessage.strTitle;
					chatMessage.strTitle = params.strTile;
					
					YuxinMessage yxMsg = new YuxinMessage();
					yxMsg.setYuxinValues(chatMessage, false);
					// The conversation preview shows the chat_img string instead of the content,
					// with send state -9.
					yxMsg.isSendState = -9;
					yxMsg.strContent = activity.getResources().getString(R.string.chat_img);
					YuxinListHelper.updateYuxin(activity.application, yxMsg, false);
					
					chatMessage.strTitle = titleTmp;
					
					chatMessage.isFriend = true;
					
					list.add(chatMessage);
				}
			}

			// saveMessage receives the last built message, and its result is written as the state
			// of each message in list.
			int resend = netOperator.saveMessage(chatMessage, false);
			for (int i = 0; i < netOperator.getCodes().length; i++) {
				// Messages with a positive insert id use updateChatMsgState, and the rest use
				// updateChatMsgStateByMessage.
				if(((ChatMessage) list.get(i)).insertId > 0) {
					ChatMessageDao.updateChatMsgState((Context) activity.application, (ChatMessage) list.get(i), resend);
				} else {
					ChatMessageDao.updateChatMsgStateByMessage(activity.application, (ChatMessage) list.get(i), resend);
				}
			}
			
			return null;
		}

		@Override
		public void onResult(int resultCode, Object result) {
			// request always returns null, so only the transport code picks the toast.
			if(resultCode == 0) {
				activity.toastNow("转发完毕");
			} else {
				activity.toastNow("转发失败");
			}
			activity.finish();
		}
		
	}
