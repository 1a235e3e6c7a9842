/*
 * Toggles one row's selection when the row is tapped and updates its check icon directly. It
 * reports the change to the adapter's SelectionListener and sets the fragment's action button. The
 * button ends up enabled after any toggle unless nothing is left selected.
 */
package com.cytanix.app.yuxin.award;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;

final class CheckClickListener implements View.OnClickListener {
	
	final AwarderAdapter adapter;
	final int position;
	final ImageView checkView;
	
	CheckClickListener(AwarderAdapter adapter, int position, ImageView checkView) {
		this.adapter = adapter;
		this.position = position;
		this.checkView = checkView;
	}

	@Override
	public void onClick(View v) {
		long itemId = adapter.getItemId(position);
		Boolean isSelect = adapter.selectedMap.get(itemId);
		boolean selectOn = isSelect != null && isSelect.booleanValue();
		adapter.setSelected(itemId, !selectOn);
		if (!selectOn) {
			// Select-all fires only when the new selection count equals the list size, e.g. on
			// checking the 4th of 4 rows.
			if (adapter.selectedMap != null && adapter.getSelectedIds().length == adapter.items.size()) {
				adapter.selectHelper.onSelectAllChanged(true);
			}
			adapter.selectHelper.onItemSelected(itemId, true);
			checkView.setImageResource(R.drawable.wc_cb_on);
		} else {
			adapter.selectHelper.onItemSelected(itemId, false);
			checkView.setImageResource(R.drawable.btn_check_off);
			adapter.awarderFragment.setBtnState(false);
			
			// Returning early keeps the button disabled; otherwise the final line re-enables it.
			if (adapter.getSelectedIds().length == 0) {
				adapter.awarderFragment.setBtnState(false);
				return;
			}
		}
		
		adapter.awarderFragment.setBtnState(true);
	}
	
}
