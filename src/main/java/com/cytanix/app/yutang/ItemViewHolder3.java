/*
 * Per-row view cache for PackFriendAdapter. getView fills these references once per inflated row
 * and stores the holder in the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder3 {
    
    final PackFriendAdapter adapter;
    
    ItemViewHolder3(PackFriendAdapter adapter) {
        this.adapter = adapter;
    }
    
    ImageView headView;
    ImageView upView;
    ImageView deleteView;
    TextView nameView;
    TextView upTimeView;
    TextView downTimeView;
    View rightPanel1;
    View rightPanel2;
    View itemPanel;
    
    ImageView repairIcon;
    TextView repairText;
}
