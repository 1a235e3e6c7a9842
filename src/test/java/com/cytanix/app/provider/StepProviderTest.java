package com.cytanix.app.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's step provider: the account's step and red-point tables are there, under their two authorities. */
@RunWith(RobolectricTestRunner.class)
public class StepProviderTest {

	@Test
	public void stepAndRedPointTablesAreServed() {
		AppCore app = (AppCore) RuntimeEnvironment.getApplication();
		app.setUserId(4201L);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 4201L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");

		ContentValues step = new ContentValues();
		step.put(StepTables.StepTable.AC, 4201L);
		step.put(StepTables.StepTable.TODAY_STEP, 321);
		assertTrue(app.getContentResolver().insert(StepTables.StepTable.CONTENT_URI, step) != null);
		Cursor c = app.getContentResolver().query(StepTables.StepTable.CONTENT_URI, new String[] {StepTables.StepTable.TODAY_STEP},
				StepTables.StepTable.AC + "=?", new String[] {"4201"}, null);
		assertTrue(c.moveToFirst());
		assertEquals(321, c.getInt(0));
		c.close();

		Uri redPoints = Uri.parse("content://com.cytanix.app.provider.RedPointsTables/RedPointsTable");
		ContentValues point = new ContentValues();
		point.put("account_code", 4201L);
		point.put("model", 3);
		assertTrue(app.getContentResolver().insert(redPoints, point) != null);
		c = app.getContentResolver().query(redPoints, null, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void rowUriServesOnlyThatRow() {
		AppCore app = (AppCore) RuntimeEnvironment.getApplication();
		app.setUserId(4202L);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 4202L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");

		Uri redPoints = Uri.parse("content://com.cytanix.app.provider.RedPointsTables/RedPointsTable");
		ContentValues point = new ContentValues();
		point.put("account_code", 4202L);
		point.put("model", 3);
		Uri first = app.getContentResolver().insert(redPoints, point);
		point.put("model", 5);
		app.getContentResolver().insert(redPoints, point);
		Cursor c = app.getContentResolver().query(first, new String[] {"model"}, null, null, null);
		assertEquals(1, c.getCount());
		assertTrue(c.moveToFirst());
		assertEquals(3, c.getInt(0));
		c.close();
	}
}
