/*
 * Button handler for a dialog on the card screen. Action 0 opens the system insert-or-edit contact
 * screen, prefilled with the card activity's name, company, phone and email text. Action 1 only
 * closes the dialog, and every click ends by dismissing it.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.provider.ContactsContract.Intents;
import android.view.View;

final class AddContactClickListener implements View.OnClickListener {
	
	final YujingCardActivity activity;
	final int action;
	final TimeCodec dialog;
	
	AddContactClickListener(YujingCardActivity activity, int action, TimeCodec dialog) {
		this.activity = activity;
		this.action = action;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (action == 1) {
			dialog.dismiss();
		} else if (action == 0) {
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType("vnd.android.cursor.item/person");
			intent.setType("vnd.android.cursor.item/contact");
			// Each setType call replaces the type set before it, so the intent is sent with the
			// raw_contact item type.
			intent.setType("vnd.android.cursor.item/raw_contact");
			// Each value is trimmed before it is added as an extra.
			intent.putExtra(Intents.Insert.NAME, activity.nameStr.toString().trim());
			intent.putExtra(Intents.Insert.COMPANY, activity.companyStr.toString().trim());
			intent.putExtra(Intents.Insert.PHONE, activity.phoneStr.toString().trim());
			intent.putExtra(Intents.Insert.EMAIL, activity.emailStr.toString().trim());
			activity.startActivity(intent);

		}
		dialog.dismiss();
	}
	
}
