package com.cytanix.app.circle.circlework.query;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.CircleWorkDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** The rank result: ranks follow the scores, highest first. */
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
}
