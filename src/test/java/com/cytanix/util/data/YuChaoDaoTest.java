package com.cytanix.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.provider.tables.YuChaoTable.YuChaoContent;
import com.cytanix.util.provider.tables.YuChaoTable.YuChaoList;
import com.cytanix.util.struct.session.Participant;
import com.cytanix.util.struct.session.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A tide's state comes from its level-0 row (mode 6 = exited); only mode-7 rows above level 0 are takers. */
@RunWith(RobolectricTestRunner.class)
public class YuChaoDaoTest {

	@Test
	public void tideStateAndTakersFromContentRows() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(123456L);
		add(app, 1L, 0, 6, 4, "2026-12-01 10:00:00");
		add(app, 2L, 1, 7, 3, "2026-12-02 10:00:00");
		add(app, 3L, 2, 5, 2, "2026-12-03 10:00:00");

		Session tide = new Session();
		tide.userId = 31L;
		tide.createdAt = 9L;
		tide.level = 3;
		List<Participant> takers = YuChaoDao.queryTideComments(app, tide);

		assertEquals(0, tide.level);
		assertEquals(6, tide.count);
		assertEquals(4, tide.limit);
		assertTrue(tide.locked);
		assertEquals(1, takers.size());
		assertEquals(2L, takers.get(0).userId);
		assertEquals(3, takers.get(0).role);
	}

	@Test
	public void aNewerSaveOfAStoredTideResetsItsUpdateFlag() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		ContentValues stored = new ContentValues();
		stored.put("tideCode", 31L);
		stored.put("lentityCode", 602L);
		stored.put("updateFlag", 1);
		stored.put("date", "2026-12-01 10:00:00");
		app.getContentResolver().insert(YuChaoList.CONTENT_URI, stored);

		ContentValues newer = new ContentValues(stored);
		newer.put("date", "2026-12-02 10:00:00");
		List<ContentValues> list = new ArrayList<ContentValues>();
		list.add(newer);
		YuChaoDao.saveTideList(app, list);

		Cursor c = app.getContentResolver().query(YuChaoList.CONTENT_URI, new String[] { "updateFlag", "date" }, "lentityCode=602", null, null);
		try {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(0, c.getInt(0));
			assertEquals("2026-12-02 10:00:00", c.getString(1));
		} finally {
			c.close();
		}
	}

	private static void add(CytanixApplication app, long player, int level, int mode, int amount, String date) {
		ContentValues values = new ContentValues();
		values.put("tideCode", 31L);
		values.put("Origin", 9L);
		values.put("lentityCode", 602L);
		values.put("playerCode", player);
		values.put("level", level);
		values.put("mode", mode);
		values.put("amount", amount);
		values.put("type", 1);
		values.put("push", 0);
		values.put("date", date);
		app.getContentResolver().insert(YuChaoContent.CONTENT_URI, values);
	}
}
