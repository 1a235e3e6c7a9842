/*
 * Row click handler that flips one member's checked state in the adapter's checkedStates map,
 * swaps the row's check icon, and reports the change through the adapter's SelectionListener,
 * including whether every visible row is now checked.
 */
package com.cytanix.app.nfacework.select;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;

final class ItemCheckClickListener implements android.view.View.OnClickListener {
	
	private final WorkerSelectMulAdapter adapter;// 所使用的adapter
	
	/**
	 * Row index captured when getView bound this row; it is turned into a member code only when
	 * the click arrives.
	 */
	final int position;
	
	final ImageView checkView;

	ItemCheckClickListener(WorkerSelectMulAdapter adapter, int position, ImageView checkView) {
		this.adapter = adapter;
		this.position = position;
		this.checkView = checkView;
	}

	@Override
	public void onClick(View v) {
		long itemId = adapter.getItemId(position);
		Boolean ischecked = adapter.checkedStates.get(itemId);
		// A missing map entry counts as unchecked, so the first click on a member always checks
		// it.
		boolean currentState = (ischecked != null && ischecked);
		adapter.setItemChecked(itemId, !currentState);

		// currentState still holds the state before the toggle, so this branch handles a row that
		// has just become checked.
		if (!currentState) {
			if(adapter.checkedStates != null) {
				// Members hidden by the current search are left out: only the checked members that
				// are visible are compared with the visible count.
				int visibleChecked = 0;
				for (int i = 0; i < adapter.displayItems.size(); i++) {
					Boolean visibleState = adapter.checkedStates.get(adapter.getItemId(i));
					if (visibleState != null && visibleState) {
						visibleChecked++;
					}
				}
				// Example: with a search showing 3 rows, checking the third of them gives
				// visibleChecked 3, so select-all is reported as true even if hidden members are
				// unchecked; this report comes before onItemSelected.
				if(visibleChecked == adapter.displayItems.size()) {
					//选中的数量与列表数量一致，就当作全选
					adapter.callback.onSelectAllChanged(true);
				}
			}
			adapter.callback.onItemSelected(itemId, true);
			checkView.setImageResource(R.drawable.wc_cb_on);
		} else {
			// Any uncheck reports select-all as false first, because at least one visible row is
			// now unchecked.
			adapter.callback.onSelectAllChanged(false);
			adapter.callback.onItemSelected(itemId, false);
			checkView.setImageResource(R.drawable.btn_check_off);
		}
	}

}
