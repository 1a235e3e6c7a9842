package com.cytanix.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.CyclesProvider;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.MessageStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A circle post is stored and read back through CycleDatabase in the logged-in account's database; a second save
 * of the same post is refused and another account does not see it.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleDatabaseTest {

	private static void login(Application app, long code) {
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", code);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
	}

	@Test
	public void storesAndReturnsPostOfLoggedInAccount() {
		Application app = RuntimeEnvironment.getApplication();
		login(app, 1001L);
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);

		MessageStruct post = new MessageStruct();
		post.code = 555L;
		post.ownerCode = 1001L;
		post.content = "first catch";
		post.timeMillis = 1700000000123L;
		assertEquals(1, CycleDatabase.saveCycle(app, post));
		assertEquals(0, CycleDatabase.saveCycle(app, post));		// same message code: kept once

		MessageStruct back = CycleDatabase.getCycle(app, 555L);
		assertNotNull(back);
		assertEquals("first catch", back.content);
		assertEquals(1700000000123L, back.timeMillis);
		assertEquals(1001L, CycleDatabase.getOwnerCode(app, 555L));
		assertEquals(1, CycleDatabase.queryCycles(app, Cycles.Cycle.OWNER_CODE + "=1001", 10).size());

		login(app, 1002L);
		assertNull(CycleDatabase.getCycle(app, 555L));
	}

	@Test
	public void bulkInsertCountsOnlyStoredRows() {
		Application app = RuntimeEnvironment.getApplication();
		login(app, 1003L);
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);

		ContentValues first = new ContentValues();
		first.put(Cycles.Cycle.MESSAGE_CODE, 777L);
		first.put(Cycles.Cycle.OWNER_CODE, 1003L);
		ContentValues same = new ContentValues(first);
		assertEquals(1, app.getContentResolver().bulkInsert(Cycles.Cycle.CONTENT_URI,
				new ContentValues[] {first, same}));		// same message code: kept once
	}
}
