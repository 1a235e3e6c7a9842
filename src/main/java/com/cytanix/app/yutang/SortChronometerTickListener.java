/*
 * Formats a row's count-up timer. Each tick adds one more second to the base milliseconds fixed at
 * start and writes the formatted result to the chronometer.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.util.views.ChronometerTickListener;
import com.cytanix.util.views.MyChronometer;

final class SortChronometerTickListener implements ChronometerTickListener {

	final SortChronometerHelper outer;
	final long baseMillis;
	long stepMillis;

	SortChronometerTickListener(SortChronometerHelper outer, long baseMillis) {
		this.outer = outer;
		this.baseMillis = baseMillis;
		stepMillis = 0;
	}

	@Override
	public final void onTick(MyChronometer chronometer) {
		// The counter starts at 0 and is raised before formatting, so the first tick already shows
		// the base plus 1000 ms.
		stepMillis++;
		String display = TimeFormatter.formatDuration(baseMillis + stepMillis * 1000);
		if (chronometer != null) {
			chronometer.setText(display);
		}
	}
}
