/*
 * Caches one single-select row's views as its tag. letterView stays null on rows without a letter
 * header.
 */
package com.cytanix.app.yuba.detail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图容器类
 */
final class SingleViewHolder {

    final SingleListAdapter adapter;

    ImageView headView;
    TextView nameView;
    TextView letterView;

    SingleViewHolder(SingleListAdapter adapter) {
        this.adapter = adapter;
    }

}
