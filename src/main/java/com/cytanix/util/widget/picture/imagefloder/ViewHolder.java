/*
 * Holds the views of one album row and the list position it shows. It is stored as that row's tag.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    final ImageFolderAdapter adapter;

    ImageView thumbnail;

    TextView countView;

    TextView titleView;

    int position;

    ViewHolder(ImageFolderAdapter adapter) {
        this.adapter = adapter;
    }
}
