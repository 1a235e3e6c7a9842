/*
 * Click handler that starts YuzhangSelfActivity from the detail activity it holds.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;
import android.view.View;

final class OpenYuzhangListener implements View.OnClickListener {

    final YuyouDetailActivity activity;
    OpenYuzhangListener(YuyouDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        Intent it = new Intent(activity, YuzhangSelfActivity.class);
        // SINGLE_TOP reuses the target when it already tops the task, so repeated taps stack no
        // copies.
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(it);
    }
}
