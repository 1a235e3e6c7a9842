/*
 * Click handler set once on the pasted-icons area by showPastedIcons; it opens the calendar detail
 * screen with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top receives the intent instead
 * of a new one.
 */
package com.cytanix.app.yuxin.calendar;

import android.content.Intent;
import android.view.View;

final class DetailClickListener implements View.OnClickListener {
	
	final CalendarHeader header;
	
	DetailClickListener(CalendarHeader header) {
		this.header = header;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(header.activity, YuxinCalendarDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		header.activity.startActivity(intent);
	}

}
