package com.cytanix.app.circle.circlehook.entity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.circle.circlework.model.EntityInfo;

/**
 * Opens the address book of the picked entity for a result; CircleHookEntitySelectActivity passes
 * its 105/106 result ("codelist", "entity") back to its caller.
 */
final class AddressBookItemClickListener implements AdapterView.OnItemClickListener {

	final AddressBookEntitySelect select;

	AddressBookItemClickListener(AddressBookEntitySelect select) {
		this.select = select;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EntityInfo info = (EntityInfo) select.mEntitys.get(position);
		Intent intent = new Intent(select.mActivity, CircleWorkAddressBookActivity.class);
		intent.putExtra("key_entity_code", info.entityCode);
		select.mActivity.startActivityForResult(intent, 0);
	}
}
