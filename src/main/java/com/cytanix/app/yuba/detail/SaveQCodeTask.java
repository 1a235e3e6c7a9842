/*
 * Saves the QR card image through the activity, then either asks the activity to scan the saved
 * image and shows the save path, or reports failure.
 */
package com.cytanix.app.yuba.detail;

import java.io.File;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.widget.utils.NetCallback;

final class SaveQCodeTask implements NetCallback {

    final ClubQCodeActivity activity;

    SaveQCodeTask(ClubQCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        return activity.saveCardImage();
    }

    @Override
    public void onResult(int what, Object result) {
        // Only a boxed result of 0 with what 0 counts as success. The toast's path is built from
        // AppStorage.baseDir plus "Yumiao" and a separator.
        if (what == 0 && ((Integer) result) == 0) {
            activity.scanSavedImage();
            activity.toastNow("保存的路径：" + AppStorage.baseDir + "Yumiao" + File.separator);
        } else {
            activity.toastNow("保存失败");
        }
    }
}
