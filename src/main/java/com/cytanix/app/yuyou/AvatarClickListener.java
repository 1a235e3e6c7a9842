/*
 * Opens a person's detail page when an avatar is clicked. The account comes from a Long tag on the
 * clicked view, and views without one are ignored.
 */
package com.cytanix.app.yuyou;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {

    final SelfYuzhangAdapter adapter;

    AvatarClickListener(SelfYuzhangAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof Long) {
            YuyouNavigator.startYuyouDetail(adapter.activity, (Long) tag);
        }
    }

}
