/*
 * Click handler for the pasted user's head image, set by showPastedUser. It opens the user detail
 * for the Long stored as the head view's tag, and does nothing when that tag is missing, not a
 * Long or zero, or when the code captured at construction has a nonzero getBits58.
 */
package com.cytanix.app.yuxin.calendar;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.entity.BitFields;

final class PastedUserClickListener implements View.OnClickListener {

	final CalendarHeader header;
	
	final long lCode;
	
	PastedUserClickListener(CalendarHeader header, long lCode) {
		this.header = header;
		this.lCode = lCode;
	}
	
	@Override
	public final void onClick(View v) {
		Object tag = header.pastedHead.getTag();
		if (tag == null || tag instanceof Long == false) {
			return;
		}
		// This local shadows the field: the tag value is the user opened, while the field serves
		// only the getBits58 check.
		long lCode = (Long) tag;
		if (lCode == 0) {
			return;
		}
		if (BitFields.getBits58(this.lCode) != 0) {
			return;
		}
		
		YuyouNavigator.startYuyouDetail(header.activity, lCode);
	}

}
