package com.cytanix.app.awawds;

import android.content.Context;

/** One identity row of the picker: the code of the person or unit and its identity type (6 the own account). */
class ContentTypeHelper {

	final Context context;
	long code;
	int type;

	ContentTypeHelper(Context context) {
		this.context = context;
	}
}
