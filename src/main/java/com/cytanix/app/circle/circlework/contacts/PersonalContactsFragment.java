package com.cytanix.app.circle.circlework.contacts;

/** The address book by person (the organisation's members). */
public class PersonalContactsFragment extends ContactsListFragment {

	@Override
	int queryType() {
		return 4;
	}

	@Override
	int withMembers() {
		return 1;
	}
}
