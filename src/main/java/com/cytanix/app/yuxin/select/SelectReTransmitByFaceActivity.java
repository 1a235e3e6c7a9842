/*
 * Forwards a chosen image to the receivers picked in the inherited selection screen. reTransmit
 * checks that the payload is a path to an existing file and writes compressed screen and thumbnail
 * JPEG copies under the same file name. For a new group of receivers it hands the screen copy to a
 * background ForwardMessageTask. Otherwise it opens a chat screen for the first receiver with that
 * copy as the pending object.
 */
package com.cytanix.app.yuxin.select;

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
import java.util.List;
import java.util.Map;

public class SelectReTransmitByFaceActivity extends SelectReTransmitActivity {

	private void send2Multi(Object obj, List<Map<String, String>> receivers) {
		startNet(2, new ForwardMessageTask(this, receivers, obj));
	}


	@Override
	protected void reTransmit(ReceiverParams params) {
		// Invalid input shows a toast and leaves the screen open; a non-String payload, a blank
		// path or a missing file below are handled the same way.
		if (params == null || params.obj == null || params.receivers == null) {
			toastNow("数据错误");
		}
		else {
			params.optType = 1;
			if (!(params.obj instanceof String)) {
				toastNow("数据错误");
			}
			else {
				String imagePath = (String) params.obj;
				if (StringHelper.isBlank(imagePath)) {
					toastNow("数据错误");
					return;
				}
				File imageFile = new File(imagePath);
				if (!imageFile.exists()) {
					toastNow("数据错误");
					return;
				}
				String screenPath = application.getLetterImagePath("screen");
				String thumbPath = application.getLetterImagePath("thumb");
				// Both copies keep the source file name, so an image at /x/a.jpg goes to
				// <screen>/a.jpg and <thumb>/a.jpg; only the screen copy is forwarded.
				BitmapUtil.compressJpegFiles(imagePath, screenPath + "/" + imageFile.getName(), thumbPath + "/" + imageFile.getName());
				if (params.newGroup) {
					// This path does not call finish(), so the screen stays open here.
					send2Multi(screenPath + "/" + imageFile.getName(), params.receivers);
				}
				else {
					// 转发给单个群或者好友
					if (params.isGroup) {
						// Only the first receiver map is used; its "code" entry must parse as a
						// long, or Long.parseLong throws NumberFormatException.
						ChatParams chatParams = new ChatParams();
						chatParams.paramType = params.optType;
						chatParams.strTile = params.receivers.get(0).get("name");
						chatParams.lGroup = Long.parseLong(params.receivers.get(0).get("code"));
						chatParams.obj = screenPath + "/" + imageFile.getName();
						chatParams.lSenderCode = application.getAccountCode();
						Intent intent = new Intent();
						chatParams.sSession = (short) YuyouNavigator.applyChatClass(this, intent, 
								QuanGroupDao.getGroupTypeId(application, chatParams.lGroup));
						Bundle bundle = new Bundle();
						bundle.putSerializable("ChatParams", chatParams);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					else {
						ChatParams chatParams = new ChatParams();
						chatParams.paramType = params.optType;
						chatParams.strTile = params.receivers.get(0).get("name");
						chatParams.lSenderCode = Long.parseLong(params.receivers.get(0).get("code"));		// 聊天code设置
						chatParams.obj = screenPath + "/" + imageFile.getName();
						chatParams.sSession = 1;
						chatParams.entityCode = params.entityCode;
						chatParams.tagBoss = params.tagBoss;
						chatParams.mode = params.mode;
						Bundle bundle = new Bundle();
						bundle.putSerializable("ChatParams", chatParams);
						// A single contact takes one of three routes. A nonzero entityCode with no
						// temp records and mode 1 opens StaffChatActivity. A nonzero entityCode
						// with mode 4 opens PersonChatActivity. Both of these set isFriend to
						// false. Anything else opens PersonChatActivity with the bundle built
						// above.
						if (chatParams.entityCode != 0
								&& FriendDataHelper.getRecordTempCount(this, chatParams.lSenderCode) == 0
								&& chatParams.mode == 1) {
							chatParams.isFriend = false;
							Intent intent = new Intent();
							intent.putExtra("ChatParams", chatParams);
							intent.setClass(this, StaffChatActivity.class);
							startActivity(intent);
						}
						else if (chatParams.entityCode != 0
								&& chatParams.mode == 4) {
							Intent intent = new Intent();
							chatParams.isFriend = false;
							intent.putExtra("ChatParams", chatParams);
							intent.setClass(this, PersonChatActivity.class);
							startActivity(intent);
						}
						else {
							Intent intent = new Intent(this, PersonChatActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
					finish();
				}
			}
		}
	}

}
