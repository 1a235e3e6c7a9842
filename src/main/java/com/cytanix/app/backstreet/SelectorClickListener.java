package com.cytanix.app.backstreet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytanix.app.backstreet.dialog.ShopDialog;

/**
 * A state selector of my shops: the picked label goes to the selector; the first label shows all
 * shops of the page, the others filter it (own page: shop state = position - 1; rented page: the
 * position, which filterRentByType offsets itself).
 */
final class SelectorClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	final MyShopActivity activity;
	final View selector;
	final String[] filters;

	SelectorClickListener(MyShopActivity activity, View selector, String[] filters) {
		this.activity = activity;
		this.selector = selector;
		this.filters = filters;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog = new ShopDialog(activity, filters, this);
		activity.confirmDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((TextView) selector).setText(filters[position]);
		boolean own = selector == activity.ownSelectTv;
		MyShopListAdapter adapter = own ? activity.ownAdapter : activity.rentAdapter;
		if (position == 0) {
			adapter.clearData();
			adapter.addData(own ? activity.ownShops : activity.rentShops);
		} else if (own) {
			activity.filterOwnByType(position - 1);
		} else {
			activity.filterRentByType(position);
		}
	}
}
