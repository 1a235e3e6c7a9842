/*
 * Holds one notice row's icon, title and count views; it is stored as the row's tag so recycled
 * rows skip the lookups.
 */
package com.cytanix.app.yuba.detail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView 公告列表条目
 */
final class NoticeViewHolder  {
    
    final NoticeListAdapter adapter;

    ImageView icon;
    
    TextView title;
    
    TextView count;

    NoticeViewHolder(NoticeListAdapter adapter) {
        this.adapter = adapter;
    }
}
