/*
 * Click handler for a shop row's button: it reads the row position from the button tag, then opens
 * FishBuyDialog for typeCode 19, 20 or 21 and FacenestBuyDialog for any other item.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.FacenestBuyDialog;
import com.cytanix.app.yutang.helper.FishBuyDialog;

final class ShopItemClickListener implements View.OnClickListener {
	
	final ShopAdapter adapter;
	
	ShopItemClickListener(ShopAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The Integer tag is set by ShopAdapter.getView on each bind, so it always matches the row
		// currently shown.
		int position = (Integer) v.getTag();
		if (adapter.items.get(position).typeCode == 19 
				|| adapter.items.get(position).typeCode == 20
				|| adapter.items.get(position).typeCode == 21) {
			FishBuyDialog dialog = new FishBuyDialog(adapter.activity, adapter.items.get(position));
			dialog.show();
		} else {
			FacenestBuyDialog dialog = new FacenestBuyDialog(adapter.activity, adapter.items.get(position));
			dialog.show();
		}
	}
}
