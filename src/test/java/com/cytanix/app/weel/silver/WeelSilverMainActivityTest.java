package com.cytanix.app.weel.silver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The silver fish list and its records; records are listed newest first. */
@RunWith(RobolectricTestRunner.class)
public class WeelSilverMainActivityTest {

	@Test
	public void emptyListOpensRecordsNewestFirst() throws Exception {
		WeelSilverMainActivity silver = Robolectric.buildActivity(WeelSilverMainActivity.class, new Intent()).setup().get();
		for (int i = 0; i < 3000 && silver.emptyLayout.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The engine answers with no silver fish: the empty view shows.
		assertEquals(View.VISIBLE, silver.emptyLayout.getVisibility());
		silver.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals(WeelSilverRecordActivity.class.getName(),
				shadowOf(silver).getNextStartedActivity().getComponent().getClassName());

		ArrayList records = new ArrayList();
		for (long time : new long[] {100L, 300L, 200L}) {
			CytanixMap record = new CytanixMap();
			record.put(656, time);
			records.add(record);
		}
		ArrayList sorted = WeelUtils.sortList(records, (short) 656);
		assertEquals(300L, ((CytanixMap) sorted.get(0)).getLong(656));
		assertEquals(100L, ((CytanixMap) sorted.get(2)).getLong(656));
	}
}
