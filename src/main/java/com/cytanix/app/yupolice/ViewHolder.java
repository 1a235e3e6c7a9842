/*
 * Holds the row views found on first inflation, so a recycled row, read back from its tag, skips
 * findViewById.
 */
package com.cytanix.app.yupolice;

import android.widget.Button;
import android.widget.TextView;

final class ViewHolder {
	final PandingsiAdapter adapter;

	TextView titleText;
	TextView timeText;
	Button pandingButton;	
	TextView shixiaoText;
	
	ViewHolder(PandingsiAdapter adapter) {
		this.adapter = adapter;
	}
}
