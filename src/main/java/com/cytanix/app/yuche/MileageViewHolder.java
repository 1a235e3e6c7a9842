/*
 * Caches the station, name, time and mileage text views of one history row, with a link back to
 * its adapter.
 */
package com.cytanix.app.yuche;

import android.widget.TextView;

final class MileageViewHolder {

	final MileageAdapter owner;

	MileageViewHolder(MileageAdapter owner) {
		this.owner = owner;
	}

	TextView stationView; 		// 4s店
	TextView nameView; 			// 名字
	TextView timeView; 			// 时间 
	TextView mileageView;	 		// 里程
}
