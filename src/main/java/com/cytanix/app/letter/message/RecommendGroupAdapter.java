package com.cytanix.app.letter.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.InviteGroupThirdActivity;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.letter.data.LetterRequest;

import java.util.ArrayList;

/** Rows of the letters that invites into a group; a tap opens it: the group (2048 and 256 of the letter's data), the sender and the words. */
final class RecommendGroupAdapter extends LetterMessageAdapter {

	RecommendGroupAdapter(Activity activity, Object owner, ArrayList list, CodeGenerator codeGenerator, LetterRequest letterRequest,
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
		intent.putExtra("desc", "MsgTypeInviteGroupAsk");
		intent.putExtra("flag", item.status);
		intent.putExtra("messageremind", item.message);
		return intent;
	}
}
