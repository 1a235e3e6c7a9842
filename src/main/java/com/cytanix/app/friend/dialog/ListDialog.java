package com.cytanix.app.friend.dialog;

import android.app.Activity;
import android.view.View;

import com.cytanix.app.friend.widget.SelectPopup;

/** The search popup as the member screens name it: a SelectPopup whose list the screen fills. */
public abstract class ListDialog extends SelectPopup {

	public ListDialog(Activity activity, View anchor) {
		super(activity, anchor);
	}
}
