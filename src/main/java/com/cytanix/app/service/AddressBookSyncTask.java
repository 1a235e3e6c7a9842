package com.cytanix.app.service;

import com.cytanix.app.shezhi.addressbook.AddressBookMatcher;

final class AddressBookSyncTask implements Runnable {
	
	final CytanixService service;
	
	AddressBookSyncTask(CytanixService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		AddressBookMatcher mMatch = new AddressBookMatcher(service.app);
		mMatch.syncAll();
	}
}
