package com.cytanix.app.circle.circlework.entityselect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.circle.circlework.model.EntityInfo;
import android.app.Activity;

/**
 * Returns the picked entity under "key_entity", as the selection screens do.
 */
final class DirayItemClickListener implements AdapterView.OnItemClickListener {

	final DirayEntitySelect select;

	DirayItemClickListener(DirayEntitySelect select) {
		this.select = select;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EntityInfo info = (EntityInfo) select.mEntitys.get(position);
		Intent data = new Intent();
		data.putExtra("key_entity", info);
		select.mActivity.setResult(Activity.RESULT_OK, data);
		select.mActivity.finish();
	}
}
