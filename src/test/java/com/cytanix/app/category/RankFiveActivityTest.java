package com.cytanix.app.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rank boards (nothing in the tree opens them, so a plain intent): packed boards become rows, a single record a row, back returns the target. */
@RunWith(RobolectricTestRunner.class)
public class RankFiveActivityTest {

	@Test
	public void boardsAndRecordsBecomeRowsAndBackReturnsTheTarget() {
		RankFiveActivity rank = Robolectric.buildActivity(RankFiveActivity.class,
				new Intent().putExtra("letter_target", 8801L)).setup().get();
		ListView list = (ListView) rank.findViewById(R.id.road_rank_lv);

		// Two 32-byte records on board 651 (owner, value, time, type, place) and a stray byte, which is dropped.
		ByteBuffer records = ByteBuffer.allocate(65);
		records.putLong(8802L).putLong(35L).putLong(1L).putInt(2).putInt(1);
		records.putLong(8803L).putLong(20L).putLong(2L).putInt(2).putInt(2);
		CytanixMap boards = new CytanixMap();
		boards.put(290, 8810L);
		boards.put(651, records.array());
		rank.broadcastCallback(null, new Intent().putExtra("info", boards).putExtra("type", 1));
		assertEquals(1, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.rank_text_tv);
		assertTrue(row.getText().toString().contains("35 第1名 (2)"));

		// A single record is its own row; an unknown type adds none.
		CytanixMap one = new CytanixMap();
		CytanixMap record = new CytanixMap();
		record.put(669, 12L);
		one.put(651, record);
		rank.broadcastCallback(null, new Intent().putExtra("info", one).putExtra("type", 3));
		rank.broadcastCallback(null, new Intent().putExtra("info", one).putExtra("type", 9));
		assertEquals(2, list.getAdapter().getCount());

		new RankListCallback(rank).callbackProcess(-1, null);
		assertEquals("获取排行失败", ShadowToast.getTextOfLatestToast());

		// The last broadcast carried no target, so 0 falls back to the one the caller gave.
		rank.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(rank).getResultCode());
		assertEquals(8801L, shadowOf(rank).getResultIntent().getLongExtra("letter_target", 0));
	}
}
