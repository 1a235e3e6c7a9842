package com.cytanix.app.circle.circlehook.entity;

import android.content.Intent;

import java.util.ArrayList;

/** The picked codes go back from the address book with its organisation (result 105). */
final class PersonSelectListener implements PickListener {

	private final CircleWorkAddressBookActivity activity;

	PersonSelectListener(CircleWorkAddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPicked(ArrayList codes) {
		Intent data = new Intent();
		data.putExtra("codelist", codes);
		data.putExtra("entity", activity.entityCode);
		activity.setResult(105, data);
		activity.finish();
	}
}
