/*
 * Caches a grid cell's icon and label so recycled cells skip findViewById.
 */
package com.cytanix.app.facegift.view;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    private final FaceGiftView owner;

    ViewHolder(FaceGiftView owner) {
        this.owner = owner;
    }

    ImageView iconView;
    TextView labelView;
}
