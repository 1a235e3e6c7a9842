/*
 * Caches the child views of one merchant list row together with the DonationAdapter that owns it.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DonationViewHolder {

	final DonationAdapter owner;
	
	DonationViewHolder(DonationAdapter owner) {
		this.owner = owner;
	}

	View itemLayout;
	
	View slideLayout;
	
	View actionLayout;
	
	TextView titleView;
	
	TextView subtitleView;
	
	TextView countView;
	
	TextView statusView;
	
	ImageView logoView;
	
}
