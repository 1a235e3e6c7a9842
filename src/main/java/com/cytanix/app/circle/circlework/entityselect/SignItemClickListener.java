package com.cytanix.app.circle.circlework.entityselect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.circle.circlework.model.EntityInfo;

/**
 * Returns the picked entity to the sign screen (result code 100, "key_entity").
 */
final class SignItemClickListener implements AdapterView.OnItemClickListener {

	final SignEntitySelect select;

	SignItemClickListener(SignEntitySelect select) {
		this.select = select;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EntityInfo info = (EntityInfo) select.mEntitys.get(position);
		Intent data = new Intent();
		data.putExtra("key_entity", info);
		select.mActivity.setResult(100, data);
		select.mActivity.finish();
	}
}
