/*
 * Clears locally stored chat data for the signed-in account when the user confirms the activity's
 * clearDialog. The click closes the dialog and calls YuxinListHelper.clearChatList. It then builds
 * that account's Letter folder path and passes five of its subfolders to YuyouMgr.delAllFile.
 * Finally it sends a delete for ten chat content URIs. Every step runs in order inside onClick, so
 * the closing toast appears only after all of these calls return.
 */
package com.cytanix.app.shezhi;

import android.content.ContentResolver;
import android.os.Environment;
import android.view.View;

import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat.ChatEditText;
import com.cytanix.util.provider.tables.FaceSaleTable.FaceSale;
import com.cytanix.util.provider.tables.FacegiftChatTable.FacegiftChat;
import com.cytanix.util.provider.tables.FacekeepTable.FaceKeep;
import com.cytanix.util.provider.tables.FacepoolChatTable.FacepoolChat;
import com.cytanix.util.provider.tables.PersonChats.PersonChat;
import com.cytanix.util.provider.tables.QuanChats.QuanChat;
import com.cytanix.util.provider.tables.WorkChats.WorkChat;
import com.cytanix.util.provider.tables.YukeTable.FishBigChat;
import com.cytanix.util.provider.tables.YukeTable.YukeChat;
import com.cytanix.util.yuyou.YuyouMgr;

final class ClearCacheListener implements View.OnClickListener {

	final YufangTongyongSetActivtiy activity;
	
	ClearCacheListener(YufangTongyongSetActivtiy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The dialog is closed before any clearing starts.
		activity.clearDialog.dismiss();
		
		YuxinListHelper.clearChatList(activity);
		
		// The account code picks the folder, so only the current account's Letter subfolders are
		// passed to delAllFile.
		final long selfId = activity.application.getAccountCode();
		// Example: user id 1001 gives <external storage>/cytanix/1001/Letter/, so the first folder
		// below is .../1001/Letter/Jpg.
		final String letterDir =	Environment.getExternalStorageDirectory().getPath() + "/cytanix/" + selfId + "/Letter/";
		
		YuyouMgr.delAllFile(letterDir + "Jpg");
		YuyouMgr.delAllFile(letterDir + "Video");
		YuyouMgr.delAllFile(letterDir + "Audio");
		YuyouMgr.delAllFile(letterDir + "Data");
		YuyouMgr.delAllFile(letterDir + "Txt");
		
		ContentResolver resolver = activity.getContentResolver();
		// A null selection and null arguments mean no row filter reaches the provider for each of
		// these ten URIs.
		resolver.delete(WorkChat.CONTENT_URI, null, null);
		resolver.delete(FaceSale.CONTENT_URI, null, null);
		resolver.delete(FaceKeep.CONTENT_URI, null, null);
		resolver.delete(FacegiftChat.CONTENT_URI, null, null);
		resolver.delete(FishBigChat.CONTENT_URI, null, null);
		resolver.delete(YukeChat.CONTENT_URI, null, null);
		resolver.delete(FacepoolChat.CONTENT_URI, null, null);
		resolver.delete(QuanChat.CONTENT_URI, null, null);
		resolver.delete(PersonChat.CONTENT_URI, null, null);
		resolver.delete(ChatEditText.CONTENT_URI, null, null);
		
		activity.toastNow("清空完毕");
	}

}
