package com.cytanix.app.circle.circlework.query;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.CircleWorkDefine;
import com.cytanix.app.widgets.picker.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/** The query screens: the rank result ranks by score, highest first; the sign query picks its times. */
@RunWith(RobolectricTestRunner.class)
public class CircleWorkSearchRankResultActivityTest {

	private static CytanixMap score(long employee, long points) {
		CytanixMap row = new CytanixMap();
		row.put(661, employee);
		row.put(669, points);
		return row;
	}

	@Test
	public void scoresAreRankedHighestFirst() {
		Intent intent = new Intent().putExtra("key_entity_code", 5L).putExtra(CircleWorkDefine.KEY_MONTH, -1);
		CircleWorkSearchRankResultActivity screen = Robolectric
				.buildActivity(CircleWorkSearchRankResultActivity.class, intent.setClassName("com.cytanix.app",
						CircleWorkSearchRankResultActivity.class.getName())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ArrayList rows = new ArrayList();
		rows.add(score(1L, 10L));
		rows.add(score(2L, 30L));
		rows.add(score(3L, 20L));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		new RankQueryCallback(screen).callbackProcess(0, reply);

		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
		CytanixMap first = (CytanixMap) screen.rankList.get(0);
		assertEquals(2L, first.getLong(661));
		assertEquals(1L, first.getLong(777));
		assertEquals(3L, ((CytanixMap) screen.rankList.get(2)).getLong(777));
		assertEquals(1L, ((CytanixMap) screen.rankList.get(2)).getLong(661));
	}

	@Test
	public void anEarlierHourTakesItsLateMinutes() {
		// about 14:10, whatever the clock here says
		TimeZone zone = TimeZone.getDefault();
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		int offset = Math.floorMod(14 * 60 + 10 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE) + 720, 1440) - 720;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
		try {
			CircleWorkSignQueryActivity screen = Robolectric.buildActivity(CircleWorkSignQueryActivity.class,
					new Intent().putExtra("key_entity_code", 5L)).setup().get();
			screen.findViewById(R.id.item4_rly).performClick();
			Dialog picker = ShadowDialog.getLatestDialog();
			ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
			ViewGroup panel = (ViewGroup) root.getChildAt(0);
			ViewGroup wheels = (ViewGroup) panel.getChildAt(1);
			((PickerView) wheels.getChildAt(0)).setSelectedItem("09");
			((PickerView) wheels.getChildAt(1)).setSelectedItem("59");
			panel.getChildAt(0).performClick();
			assertEquals("09:59", screen.content4Tv.getText().toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
