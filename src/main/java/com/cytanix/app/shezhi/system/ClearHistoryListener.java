/*
 * Confirm handler for the clear-history prompt. It closes the dialog, then wipes the current
 * account's local chat data in three stages: a helper call, five folders under the account's
 * Letter directory, and the rows behind four chat content URIs. It ends with a toast.
 */
package com.cytanix.app.shezhi.system;

import android.content.ContentResolver;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat.ChatEditText;
import com.cytanix.util.provider.tables.PersonChats.PersonChat;
import com.cytanix.util.provider.tables.QuanChats.QuanChat;
import com.cytanix.util.provider.tables.WorkChats.WorkChat;
import com.cytanix.util.yuyou.YuyouMgr;

final class ClearHistoryListener implements OnClickListener {

	final SystemActivtiy activity;
	
	ClearHistoryListener(SystemActivtiy activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The dialog is dismissed before any of the deletion work, which runs in this click
		// callback.
		activity.clearHistoryDialog.dismiss();
		YuxinListHelper.clearYuxinExceptSystem(activity);
		
		// 清空该帐号本地的图片、视频、音频等文件
		long accountId = activity.application.getAccountCode();
		// Paths take the form <external storage>/cytanix/<accountId>/Letter/<type>, so only the
		// current account's folders are deleted.
		String mainPath = Environment.getExternalStorageDirectory().getPath() + "/cytanix/" + accountId + "/Letter/";
		// Each call gets the full path of one type folder, so only these five folders of this
		// account are handed to the delete helper.
		YuyouMgr.delAllFile(mainPath + "Jpg");
		YuyouMgr.delAllFile(mainPath + "Video");
		YuyouMgr.delAllFile(mainPath + "Audio");
		YuyouMgr.delAllFile(mainPath + "Data");
		YuyouMgr.delAllFile(mainPath + "Txt");
		
		// 清空聊天内容
		ContentResolver resolver = activity.getContentResolver();
		// Work chat rows are deleted only when the resolver reports a type for this URI. With a
		// null selection, each of the four delete calls removes every row under its URI.
		if (resolver.getType(WorkChat.CONTENT_URI) != null) {
			resolver.delete(WorkChat.CONTENT_URI, null, null);
		}
		
		resolver.delete(QuanChat.CONTENT_URI, null, null);
		resolver.delete(PersonChat.CONTENT_URI, null, null);
		resolver.delete(ChatEditText.CONTENT_URI, null, null);
		
		activity.toast("清空成功");
	}
}
