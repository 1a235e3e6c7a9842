/*
 * Runs off the main thread to build a FaceSaleMessage for the room held in the activity's code,
 * fill it from the activity's info object, send it through ChatMessenger and post the int result
 * back through the given Handler to SendResultRunnable.
 */
package com.cytanix.app.yuxin.select;

import android.os.Handler;

import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class SaleMessageSendThread extends Thread {
	
	final ConfirmClickListener clickListener;
	final Handler handler;
	
	SaleMessageSendThread(ConfirmClickListener clickListener, Handler handler) {
		this.clickListener = clickListener;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// Both database reads happen here, on the worker thread, before the message is built.
		String title = QuanGroupDao.getGroupName(clickListener.fragment.activity.application, clickListener.fragment.activity.code);
		int roomType = QuanGroupDao.getGroupTypeId(clickListener.fragment.activity.application, clickListener.fragment.activity.code);
		
		FaceSaleMessage faceSaleMessage = new FaceSaleMessage();
		faceSaleMessage.strContent = "好听就送鱼给我";
		faceSaleMessage.strDesc = clickListener.fragment.activity.info.getName();
		faceSaleMessage.StrAddr = clickListener.fragment.activity.info.getRemark();
		faceSaleMessage.StrGoal = clickListener.fragment.activity.info.getPhone();
		faceSaleMessage.robName = clickListener.fragment.activity.info.getAddress();
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar now = Calendar.getInstance();
		String strDate = format.format(now.getTime());
		faceSaleMessage.strDate = strDate;
		
		faceSaleMessage.strTitle = title;
		faceSaleMessage.sType = 362;
		// Room type 28 gives session 9, 27 gives 13, 42 gives 26, 43 gives 27, 44 gives 28, and
		// any other type, including 1, gives 2; SendResultRunnable repeats this mapping when
		// opening the chat screen.
		if (roomType == 28) {
			faceSaleMessage.sSession = 9;
		} else if (roomType == 27){
			faceSaleMessage.sSession = 13;
		} else if (roomType == 42) {
			faceSaleMessage.sSession = 26;
		} else if (roomType == 43) {
			faceSaleMessage.sSession = 27;
		} else if (roomType == 44) {
			faceSaleMessage.sSession = 28;
		} else {
			faceSaleMessage.sSession = 2;
		}
		faceSaleMessage.lSenderCode = clickListener.fragment.activity.application.getAccountCode();
		faceSaleMessage.isSend = 1;
		// The room code serves as both group and recipient.
		faceSaleMessage.lGroup = clickListener.fragment.activity.code;
		faceSaleMessage.ltoCode = clickListener.fragment.activity.code;
		faceSaleMessage.bAction = 19;
		faceSaleMessage.strThumb = clickListener.fragment.activity.info.getName();
		// Starts as -9; SendResultRunnable sets it to 0 after a successful send.
		faceSaleMessage.isSendState = -9;
		ChatMessenger chatMessenger = new ChatMessenger(clickListener.fragment.activity.application);
		final int result = chatMessenger.sendFaceSalePic(faceSaleMessage, false);

		// The result and message are handed over so UI work and the follow-up database updates run
		// on the Handler's thread.
		handler.post(new SendResultRunnable(this, result, faceSaleMessage));
	}
}
