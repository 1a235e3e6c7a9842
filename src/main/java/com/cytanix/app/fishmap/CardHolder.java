/*
 * View holder for one VisitorCardAdapter row; it is filled once on inflate and reused through the
 * row's tag when the view is recycled.
 */
package com.cytanix.app.fishmap;

import android.widget.ImageView;
import android.widget.TextView;

final class CardHolder {
    ImageView imageView;
    TextView nameView;
    TextView locationView;
    TextView idView;
    TextView letterView;
    TextView addView;
    TextView fishView;

    final VisitorCardAdapter outer;

    CardHolder(VisitorCardAdapter adapter) {
        this.outer = adapter;
    }
}
