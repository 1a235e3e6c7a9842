/*
 * Caches the avatar, name, clickable grid area and removal badge of one member cell. It is stored
 * as the cell's tag so getView can reuse those views.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

final class ViewHolder {

    final YuqunStudentAdapter owner;

    // 存储变量
    ImageView avatarView;
    TextView nameView;
    View gridView;
    BadgeView badge;

    ViewHolder(YuqunStudentAdapter owner) {
        this.owner = owner;
    }

}
