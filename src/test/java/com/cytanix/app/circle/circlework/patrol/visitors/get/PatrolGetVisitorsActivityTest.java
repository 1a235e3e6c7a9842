package com.cytanix.app.circle.circlework.patrol.visitors.get;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Pickup records of a patrol organisation: per status, then its visitors, whose pickup is handed in. */
@RunWith(RobolectricTestRunner.class)
public class PatrolGetVisitorsActivityTest {

	private static CytanixMap rows(CytanixMap... items) {
		ArrayList list = new ArrayList();
		for (CytanixMap item : items) {
			list.add(item);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, list);
		return reply;
	}

	private static CytanixMap row(int k1, long v1, int k2, long v2) {
		CytanixMap row = new CytanixMap();
		row.put(k1, v1);
		row.put(k2, v2);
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
	public void aStatusListsItsVisitorsAndAPickupIsHandedIn() throws Exception {
		// as the patrol map's menu opens it
		Intent open = new Intent().setClassName("com.cytanix.app", PatrolGetVisitorsActivity.class.getName())
				.putExtra("key_entity_code", 7001L).putExtra("latitude", 30500000L).putExtra("longitude", 114250000L);
		PatrolGetVisitorsActivity records = Robolectric.buildActivity(PatrolGetVisitorsActivity.class, open).setup().get();
		settle(null);
		CytanixMap running = row(662, 0L, 669, 3L);
		running.put(670, 35L);
		new PatrolVisitorsCallback(records).callbackProcess(0, rows(running, row(662, 1L, 669, 5L)));
		GridView grid = (GridView) records.findViewById(R.id.dragGridView);
		assertEquals(2, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		Intent detailIntent = shadowOf(records).getNextStartedActivity();
		PatrolGetDetailVisitorsActivity detail = Robolectric.buildActivity(PatrolGetDetailVisitorsActivity.class, detailIntent).setup().get();
		settle(null);
		assertEquals("35g", ((TextView) detail.findViewById(R.id.patrol_push_total_tv)).getText().toString());

		new VisitorsLoadCallback(detail).callbackProcess(0, rows(row(3, 11L, 48, 501L), row(3, 12L, 48, 502L)));
		assertEquals(2, detail.visitorAdapter.getCount());
		assertEquals(1, detail.pageIndex);

		// the case scene is accepted, then the pickup is handed in and the visitor leaves the list
		detail.onItemClick(null, null, 0, 0);
		settle(() -> detail.visitorAdapter.getCount() == 1);
		assertEquals(1, detail.visitorAdapter.getCount());
		assertEquals(12L, ((cn.cytanix.nemo.logic.model.WorkTargetVisitor) detail.visitors.get(0)).accountCode);
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
	}
}
