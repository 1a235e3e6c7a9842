package com.cytanix.app.invitefriend.Contacts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.widgets.listview.PinnedHeaderListener;

/** The pinned header of the contacts page shows the section (first letter) of the first row seen. */
final class InviteHeaderListener implements PinnedHeaderListener {

	final InviteContactsActivity activity;

	InviteHeaderListener(InviteContactsActivity activity) {
		this.activity = activity;
	}

	static TextView titleOf(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView title = titleOf(((ViewGroup) view).getChildAt(i));
				if (title != null) {
					return title;
				}
			}
		}
		return null;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		TextView title = titleOf(header);
		if (title != null && activity.contactsAdapter != null) {
			title.setText(activity.contactsAdapter.sectionOf(position));
		}
	}
}
