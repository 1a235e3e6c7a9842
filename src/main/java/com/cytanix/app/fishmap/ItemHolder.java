/*
 * View holder for a VisitorListAdapter2 row; its views are looked up once when the row is inflated
 * and reused through the row's tag afterwards.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    ImageView headImage;
    TextView nameView;
    TextView typeView;
    TextView addressView;
    TextView fishView;
    TextView timeView;
    ImageView locationIcon;
    ImageView sexIcon;
    View addressLayout;
    final VisitorListAdapter2 owner;

    ItemHolder(VisitorListAdapter2 adapter) {
        this.owner = adapter;
    }
}
