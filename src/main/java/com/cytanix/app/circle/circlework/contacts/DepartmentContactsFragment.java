package com.cytanix.app.circle.circlework.contacts;

/** The address book by department (the organisation's departments). */
public class DepartmentContactsFragment extends ContactsListFragment {

	@Override
	int queryType() {
		return 3;
	}

	@Override
	int withMembers() {
		return 0;
	}
}
