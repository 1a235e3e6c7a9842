/*
 * Click handler for the cloud area, set once by showCloud; opens the cloud detail screen with
 * request code 803, so the hosting activity receives its result under that code.
 */
package com.cytanix.app.yuxin.calendar;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuyou.cloud.YuyouCloudDetailActivity;

final class CloudDetailClickListener implements View.OnClickListener {
	
	final CalendarHeader header;
	
	CloudDetailClickListener(CalendarHeader header) {
		this.header = header;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(header.activity, YuyouCloudDetailActivity.class);
		header.activity.startActivityForResult(intent, 803);
	}

}
