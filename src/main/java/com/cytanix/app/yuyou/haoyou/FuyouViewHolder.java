/*
 * Caches the views of one friend row; letterView stays null for rows built without a letter bar,
 * which FuyouAdapter.getView uses to tell the two layouts apart.
 */
package com.cytanix.app.yuyou.haoyou;

import android.widget.ImageView;
import android.widget.TextView;

final class FuyouViewHolder {
    
    ImageView headView;
    TextView letterView, nameView;
    
    final FuyouAdapter adapter;
    
    FuyouViewHolder(FuyouAdapter adapter) {
        this.adapter = adapter;
    }
    
}
