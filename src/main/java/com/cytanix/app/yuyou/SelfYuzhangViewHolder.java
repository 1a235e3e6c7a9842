/*
 * Holds one row's views for SelfYuzhangAdapter. The fields are filled once when a row is inflated
 * and read back through the row's tag when it is reused.
 */
package com.cytanix.app.yuyou;

import android.widget.ImageView;
import android.widget.TextView;

final class SelfYuzhangViewHolder {

    final SelfYuzhangAdapter adapter;
    // 星期一，星期二等
    TextView weekdayView;
    // 好友头像
    ImageView avatarView;
    // 好友昵称
    TextView nameView;
    // 所授的鱼章图标
    ImageView yuzhangView;

    SelfYuzhangViewHolder(SelfYuzhangAdapter adapter) {
        this.adapter = adapter;
    }

}
