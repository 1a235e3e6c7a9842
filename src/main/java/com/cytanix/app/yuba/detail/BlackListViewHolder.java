/*
 * Caches one black-list row's avatar, name and delete button, so a recycled row view skips
 * findViewById.
 */
package com.cytanix.app.yuba.detail;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class BlackListViewHolder {
    
    final BlackListAdapter adapter;

    ImageView avatar;
    
    TextView name;
    
    Button deleteButton;

    BlackListViewHolder(BlackListAdapter adapter) {
        this.adapter = adapter;
    }
}
