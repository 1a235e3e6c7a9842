package com.cytanix.app.dragonboat.c;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

/**
 * A dialog of the merchant screen that picks through another screen; the screen hands it the
 * result while it shows. Nothing in the tree opens one yet, so it only takes the hand-over.
 */
public class SelectDialog extends Dialog {

	public SelectDialog(Context context) {
		super(context);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
