/*
 * Opens the profile of a row's friend when its content is tapped, unless the row is slid open, in
 * which case the tap only slides it shut. The id comes from the Long tag set in
 * HaoyouAdapter2.getItemView. The own account opens YuyouDetailSelfActivity for a result with
 * request code 803, and any other id opens YuyouDetailActivity as single-top.
 */
package com.cytanix.app.yuyou.haoyou;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuyou.YuyouDetailActivity;
import com.cytanix.app.yuyou.YuyouDetailSelfActivity;
import com.cytanix.common.views.HorizontalSlideScrollView;

/**
 * 
 * 按一下看详细资料
 *
 */
final class HaoyouContentClickListener implements View.OnClickListener {

    final HaoyouAdapter2 adapter;
    
    HaoyouContentClickListener(HaoyouAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 如果该条目已滑开，先关闭
        HorizontalSlideScrollView scroll = (HorizontalSlideScrollView) v.getParent().getParent();
        if (scroll.getScrollX() != 0) {
            scroll.smoothScrollTo(0, 0);
        }
        else {
            Object listRow = v.getTag();
            // instanceof is already false for null, so a view without a Long tag does nothing.
            if (listRow != null && listRow instanceof Long) {
                long lCode = ((Long) listRow).longValue();
                if (lCode == adapter.activity.application.getAccountCode()) {
                    Intent intent = new Intent(adapter.activity, YuyouDetailSelfActivity.class);
                    intent.putExtra("account", lCode);
                    adapter.activity.startActivityForResult(intent, 803);
                }
                else {
                    Intent intent = new Intent(adapter.activity, YuyouDetailActivity.class);
                    intent.putExtra("account", lCode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    adapter.activity.startActivity(intent);
                }
            }
        }
    }
}
