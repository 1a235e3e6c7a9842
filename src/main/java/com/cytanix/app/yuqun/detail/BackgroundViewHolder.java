/*
 * Caches the two ImageViews of a BackgroundAdapter row so a recycled row can reuse them.
 */
package com.cytanix.app.yuqun.detail;

import android.widget.ImageView;

final class BackgroundViewHolder {

    final BackgroundAdapter adapter;
    ImageView bgImage;
    ImageView bottomLeftImage;

    BackgroundViewHolder(BackgroundAdapter adapter) {
        this.adapter = adapter;
    }

}
