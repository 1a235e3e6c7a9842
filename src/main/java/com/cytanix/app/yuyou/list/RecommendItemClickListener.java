/*
 * Opens a user's detail page when a list row is tapped, unless the row is slid open; in that case
 * the tap only slides it closed. Rows with temporary records go to YuyouDetailActivity, and all
 * others go to YuyouDetailGeneralActivity with a type derived from requestType.
 */
package com.cytanix.app.yuyou.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuyou.YuyouDetailActivity;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.data.FriendDataHelper;

/**
 * 用户的点击事件
 */
final class RecommendItemClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;

    RecommendItemClickListener(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Assumes the tapped view sits two levels inside a HorizontalSlideScrollView; any other
        // layout makes this cast throw.
        HorizontalSlideScrollView slideView = (HorizontalSlideScrollView) v.getParent().getParent();
        // A non-zero scroll means the row's side actions are revealed, so the first tap resets it
        // instead of navigating.
        if (slideView.getScrollX() != 0) {
            slideView.smoothScrollTo(0, 0);
        } else {
            int index = (Integer) v.getTag();
            RecommendItem item = adapter.items.get(index);
            if (FriendDataHelper.getRecordTempCount((Context) adapter.activity.application, item.account) > 0) {
                Intent intent = new Intent(adapter.activity, YuyouDetailActivity.class);
                intent.putExtra("account", item.account);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                adapter.activity.startActivity(intent);
            } else {
                Intent intent = new Intent(adapter.activity, YuyouDetailGeneralActivity.class);
                intent.putExtra("account", item.account);
                // requestType 1 passes type 1; every other value, for example 0 or 3, passes type
                // 2.
                if (item.requestType == 1) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                adapter.activity.startActivity(intent);
            }
        }
    }

}
