/*
 * Caches a face cell's icon and label views, stored as the cell view's tag.
 */
package com.cytanix.util.chat.face;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {

    ImageView iconView;
    TextView labelView;
    final FaceView owner;

    ViewHolder2(final FaceView faceView) {
        this.owner = faceView;
    }
}
