/*
 * Handles taps on an SMS invite row body, using the tags SmsInviteAdapter sets.
 */
package com.cytanix.app.yumiao;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouNavigator;

final class ItemClickListener implements View.OnClickListener {

	final SmsInviteAdapter owner;

	ItemClickListener(SmsInviteAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		int pos = (Integer) v.getTag();
		// The section index is stored under the R.id.rlyt_item key and the position in the default
		// tag.
		int sec = (Integer) v.getTag(R.id.rlyt_item);
		Contact contact = owner.getContact(sec, pos);
		// Friend states 0 and 2 open the detail page by contact code, state 1 sends an invite SMS,
		// and any other state does nothing.
		if (contact.friendState == 0 || contact.friendState == 2) {
			YuyouNavigator.startYuyouDetail(owner.activity, contact.code);
		} else if (contact.friendState == 1) {
			owner.sendInviteSms(contact);
		}
	}
}
