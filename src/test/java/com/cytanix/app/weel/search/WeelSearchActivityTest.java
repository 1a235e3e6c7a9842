package com.cytanix.app.weel.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.weel.bank.WeelBankMainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The records search opened from the income screen: its time choices and the keyword filter on the results. */
@RunWith(RobolectricTestRunner.class)
public class WeelSearchActivityTest {

	@Test
	public void presetsSpanTheirPeriodAndKeywordNarrowsResults() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		try {
			WeelBankMainActivity bank = Robolectric.buildActivity(WeelBankMainActivity.class,
					new Intent().putExtra("param", 1)).setup().get();
			bank.findViewById(R.id.weel_bank_search_llyt).performClick();
			Intent open = shadowOf(bank).getNextStartedActivity();
			assertEquals(1, open.getIntExtra("weel_search_key", 0));
			WeelSearchActivity search = Robolectric.buildActivity(WeelSearchActivity.class, open).setup().get();

			RadioGroup times = (RadioGroup) search.findViewById(R.id.weel_search_time_radiogroup);
			times.getChildAt(0).performClick();
			assertEquals(86400L, search.endTime - search.startTime);
			times.getChildAt(1).performClick();
			assertEquals(7 * 86400L, search.endTime - search.startTime);
			Calendar monday = Calendar.getInstance();
			monday.setTimeInMillis(search.startTime * 1000L);
			assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
			times.getChildAt(2).performClick();
			Calendar last = Calendar.getInstance();
			last.setTimeInMillis(search.endTime * 1000L);
			last.add(Calendar.MONTH, -1);
			assertEquals(search.startTime * 1000L, last.getTimeInMillis());

			ArrayList rows = new ArrayList();
			for (long code = 1; code <= 2; code++) {
				CytanixMap row = new CytanixMap();
				row.put(48, code);
				rows.add(row);
			}
			CytanixMap answer = new CytanixMap();
			answer.putList_CytanixMap(651, rows);
			new SearchResultCallback(search, "").callbackProcess(0, answer);
			assertEquals(2, search.resultAdapter.getCount());
			// A keyword no name holds leaves nothing, and the no-result note shows.
			search.keywordEdit.setText("没有这个名字");
			assertEquals(0, search.resultAdapter.getCount());
			assertEquals(View.VISIBLE, search.noResultText.getVisibility());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
