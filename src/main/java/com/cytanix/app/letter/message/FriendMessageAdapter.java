package com.cytanix.app.letter.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.RequestAddFriendThirdActivity;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.letter.data.LetterRequest;

import java.util.ArrayList;

/**
 * Rows of the friend letters; a tap opens the request (letter type 1) or its reply, for result 111: the
 * sender, the letter, the letter it answers (-32749 of its data) and the verify messages (718).
 */
final class FriendMessageAdapter extends LetterMessageAdapter {

	FriendMessageAdapter(Activity activity, Object owner, ArrayList list, CodeGenerator codeGenerator, LetterRequest letterRequest,
			ListView listView) {
		super(activity, owner, list, codeGenerator, letterRequest, listView);
	}

	@Override
	Intent open(LetterItem item) {
		ArrayList verifies = item.dataMap.getList_CytanixMap(718);
		Intent intent = new Intent(activity, RequestAddFriendThirdActivity.class);
		intent.putExtra("code", item.senderCode);
		intent.putExtra("msgtype", item.subType);
		intent.putExtra("type", item.status);
		intent.putExtra("from", item.code);
		intent.putExtra("msgCode", item.messageCode);
		intent.putExtra("byMsgCode", item.dataMap.getLong(-32749));
		intent.putExtra("selectCodeList", verifies == null ? new ArrayList() : verifies);
		return intent;
	}

	@Override
	int requestCode() {
		return 111;
	}
}
