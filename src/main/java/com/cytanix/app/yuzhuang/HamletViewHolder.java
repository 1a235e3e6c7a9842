/*
 * Holds the subviews of one inflated hamlet row, looked up once by HamletAdapter.getItemView and
 * reused each time that row view is rebound.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HamletViewHolder {
	
	final HamletAdapter owner;

	ImageView headView;
	TextView nameView;
	TextView flag1View;
	TextView flag2View;
	TextView flag3View;
	View telView;
	View poolView;
	View itemView;
	
	HamletViewHolder(HamletAdapter owner) {
		this.owner = owner;
	}
	
}
