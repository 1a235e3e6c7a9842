/*
 * Handles a face-sale send result on the Handler's thread. On result 0 it toasts success, records
 * the message as sent in the conversation list and group chat tables, opens the chat screen
 * matching the room type with the activity's ChatParams retargeted to that room, and finishes the
 * picker; any other result only toasts failure. Everything is reached through the chain sender,
 * click listener, fragment, activity.
 */
package com.cytanix.app.yuxin.select;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.facekeep.FaceKeepActivity;
import com.cytanix.app.facesale.FacesaleActivity;
import com.cytanix.app.fishWood.chat.WoodFishChatActivity;
import com.cytanix.app.yuba.chat.FishClubChatActivity;
import com.cytanix.app.yutang.entitypool.EntityPoolChatActivity;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;

final class SendResultRunnable implements Runnable {
	
	final SaleMessageSendThread sender;
	
	/**
	 * 0 means the send succeeded; every other value is treated as failure.
	 */
	final int result;
	final FaceSaleMessage message;
	
	SendResultRunnable(SaleMessageSendThread sender, int result, FaceSaleMessage message) {
		this.sender = sender;
		this.result = result;
		this.message = message;
	}
	
	@Override
	public void run() {
		if (result == 0) {
			Toast.makeText(sender.clickListener.fragment.activity, "转发成功", Toast.LENGTH_LONG).show();
			
			YuxinMessage yuxin = new YuxinMessage();
			// Set to sent before copying into yuxin, so the list entry carries state 0 rather than
			// the -9 set by the sender thread.
			message.isSendState = 0;
			yuxin.setYuxinValues(message, false);
			// Preview text is the fish name for bAction, here 19, wrapped in square brackets.
			yuxin.strContent = "[" + FishResources.getFishName(message.bAction) + "]";
			YuxinListHelper.updateYuxin(sender.clickListener.fragment.activity.application, yuxin, true);
			
			// iTime is reset to 0 before the ack update, which is also given 0L.
			message.iTime = 0;
			QuanGroupDao.updateAckChatMessageByGroup(sender.clickListener.fragment.activity.application, message, 0L);
			
			// Applies the value 100 to the answers of this message code through
			// updateChatAnswerAll.
			QuanGroupDao.updateChatAnswerAll(sender.clickListener.fragment.activity.application, yuxin.lMessageCode, 100);
			
			// Type and name are read again from the database here, on the Handler's thread, using
			// the same activity.code the sender used.
			int roomType = QuanGroupDao.getGroupTypeId(sender.clickListener.fragment.activity.application, sender.clickListener.fragment.activity.code);
			String roomName = QuanGroupDao.getGroupName(sender.clickListener.fragment.activity.application, sender.clickListener.fragment.activity.code);
			
			// Session numbers here must match SaleMessageSendThread (28 gives 9, 27 gives 13, 42
			// gives 26, 43 gives 27, 44 gives 28, others 2) so the opened screen shows the session
			// the message went to.
			if (roomType == 28) {
				Intent intent = new Intent(sender.clickListener.fragment.activity, FacesaleActivity.class);
				Bundle bundle = new Bundle();
				
				// The activity's own ChatParams object is changed in place, then serialized into
				// the Bundle under "ChatParams".
				sender.clickListener.fragment.activity.chatParams.lGroup = sender.clickListener.fragment.activity.code;
				sender.clickListener.fragment.activity.chatParams.strTile = roomName;
				sender.clickListener.fragment.activity.chatParams.sSession = 9;
				
				bundle.putSerializable("ChatParams", sender.clickListener.fragment.activity.chatParams);
				intent.putExtras(bundle);
				sender.clickListener.fragment.startActivity(intent);
			} else if (roomType == 27) {
				Intent intent = new Intent(sender.clickListener.fragment.activity, FaceKeepActivity.class);
				Bundle bundle = new Bundle();
				
				sender.clickListener.fragment.activity.chatParams.lGroup = sender.clickListener.fragment.activity.code;
				sender.clickListener.fragment.activity.chatParams.strTile = roomName;
				sender.clickListener.fragment.activity.chatParams.sSession = 13;
				
				bundle.putSerializable("ChatParams", sender.clickListener.fragment.activity.chatParams);
				intent.putExtras(bundle);
				sender.clickListener.fragment.startActivity(intent);
			} else if (roomType == 42) {
				Intent intent = new Intent(sender.clickListener.fragment.activity, EntityPoolChatActivity.class);
				Bundle bundle = new Bundle();
				
				sender.clickListener.fragment.activity.chatParams.lGroup = sender.clickListener.fragment.activity.code;
				sender.clickListener.fragment.activity.chatParams.strTile = roomName;
				sender.clickListener.fragment.activity.chatParams.sSession = 26;
				
				bundle.putSerializable("ChatParams", sender.clickListener.fragment.activity.chatParams);
				intent.putExtras(bundle);
				sender.clickListener.fragment.startActivity(intent);
			} else if (roomType == 43) {
				Intent intent = new Intent(sender.clickListener.fragment.activity, WoodFishChatActivity.class);
				Bundle bundle = new Bundle();
				
				sender.clickListener.fragment.activity.chatParams.lGroup = sender.clickListener.fragment.activity.code;
				sender.clickListener.fragment.activity.chatParams.strTile = roomName;
				sender.clickListener.fragment.activity.chatParams.sSession = 27;
				
				bundle.putSerializable("ChatParams", sender.clickListener.fragment.activity.chatParams);
				intent.putExtras(bundle);
				sender.clickListener.fragment.startActivity(intent);
			} else if (roomType == 44) {
				Intent intent = new Intent(sender.clickListener.fragment.activity, FishClubChatActivity.class);
				Bundle bundle = new Bundle();
				
				sender.clickListener.fragment.activity.chatParams.lGroup = sender.clickListener.fragment.activity.code;
				sender.clickListener.fragment.activity.chatParams.strTile = roomName;
				sender.clickListener.fragment.activity.chatParams.sSession = 28;
				
				bundle.putSerializable("ChatParams", sender.clickListener.fragment.activity.chatParams);
				intent.putExtras(bundle);
				sender.clickListener.fragment.startActivity(intent);
			} else {
				// Any type outside 27, 28, 42, 43 and 44, including type 1 rooms, opens
				// GroupChatsActivity.
				Intent intent = new Intent(sender.clickListener.fragment.activity, GroupChatsActivity.class);
				Bundle bundle = new Bundle();
				
				sender.clickListener.fragment.activity.chatParams.lGroup = sender.clickListener.fragment.activity.code;
				sender.clickListener.fragment.activity.chatParams.strTile = roomName;
				sender.clickListener.fragment.activity.chatParams.sSession = 2;
				
				bundle.putSerializable("ChatParams", sender.clickListener.fragment.activity.chatParams);
				intent.putExtras(bundle);
				sender.clickListener.fragment.startActivity(intent);
			}
			// Finishing only on success leaves the picker open after a failure, where a new tap
			// reuses the hidden confirm dialog to try again.
			sender.clickListener.fragment.activity.finish();
		} else {
			Toast.makeText(sender.clickListener.fragment.activity, "转发失败", Toast.LENGTH_LONG).show();
		}
	}
}
