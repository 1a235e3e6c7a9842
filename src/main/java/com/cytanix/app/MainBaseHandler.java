/*
 * Handler on a given Looper that holds its MainBaseActivity only through a WeakReference, dropping
 * every message once the activity is gone. Message 1 acts only while the application is paused and
 * the friend attribute bit MODE_0 is set: it clears stored contacts, prepares a contact-upload
 * PromptDialog wired to the upload and reset listeners, and records the current time in whole
 * seconds under setting 87.
 */
package com.cytanix.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.a.Flags;
import com.cytanix.util.widget.utils.PromptDialog;

import java.lang.ref.WeakReference;

final class MainBaseHandler extends Handler {
	
	final WeakReference<MainBaseActivity> activityRef;
	
	public MainBaseHandler(Looper loop, MainBaseActivity activity) {
		super(loop);
		activityRef = new WeakReference<MainBaseActivity>(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (activityRef.get() != null) {
			switch (msg.what) {
			case 1:
				if (activityRef.get().application.paused) {
					byte bits = FriendDataHelper.getAttrib(activityRef.get().application);
					
					if (Flags.getBit(bits, Flags.MODE_0) == 1) {
						ContactDao.clearContacts(activityRef.get().application);
						
						PromptDialog dialog = new PromptDialog(activityRef.get(), 1);
						dialog.setScaledContentText("是否上传通讯录进行匹配，开启后系统将会向你推荐新的好友？");
						dialog.setConfirmListener(new UploadDialogClickListener(this, dialog));
						dialog.setCancelListener(new ResetAndDismissListener(this, dialog));
						SettingsStore.saveLastTime((Context) activityRef.get().application, 87, (int)(System.currentTimeMillis() / 1000));// 每次弹框后记录时间
					}
				}
				break;
			}
		}
	}
}
