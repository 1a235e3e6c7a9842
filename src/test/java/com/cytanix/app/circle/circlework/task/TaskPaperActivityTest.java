package com.cytanix.app.circle.circlework.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Picking the paper a task links to, opened the way the task publisher opens it. */
@RunWith(RobolectricTestRunner.class)
public class TaskPaperActivityTest {

	private static TaskPaperActivity open() {
		Activity publisher = Robolectric.buildActivity(Activity.class).setup().get();
		TaskPaperActivity.start(publisher, 2228100L, 7);
		Intent started = shadowOf(publisher).getNextStartedActivity();
		return Robolectric.buildActivity(TaskPaperActivity.class, started).setup().get();
	}

	private static CytanixMap record(long paperCode) {
		CytanixMap info = new CytanixMap();
		info.put(59, paperCode);
		CytanixMap record = new CytanixMap();
		record.put(739, info);
		return record;
	}

	@Test
	public void loadedPapersAreListedAndThePickedOneReturns() {
		TaskPaperActivity screen = open();
		shadowOf(Looper.getMainLooper()).idle();

		ArrayList records = new ArrayList();
		records.add(record(31L));
		records.add(record(0L));
		records.add(record(32L));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, records);
		new PaperLoadCallback(screen).callbackProcess(0, reply);

		ListView list = (ListView) screen.findViewById(R.id.task_paper_lv);
		shadowOf(list).populateItems();
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(32L, shadowOf(screen).getResultIntent().getLongExtra("paperCode", 0));
	}

	@Test
	public void noPaperReturnsCodeZero() {
		TaskPaperActivity screen = open();
		screen.findViewById(R.id.task_paper_tv).performClick();
		assertEquals("不显示资讯", shadowOf(screen).getResultIntent().getStringExtra("paperName"));
		assertEquals(0L, shadowOf(screen).getResultIntent().getLongExtra("paperCode", 0));
	}
}
