/*
 * Holds the icon, name and count views of one team row, so getView's TYPE_TEAM branch can reuse
 * them.
 */
package com.cytanix.app.nfacework.visit;

import android.widget.ImageView;
import android.widget.TextView;

final class TeamViewHolder {
    TeamViewHolder(VisitListAdapter owner) {
        this.owner = owner;
    }

    final VisitListAdapter owner;

    ImageView iconView;
    TextView nameView;
    TextView numView;
}
