package com.cytanix.app.letter.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.letter.data.LetterRequest;

import java.util.ArrayList;

/** Rows of the home-circle letters; a tap opens the application the letter carries ("applydata") to handle it. */
final class HomeMessageAdapter extends LetterMessageAdapter {

	HomeMessageAdapter(Activity activity, Object owner, ArrayList list, CodeGenerator codeGenerator, LetterRequest letterRequest,
			ListView listView) {
		super(activity, owner, list, codeGenerator, letterRequest, listView);
	}

	@Override
	Intent open(LetterItem item) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.cytanix.app.circle.circlehome.apply.CirclehomeApplyDisposeActivity");
		intent.putExtra("applydata", item);
		return intent;
	}
}
