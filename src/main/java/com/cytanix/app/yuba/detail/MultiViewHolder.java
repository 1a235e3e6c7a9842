/*
 * Caches one row's views as the row's tag. letterView stays null on rows built without a letter
 * header.
 */
package com.cytanix.app.yuba.detail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图容器类
 */
final class MultiViewHolder {
    
    final MultiSelectAdapter adapter;
    
    ImageView headView;
    TextView nameView;
    ImageView checkView;
    TextView letterView;

    MultiViewHolder(MultiSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
