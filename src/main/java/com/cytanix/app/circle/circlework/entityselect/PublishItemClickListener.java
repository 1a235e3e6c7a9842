package com.cytanix.app.circle.circlework.entityselect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.circle.circlework.model.EntityInfo;
import android.app.Activity;

/**
 * Returns the picked entity's code under "key_entity_code" to the publish and location screens.
 */
final class PublishItemClickListener implements AdapterView.OnItemClickListener {

	final PublishEntitySelect select;

	PublishItemClickListener(PublishEntitySelect select) {
		this.select = select;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EntityInfo info = (EntityInfo) select.mEntitys.get(position);
		Intent data = new Intent();
		data.putExtra("key_entity_code", info.entityCode);
		select.mActivity.setResult(Activity.RESULT_OK, data);
		select.mActivity.finish();
	}
}
