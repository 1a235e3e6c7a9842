/*
 * Looks up a fish name off the main thread for a FishAdResultDialog and hands it back. The
 * background step fills a Product with the dialog's fish type and result mode, calls saveFishName
 * and returns nameA. onPostExecute stores that text on the dialog and redraws it with showContent.
 */
package com.cytanix.app.yutang.entity.outtime;

import android.os.AsyncTask;

import com.cytanix.app.message.FishOperation;
import com.cytanix.util.struct.report.Product;

public final class AdInfoTask extends AsyncTask {

    final FishAdResultDialog dialog;

    public AdInfoTask(FishAdResultDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        FishOperation operation = new FishOperation(dialog.activity.application);
        Product product = new Product();
        product.kindA = dialog.fishType;
        product.kindB = dialog.resultMode;

        operation.saveFishName(product);

        return product.nameA;
    }

    @Override
    protected void onPostExecute(Object result) {
        String name = (String) result;

        dialog.harvestText = name;
        dialog.showContent();
    }

}
