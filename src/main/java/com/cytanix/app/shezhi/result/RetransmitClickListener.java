/*
 * Confirm handler for forwarding the result text. With newGroup it passes ReceiverParams with
 * optType 4 and the whole receiver list to the activity's retransmission. Otherwise it opens a
 * chat screen with ChatParams of paramType 4 carrying the text for the first receiver: a group
 * chat chosen by the group's type id, or a person chat. Every path then dismisses the prompt and
 * finishes the context activity.
 */
package com.cytanix.app.shezhi.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.facegift.FacegiftChatActivity;
import com.cytanix.app.facekeep.FaceKeepActivity;
import com.cytanix.app.facerich.FacepoolChatActivity;
import com.cytanix.app.facesale.FacesaleActivity;
import com.cytanix.app.facestudent.FacestudentChatActivity;
import com.cytanix.app.facework.FaceChatsActivity;
import com.cytanix.app.fishWood.chat.WoodFishChatActivity;
import com.cytanix.app.yutang.entitypool.EntityPoolChatActivity;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.List;
import java.util.Map;

final class RetransmitClickListener implements View.OnClickListener {
	
	final YujingTextResultActivity activity;
	final boolean newGroup;
	final boolean isGroup;
	/**
	 * Raw list of Map entries; the group and person branches read the string values under code and
	 * name from its first element only.
	 */
	final List receivers;
	final CytanixApplication application;
	/**
	 * Must be an Activity, since onClick casts it in order to finish it; it also starts the chat
	 * screens.
	 */
	final Context context;
	final PromptDialog dialog;
	
	RetransmitClickListener(YujingTextResultActivity activity, boolean newGroup, boolean isGroup, List receivers, CytanixApplication application, Context context,PromptDialog dialog) {
		this.activity = activity;
		this.newGroup = newGroup;
		this.isGroup = isGroup;
		this.receivers = receivers;
		this.application = application;
		this.context = context;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// newGroup is checked before isGroup, so a new group always goes through retransmission
		// whatever isGroup holds.
		if(newGroup) {
			ReceiverParams params = new ReceiverParams();
			params.isGroup = isGroup;				
			params.newGroup = newGroup;
			params.receivers = receivers;
			params.optType = 4;
			params.obj = activity.contentStr;
			activity.retransmission(params);
		} else if(isGroup) {

			ChatParams cp = new ChatParams();
			cp.paramType = 4;
			cp.lSenderCode = application.getMyCode();
			// The code string is parsed to a long. An empty list throws IndexOutOfBoundsException,
			// and a missing or non-numeric code throws NumberFormatException.
			cp.lGroup=Long.parseLong((String) ((Map) receivers.get(0)).get("code"));
			cp.strTile=(String) ((Map) receivers.get(0)).get("name");
			cp.obj = activity.contentStr;
			// The group type id picks the chat screen and session: 16 gives 3, 27 gives 13, 28
			// gives 9, 29 gives 14, 17 gives 17, 31 gives 10, 42 gives 26, 43 gives 27, and any
			// other id gives the general group chat with session 2.
			int isGroupActive = QuanGroupDao.getGroupTypeId((AppCore)context.getApplicationContext(), cp.lGroup);
			// Every branch builds the same Bundle under the key ChatParams; only the target
			// activity and sSession differ.
			if (isGroupActive == 16) {
				cp.sSession = 3;
				Intent intentChats = new Intent(context, FaceChatsActivity.class);
				Bundle bundleChats = new Bundle();
				bundleChats.putSerializable("ChatParams", cp);
				intentChats.putExtras(bundleChats);
				context.startActivity(intentChats);
			} else if (isGroupActive == 27) {
				cp.sSession = 13;
				Intent intentKeep = new Intent(context, FaceKeepActivity.class);
				Bundle bundleKeep = new Bundle();
				bundleKeep.putSerializable("ChatParams", cp);
				intentKeep.putExtras(bundleKeep);
				context.startActivity(intentKeep);
			} else if (isGroupActive == 28) {
				cp.sSession = 9;
				Intent intentSale = new Intent(context, FacesaleActivity.class);
				Bundle bundleSale = new Bundle();
				bundleSale.putSerializable("ChatParams", cp);
				intentSale.putExtras(bundleSale);
				context.startActivity(intentSale);
			} else if (isGroupActive == 29) {//送礼
				cp.sSession = 14;
				Intent intentGift = new Intent(context, FacegiftChatActivity.class);
				Bundle bundleGift = new Bundle();
				bundleGift.putSerializable("ChatParams", cp);
				intentGift.putExtras(bundleGift);
				context.startActivity(intentGift);
			} else if (isGroupActive == 17) {
				cp.sSession = 17;
				Intent intentStudent = new Intent(context, FacestudentChatActivity.class);
				Bundle bundleStudent = new Bundle();
				bundleStudent.putSerializable("ChatParams", cp);
				intentStudent.putExtras(bundleStudent);
				context.startActivity(intentStudent);
			} else if (isGroupActive == 31) {
				cp.sSession = 10;
				Intent intentrich = new Intent(context, FacepoolChatActivity.class);
				Bundle bundlerich = new Bundle();
				bundlerich.putSerializable("ChatParams", cp);
				intentrich.putExtras(bundlerich);
				context.startActivity(intentrich);
			} else if (isGroupActive == 42) {
				cp.sSession = 26;
				Intent entitypoool = new Intent(context, EntityPoolChatActivity.class);
				Bundle bundleentitypoool = new Bundle();
				bundleentitypoool.putSerializable("ChatParams", cp);
				entitypoool.putExtras(bundleentitypoool);
				context.startActivity(entitypoool);
			} else if (isGroupActive == 43) { // 木鱼
				cp.sSession = 27;
				Intent woodfish = new Intent(context, WoodFishChatActivity.class);
				Bundle woodFishBundle = new Bundle();
				woodFishBundle.putSerializable("ChatParams", cp);
				woodfish.putExtras(woodFishBundle);
				context.startActivity(woodfish);
			} else {
				// Fallback for any type id not matched above.
				cp.sSession = 2;
				Intent groupIntent = new Intent(context,GroupChatsActivity.class);
				Bundle groupBuBundle = new Bundle();
				groupBuBundle.putSerializable("ChatParams", cp);
				groupIntent.putExtras(groupBuBundle);
				context.startActivity(groupIntent);
			}
		} else {

			// Person chat uses session 1 and stores the receiver's code in lSenderCode, while the
			// group branch stores the group in lGroup and the user's own code as sender.
			ChatParams cp = new ChatParams();
			cp.paramType = 4;
			cp.sSession = 1;
			cp.lSenderCode=Long.parseLong((String) ((Map) receivers.get(0)).get("code"));
			cp.strTile=(String) ((Map) receivers.get(0)).get("name");
			cp.obj = activity.contentStr;
			Bundle bu = new Bundle();
			bu.putSerializable("ChatParams", cp);

			Intent intent = new Intent(context,PersonChatActivity.class);
			intent.putExtras(bu);
			context.startActivity(intent);
		}
		// Runs after whichever branch was taken, so the prompt closes and the context activity
		// finishes once the next step has started.
		dialog.dismiss();
		((Activity) context).finish();
	}
	
}
