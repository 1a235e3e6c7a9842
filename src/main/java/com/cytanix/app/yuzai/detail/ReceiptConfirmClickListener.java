/*
 * On click, closes the fragment's receive dialog and calls startNet with 2 and a confirm-receipt
 * callback. It passes itself so the callback can reach the fragment.
 */
package com.cytanix.app.yuzai.detail;

import android.view.View;

/**
 * 
 * 确认收货点击监听
 */
final class ReceiptConfirmClickListener implements View.OnClickListener {
	
	final YuzaiDetailFragment fragment;
	
	ReceiptConfirmClickListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.receiveDialog.dismiss();
		fragment.startNet(2, new ReceiptConfirmCallback(this));
	}

}
