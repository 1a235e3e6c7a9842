/*
 * Saves the card through MingpianActivity.saveCard. On status 0 it calls scanSavedCard and shows a
 * toast with the save folder, built from AppStorage.baseDir; any other result shows a save-failed
 * toast.
 */
package com.cytanix.app.shezhi;

import java.io.File;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.widget.utils.NetCallback;

 final class SavePathCallback implements NetCallback {
    final MingpianActivity activity;

    SavePathCallback(MingpianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object request() {
        return activity.saveCard();
    }

    @Override
    public final void onResult(int what, Object cache) {
        if (what == 0 && (Integer) cache == 0) {
            activity.scanSavedCard();
            activity.toastNow("保存的路径：" + AppStorage.baseDir + "Yumiao" + File.separator);
        } else {
            activity.toastNow("保存失败");
        }
    }
}
