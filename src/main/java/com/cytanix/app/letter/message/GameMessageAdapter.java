package com.cytanix.app.letter.message;

import android.app.Activity;
import android.widget.ListView;

import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterRequest;

import java.util.ArrayList;

/** Rows of GameMessageActivity's letters. */
final class GameMessageAdapter extends LetterMessageAdapter {

	GameMessageAdapter(Activity activity, Object owner, ArrayList list, CodeGenerator codeGenerator, LetterRequest letterRequest,
			ListView listView) {
		super(activity, owner, list, codeGenerator, letterRequest, listView);
	}
}
