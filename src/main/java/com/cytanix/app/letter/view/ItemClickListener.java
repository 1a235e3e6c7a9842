package com.cytanix.app.letter.view;

import android.view.View;

/** Hears a tap on a picked receiver's icon (the icon is taken off first). */
interface ItemClickListener {

	void onItemClick(View item);
}
