package com.cytanix.app.invitefriend.Contacts;

import android.view.View;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerViewCallback;

/** The pager's pages are the two lists the screen built, in order. */
final class ContactsPageProvider implements IViewpagerViewCallback {

	final InviteContactsActivity activity;

	ContactsPageProvider(InviteContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView(int position) {
		return (View) activity.pages.get(position);
	}
}
