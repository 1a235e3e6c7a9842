/*
 * Sends a grab/claim request for a fish message on a background thread, then acts on the returned
 * result code on the UI thread. doInBackground wraps the code from RoomSyncer.fetchLinkedMessage
 * in a FaceSaleInfo. onPostExecute picks a branch by that code. Each branch updates the stored
 * answer for the original message, shows a toast and sets the button. The success branches also
 * build a notice text naming the fish.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import com.cytanix.app.facesale.FaceSaleInfo;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class FaceSaleTask extends AsyncTask<Void, Void, Object> {

	final RichMessageItem owner;
	private AppCore application;
	private Button button;
	private Object message;
	private long group;
	private int index;
	
	public FaceSaleTask(RichMessageItem owner, Context context, Button button, Object message, int index, long group) {
		this.owner = owner;
		this.application = (AppCore) context.getApplicationContext();
		this.button = button;
		this.message = message;
		this.index = 0;
		this.group = group;
	}
	@Override
	protected Object doInBackground(Void... params) {
		FaceSaleInfo saleInfo = null;
		// Only a FaceSaleMessage is sent. For any other message type the method returns null.
		if (message instanceof FaceSaleMessage) {
			FaceSaleMessage fsMessage = (FaceSaleMessage) message;
			RoomSyncer syncer = new RoomSyncer(application);
			saleInfo = new FaceSaleInfo();
			saleInfo.amount = syncer.fetchLinkedMessage(fsMessage);
		}
		return saleInfo;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		FaceSaleInfo saleInfo = (FaceSaleInfo)result;
		FaceSaleMessage fsMessage = (FaceSaleMessage) message;
		// This local shadows the field. From here on, "message" is the new notice being built, and
		// "fsMessage" is the request that was sent.
		FaceSaleMessage message = new FaceSaleMessage();
		try {
			// If the request's timestamp can't be converted, the notice falls back to the current
			// time in the same "yyyy-MM-dd HH:mm:ss" form.
			message.strDate = DateUtils.timestampToDateTime(fsMessage.iTime);
		} catch (Exception e) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
			Date curDate = Calendar.getInstance().getTime();
			String date = formatter.format(curDate);
			message.strDate = date;
		}
		message.isSend = 2;
		message.linkMessgeCode = fsMessage.lMessageCode;
		message.sSession = owner.chatLayout.getChatParams().sSession;
		message.lGroup = group;
		
		// A nonzero link code from the request is reused as the notice's code. Otherwise the
		// current time in milliseconds serves as a code.
		if (fsMessage.linkMessgeCode != 0) {
			message.lMessageCode = fsMessage.linkMessgeCode;
		} else {
			message.lMessageCode = System.currentTimeMillis();
		}
		// Code 0 takes the success path. It keeps the button off, marks the answer as 10, builds
		// the "grabbed" text and stores the notice as a chat message.
		if (saleInfo.amount == 0) {
			button.setEnabled(false);
			QuanGroupDao.updateChatAnswer(application, fsMessage.lMessageCode, message.sSession, 10, "");
			((BaseActivity)owner.callback).toast("抢到成功");

			String senderName;
			senderName = QuanGroupDao.getGroupDisplayName(application, fsMessage.lGroup, application.getAccountCode());
			message.strContent = senderName + "抢到了" + QuanGroupDao.deleteRoomMember(application,  fsMessage.lGroup, fsMessage.lSenderCode) + "的" + FishResources.getFishName(fsMessage.bAction);
			// This replaces the date set above with the group's last chat date before the notice
			// is inserted.
			message.strDate = QuanGroupDao.getLastChatDate(application, fsMessage.lGroup);

			QuanGroupDao.insertChatMessage(application, message);
		} else if (saleInfo.amount == 30) {
			button.setEnabled(false);
			QuanGroupDao.updateChatAnswer(application, fsMessage.lMessageCode, message.sSession, 10, "");
			if (fsMessage.bAction == 4) {
				((BaseActivity)owner.callback).toast("抢到成功");

				String senderName;
				senderName = QuanGroupDao.getGroupDisplayName(application, fsMessage.lGroup, application.getAccountCode());
				message.strContent = senderName + "抢到了" + QuanGroupDao.deleteRoomMember(application,  fsMessage.lGroup, fsMessage.lSenderCode) + "的"
						+ FishResources.getFishName(fsMessage.bAction);
			} else {
				((BaseActivity)owner.callback).toast("领取成功");

				String senderName;
				senderName = QuanGroupDao.getGroupDisplayName(application, fsMessage.lGroup, application.getAccountCode());
				message.strContent = senderName + "领取了" + QuanGroupDao.deleteRoomMember(application,  fsMessage.lGroup, fsMessage.lSenderCode) + "的" + FishResources.getFishName(fsMessage.bAction);
			}
		} else if (saleInfo.amount == 32) {
			QuanGroupDao.updateChatAnswer(application, fsMessage.lMessageCode, message.sSession, 10, "");
			((BaseActivity)owner.callback).toast("已被抢完");
		} else if (saleInfo.amount == 31) {
			QuanGroupDao.updateChatAnswer(application, fsMessage.lMessageCode, message.sSession, 10, "");
			((BaseActivity)owner.callback).toast("已被抢完");
		} else if (saleInfo.amount == 2083) {
			QuanGroupDao.updateChatAnswer(application, fsMessage.lMessageCode, message.sSession, 10, "");
			((BaseActivity)owner.callback).toast("鱼已被回收");
		} else {
			// For any other code the button is re-enabled and the answer reset to 0, so the row
			// can be tried again. The toast shows the raw code appended to the message.
			button.setEnabled(true);
			QuanGroupDao.updateChatAnswer(application, fsMessage.lMessageCode, message.sSession, 0, "");
			message.strContent = "操作失败，请稍后重试！" + saleInfo.amount;
			((BaseActivity)owner.callback).toast(message.strContent);
		}
	}

}
