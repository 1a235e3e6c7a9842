package com.cytanix.app.letter.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.RequestAddFriendThirdActivity;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.letter.data.LetterRequest;

import java.util.ArrayList;

/** Rows of the recommended friends (code under 4 of the letter's data); a tap opens the friend to add, for result 111. */
final class RecommandFriendAdapter extends LetterMessageAdapter {

	RecommandFriendAdapter(Activity activity, Object owner, ArrayList list, CodeGenerator codeGenerator, LetterRequest letterRequest,
			ListView listView) {
		super(activity, owner, list, codeGenerator, letterRequest, listView);
	}

	@Override
	Intent open(LetterItem item) {
		Intent intent = new Intent(activity, RequestAddFriendThirdActivity.class);
		intent.putExtra("code", item.dataMap.getLong(4));
		intent.putExtra("type", item.status);
		intent.putExtra("from", item.code);
		intent.putExtra("msgCode", item.messageCode);
		intent.putExtra("selectCodeList", new ArrayList());
		return intent;
	}

	@Override
	int requestCode() {
		return 111;
	}
}
