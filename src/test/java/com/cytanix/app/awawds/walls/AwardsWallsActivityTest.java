package com.cytanix.app.awawds.walls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** An awards wall: one page per issuer kind (government, association, enterprise, personal), each award once. */
@RunWith(RobolectricTestRunner.class)
public class AwardsWallsActivityTest {

	private static CytanixMap award(long record, long range) {
		CytanixMap row = new CytanixMap();
		row.put(1689, record);
		row.put(692, range);
		return row;
	}

	/** Lets the engine stand-in's answers (sent from its own thread) reach the main looper: until done, or a short while. */
	private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < (done == null ? 30 : 300) && (done == null || !done.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void awardsAreSplitIntoPagesByIssuer() throws Exception {
		// as an organisation's page opens it
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		AwardsWallsActivity.start(from, 7001L);
		AwardsWallsActivity wall = Robolectric.buildActivity(AwardsWallsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		settle(null);

		ArrayList rows = new ArrayList();
		rows.add(award(1L, 0L));
		rows.add(award(2L, 3L));
		rows.add(award(3L, 2L));
		rows.add(award(3L, 2L));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		new LoadWallsCallback(wall).callbackProcess(0, reply);
		assertEquals(3, wall.pageItems.size());
		assertEquals("协会", ((TextView) wall.findViewById(R.id.awards_walls_title_tv)).getText().toString());
		assertEquals(1, ((ArrayList) wall.pageItems.get(1)).size());

		// the same answer again adds nothing: the pages stay as they are
		new LoadWallsCallback(wall).callbackProcess(0, reply);
		assertEquals(3, wall.pageItems.size());
	}

	@Test
	public void aReloadedWallTitlesItsOwnPages() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		AwardsWallsActivity.start(from, 7001L);
		AwardsWallsActivity wall = Robolectric.buildActivity(AwardsWallsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		settle(null);
		ArrayList rows = new ArrayList();
		rows.add(award(2L, 3L));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		new LoadWallsCallback(wall).callbackProcess(0, reply);

		// a page it opened asks for a reload; now only a personal award is on the wall
		wall.onActivityResult(1, Activity.RESULT_FIRST_USER, null);
		settle(null);
		rows = new ArrayList();
		rows.add(award(1L, 0L));
		reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		new LoadWallsCallback(wall).callbackProcess(0, reply);
		assertEquals("个人", ((TextView) wall.findViewById(R.id.awards_walls_title_tv)).getText().toString());
	}
}
