/*
 * A NetCallback whose request step sets a save path if none exists and loads page info for
 * webInfo.url into that path. Its result step then opens forward selection for mode 0 or the share
 * dialog for mode 1.
 */
package com.cytanix.app.yubao.menu;

import android.text.TextUtils;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.webinfo.PageInfoLoader;
import com.cytanix.util.widget.utils.NetCallback;

/** 准备网页图片文件，完成后按模式转发或分享 */
final class SaveImageTask implements NetCallback {

    final YubaoInfoActivity activity;
    final int mode;
    
    SaveImageTask(YubaoInfoActivity activity, int mode) {
        super();
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Object request() {
        
        // An existing path is reused, so repeated runs for the same page target the same file
        // path.
        if (TextUtils.isEmpty(activity.webInfo.savePath)) {
            activity.webInfo.savePath = AppStorage.getPaperThumbPath(activity.application, System.currentTimeMillis()) + ".png";
        }
        
        PageInfoLoader.loadPageInfo(activity.webInfo.url, 0L, activity.webInfo.savePath);
        return null;
    }

    @Override
    public void onResult(int resultCode, Object obj) {
        if (mode == 0) {
            activity.startForwardSelect();
        } 
        
        else if (mode == 1) {
            activity.showShareDialog(mode, null, activity, false);
        }
    }

}
