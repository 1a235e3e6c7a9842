/*
 * Per-row holder for the icon and label views, stored as a row's tag by FaceListView.getView so
 * that recycled rows skip findViewById.
 */
package com.cytanix.app.nfacework.facelist;

import android.widget.ImageView;
import android.widget.TextView;

final class FaceViewHolder {
	
    /**
     * 该图标类型
     */
    ImageView icon;

    /**
     * 该图标的含义
     */
    TextView label;
    
    final FaceListView owner;

    FaceViewHolder(FaceListView owner) {
    	this.owner = owner;
	}
}
