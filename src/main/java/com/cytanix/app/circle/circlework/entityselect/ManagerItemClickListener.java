package com.cytanix.app.circle.circlework.entityselect;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.circle.circlework.model.EntityInfo;

/** A picked organisation is first checked for the user's power over it. */
final class ManagerItemClickListener implements AdapterView.OnItemClickListener {

	final ManagerEntitySelect select;

	ManagerItemClickListener(ManagerEntitySelect select) {
		this.select = select;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select.getMyManagePower((EntityInfo) select.mEntitys.get(position));
	}
}
