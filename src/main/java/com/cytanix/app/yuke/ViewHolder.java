/*
 * Caches a list row's four text views so getView can rebind reused rows without repeated lookups.
 */
package com.cytanix.app.yuke;

import android.widget.TextView;

public final class ViewHolder{
	public TextView titleView, doView, fishView, dateView;
	final ScanHistoryAdapter adapter;
	
	public ViewHolder(ScanHistoryAdapter adapter){
		 this.adapter = adapter;
	}
}
