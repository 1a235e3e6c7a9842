/*
 * Handles clicks for PersonActivity: it finishes the activity when activity.fromYuyou is set, and
 * otherwise opens the Yuyou detail for activity.userCode. Long clicks do nothing.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.MyImageView;

final class PersonBackClickListener implements MyImageView.ICallBackClick {

    final PersonActivity activity;

    PersonBackClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongClick(View v) {

    }

    @Override
    public void click(View v) {
        if (activity.fromYuyou) {
            activity.finish();
        } else {
            YuyouNavigator.startYuyouDetail(activity, activity.userCode);
        }
    }
}
