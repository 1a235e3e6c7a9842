/*
 * Opens AwarderActivity from the award dialog, passing the message's identity, sender, chat params
 * and wanted count as extras, then dismisses the dialog.
 */
package com.cytanix.app.yuxin.award;

import android.content.Intent;
import android.view.View;

import com.cytanix.util.utils.DateUtils;

final class OpenAwarderListener implements View.OnClickListener {
	
	final AwardDialog dialog;
	final long messageCode;
	final short session;
	final long group;
	final long senderCode;
	final int num;

	OpenAwarderListener(AwardDialog dialog, long messageCode, short session, long group, long senderCode, int num) {
		this.dialog = dialog;
		this.messageCode = messageCode;
		this.session = session;
		this.group = group;
		this.senderCode = senderCode;
		this.num = num;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Quick repeat taps are ignored, so a burst of taps starts only one activity.
		if(!DateUtils.isDoubleClick()){
			Intent intent = new Intent(dialog.activity, AwarderActivity.class);
			intent.putExtra("ChatParams", dialog.chatParams);
			intent.putExtra("MessageCode", messageCode);
			intent.putExtra("Session", session);
			intent.putExtra("Group", group);
			intent.putExtra("SenderCode", senderCode);
			// num is the wanted count taken from the dialog.
			intent.putExtra("num", num);  
			
			dialog.activity.startActivity(intent);
			dialog.dismiss();
		}
		
	}

}
