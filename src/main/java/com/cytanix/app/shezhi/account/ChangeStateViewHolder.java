/*
 * Caches a ChangeStateAdapter row's child views in the row's tag so recycled rows skip
 * findViewById; gridView is the tap target.
 */
package com.cytanix.app.shezhi.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ChangeStateViewHolder {
    
    final ChangeStateAdapter adapter;
    
    ChangeStateViewHolder(ChangeStateAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView iconView;
    TextView nameView;
    View rightView;
    View gridView;
    

}
