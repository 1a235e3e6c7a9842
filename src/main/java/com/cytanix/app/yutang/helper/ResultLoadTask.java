/*
 * Fetches an item name off the UI thread for FishResultDialog2: doInBackground fills a Product
 * with the dialog's kind and item id, passes it to saveFishName and returns its nameA;
 * onPostExecute stores that as extraInfo and redraws the result.
 */
package com.cytanix.app.yutang.helper;

import android.os.AsyncTask;

import com.cytanix.app.message.FishOperation;
import com.cytanix.util.struct.report.Product;

public final class ResultLoadTask extends AsyncTask {

	final FishResultDialog2 dialog;

	public ResultLoadTask(FishResultDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		FishOperation yuyou = new FishOperation(dialog.activity.application);

		Product product = new Product();

		product.kindA = dialog.kind;
		product.kindB = dialog.fishId;

		yuyou.saveFishName(product);

		return product.nameA;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String name = (String) result;
		dialog.extraInfo = name;

		dialog.updateResultView();
	}
}
