/*
 * Forwards an image file to a chat. It checks that receiverParams carries the path of an existing
 * file and compresses that file into screen and thumb copies. For a new group it then starts a
 * network task; otherwise it opens the matching chat activity with ChatParams pointing at the
 * screen copy and finishes.
 */
package com.cytanix.app.yuyou.select;

import android.content.Intent;
import android.os.Bundle;

import com.cytanix.app.nfacework.chat.StaffChatActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.chat.select.SelectReTransmitActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.StringHelper;

import java.io.File;

/**
 *	选择转发界面，转发到聊天界面
 */
public class SelectReTransmit2ChatActivity extends SelectReTransmitActivity {

	@Override
	protected void reTransmit(ReceiverParams receiverParams) {
		
		// Every invalid input shows the same toast and returns before any file is written.
		if(receiverParams == null || receiverParams.obj == null || receiverParams.receivers == null){
			toastNow("数据错误");
			return;
		}
		
		if(!(receiverParams.obj instanceof String)){
			toastNow("数据错误");
			return;
		}
		
		String originPath = (String) receiverParams.obj;
		if(StringHelper.isBlank(originPath)){
			toastNow("数据错误");
			return;
		}
		
		File oriFile = new File(originPath);
		if(!oriFile.exists()){
			toastNow("数据错误");
			return;
		}
		
		String dirScreen = application.getLetterImagePath("screen");
		String dirThumb = application.getLetterImagePath("thumb");
		
		// Both copies keep the original file name under the screen and thumb directories; chats
		// receive the screen copy's path.
		BitmapUtil.compressJpegFiles(originPath, dirScreen + "/" + oriFile.getName(), dirThumb + "/" + oriFile.getName());
		
		// A new group starts TransmitTask with the original obj path, and the activity is not
		// finished on this branch.
		if(receiverParams.newGroup){
			// 新建群聊
			startNet(2, new TransmitTask(this, receiverParams.receivers, receiverParams.obj));
		}else{
			if(receiverParams.isGroup){
				// 向老的群转发
				ChatParams chatParams = new ChatParams();
				chatParams.paramType = receiverParams.optType;
				// Only the first receiver is used. Long.parseLong throws NumberFormatException if
				// its code is not numeric.
				chatParams.strTile = receiverParams.receivers.get(0).get("name");
				chatParams.lGroup = Long.parseLong(receiverParams.receivers.get(0).get("code"));
				chatParams.obj = dirScreen + "/" + oriFile.getName();
				chatParams.lSenderCode = application.getAccountCode();
				
				Intent intent = new Intent();
				// applyChatClass chooses the target activity on the intent from the group type,
				// and its return value becomes the session.
				chatParams.sSession = (short) YuyouNavigator.applyChatClass(this, intent, QuanGroupDao.getGroupTypeId(application, chatParams.lGroup));
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("ChatParams", chatParams);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				// 向个人转发
				ChatParams chatParams = new ChatParams();
				chatParams.paramType = receiverParams.optType;
				chatParams.strTile = receiverParams.receivers.get(0).get("name");
				chatParams.lSenderCode = Long.parseLong(receiverParams.receivers.get(0).get("code"));
				chatParams.obj = dirScreen + "/" + oriFile.getName();
				// Personal chats use session 1 and put the receiver's code in lSenderCode.
				chatParams.sSession = 1;
				chatParams.entityCode = receiverParams.entityCode;
				chatParams.tagBoss = receiverParams.tagBoss;
				chatParams.mode = receiverParams.mode;
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("ChatParams", chatParams);
				
				// Example: entityCode 5, no temp records for this account and mode 1 opens
				// StaffChatActivity; entityCode 5 with mode 4 opens PersonChatActivity with
				// isFriend false. Every other case opens PersonChatActivity with isFriend left
				// unchanged.
				boolean isTransfer = (chatParams.entityCode != 0)
						&& FriendDataHelper.getRecordTempCount(this, chatParams.lSenderCode) == 0
						&& chatParams.mode == 1;
				boolean isOnce = (chatParams.entityCode != 0) && (chatParams.mode == 4);
				if (isTransfer) {
					chatParams.isFriend = false;
					Intent intent = new Intent();
					intent.putExtra("ChatParams", chatParams);
					intent.setClass(this, StaffChatActivity.class);
					startActivity(intent);
				} else if(isOnce) {
					Intent intent = new Intent();
					chatParams.isFriend = false;
					intent.putExtra("ChatParams", chatParams);
					intent.setClass(this, PersonChatActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, PersonChatActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			
			// Finishes only after an existing group or person chat has been opened.
			finish();
		}
	}

}
