/*
 * Handles a tap on a bottom-bar icon. It unchecks the code in the fragment's adapter, redraws the
 * list, removes the code from selectedCodes and rebuilds the bar.
 */
package com.cytanix.app.nfacework.select;

import android.view.View;

import java.util.Iterator;

final class RemoveClickListener implements View.OnClickListener {

	final WorkerSeleltMulFragment fragment;
	final long lCode;

	RemoveClickListener(WorkerSeleltMulFragment workerSelectMulFragment, long lCode) {
		this.fragment = workerSelectMulFragment;
		this.lCode = lCode;
	}

	@Override
	public void onClick(View v) {
		fragment.selectAdapter.setItemChecked(lCode, false);
		fragment.selectAdapter.notifyDataSetChanged();
		for (Iterator<Long> iterator = fragment.selectedCodes.iterator(); iterator.hasNext();) {
			Long num = iterator.next();
			// num is unboxed for a value comparison, and only the first match is removed.
			if (num == lCode) {
				iterator.remove();
				break;
			}
		}
		fragment.refreshSelectedView();
	}
}
