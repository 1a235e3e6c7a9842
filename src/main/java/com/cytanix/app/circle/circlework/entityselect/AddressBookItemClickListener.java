package com.cytanix.app.circle.circlework.entityselect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.circle.circlework.model.EntityInfo;
import com.cytanix.app.circle.circlework.contacts.CircleWorkContactsActivity;

/**
 * Opens the address book of the picked entity.
 */
final class AddressBookItemClickListener implements AdapterView.OnItemClickListener {

	final AddressBookEntitySelect select;

	AddressBookItemClickListener(AddressBookEntitySelect select) {
		this.select = select;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EntityInfo info = (EntityInfo) select.mEntitys.get(position);
		Intent intent = new Intent(select.mActivity, CircleWorkContactsActivity.class);
		intent.putExtra("key_entity_code", info.entityCode);
		select.mActivity.startActivity(intent);
	}
}
