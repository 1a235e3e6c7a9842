package com.cytanix.app.yuzai.detail;

import com.cytanix.app.yuzai.widget.dialog.SelectListener;

/**
 * Delivery method menu: index 0 is the address screen and 1 the QR prompt.
 */
final class ItemSelectListener implements SelectListener {

	final YuzaiDetailFragment fragment;

	ItemSelectListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelected(int index) {
		fragment.deliverMenu.dismiss();
		fragment.onDeliverItemSelected(index);
	}
}
