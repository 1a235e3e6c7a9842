package com.cytanix.app.circle.circlework.patrol.visitors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.cytanix.nemo.logic.entity.PatrolPushRecord;
import cn.cytanix.nemo.logic.entity.PatrolVisitReport;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Drops of a patrol organisation: the drop form's checks, then a record's drops and their detail. */
@RunWith(RobolectricTestRunner.class)
public class PatrolVisitorsActivityTest {

	/** Lets the engine stand-in's answers (sent from its own thread) reach the main looper: until done, or a short while. */
	private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < (done == null ? 30 : 300) && (done == null || !done.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aDropNeedsPortionsAndARecordListsItsDrops() throws Exception {
		// as the patrol map's drop button opens it
		Intent open = new Intent().setClassName("com.cytanix.app", PatrolVisitorsActivity.class.getName()).putExtra("key_entity_code", 7001L);
		PatrolVisitorsActivity screen = Robolectric.buildActivity(PatrolVisitorsActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		PushFragment push = (PushFragment) screen.fragments.get(0);
		push.push();
		assertEquals("请输入份数", ShadowToast.getTextOfLatestToast());
		push.countEt.setText("10");
		push.weightEt.setText("5");
		push.push();
		settle(() -> "投放成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("投放成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", push.countEt.getText().toString());

		// the records page: a report opens its drops
		RecordFragment record = (RecordFragment) screen.fragments.get(1);
		CytanixMap report = new CytanixMap();
		report.put(48, 31L);
		report.put(669, 2L);
		report.put(670, 500L);
		report.put(671, 120L);
		ArrayList reports = new ArrayList();
		reports.add(report);
		record.show(reports);
		record.onItemClick(null, null, 0, 0);
		Intent dropsIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(31L, ((PatrolVisitReport) dropsIntent.getSerializableExtra("RecordWorkTargetReport")).code);

		PatrolPushVisitorsActivity drops = Robolectric.buildActivity(PatrolPushVisitorsActivity.class, dropsIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		CytanixMap drop = new CytanixMap();
		drop.put(48, 41L);
		drop.put(669, 10L);
		drop.put(713, 3L);
		ArrayList dropRows = new ArrayList();
		dropRows.add(drop);
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, dropRows);
		new VisitorsLoadCallback(drops).callbackProcess(0, reply);
		assertEquals(1, drops.adapter.getCount());
		drops.onItemClick(null, null, 0, 0);
		Intent detail = shadowOf(drops).getNextStartedActivity();
		assertEquals(PatrolPushVisitorDetailActivity.class.getName(), detail.getComponent().getClassName());
		PatrolPushRecord target = (PatrolPushRecord) detail.getSerializableExtra("target");
		assertEquals(41L, target.code);
		assertEquals(7, target.total - target.remain);
	}
}
