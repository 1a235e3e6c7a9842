package com.cytanix.app.letter.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.InviteGroupThirdActivity;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.letter.data.LetterRequest;

import java.util.ArrayList;

/** Rows of the letters that applies to join a group; a tap opens it: the group (2048 and 256 of the letter's data), the sender and the words. */
final class ApplyGroupMessageAdapter extends LetterMessageAdapter {

	ApplyGroupMessageAdapter(Activity activity, Object owner, ArrayList list, CodeGenerator codeGenerator, LetterRequest letterRequest,
			ListView listView) {
		super(activity, owner, list, codeGenerator, letterRequest, listView);
	}

	@Override
	Intent open(LetterItem item) {
		Intent intent = new Intent(activity, InviteGroupThirdActivity.class);
		intent.putExtra("groupCode", item.dataMap.getLong(2048));
		intent.putExtra("groupName", item.dataMap.getString(256));
		intent.putExtra("comeFrom", item.code);
		intent.putExtra("code", item.senderCode);
		intent.putExtra("desc", "MsgTypeGroupAsk");
		intent.putExtra("flag", item.status);
		intent.putExtra("messageremind", item.message);
		return intent;
	}
}
