/*
 * Click listener that ends the image detail screen by calling finish on the activity it holds.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final YuquanImageDetailActivity activity;
    
    FinishClickListener(YuquanImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    
}
