/*
 * Holds the icon and name views of one member row, so getView can rebind a recycled row without
 * looking them up again.
 */
package com.cytanix.app.nfacework.visit;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
    ContactViewHolder(VisitListAdapter owner) {
        this.owner = owner;
    }

    final VisitListAdapter owner;

    ImageView icon;
    TextView name;
}
