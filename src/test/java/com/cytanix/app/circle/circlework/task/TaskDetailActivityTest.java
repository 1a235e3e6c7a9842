package com.cytanix.app.circle.circlework.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A task's detail, as the patrol task list opens it: when the detail arrives its title, content, times and limit show on a 720x1280 display (the content's line layout is read at once). */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

	private static TaskDetailActivity open(String content) {
		CytanixMap detail = new CytanixMap();
		detail.put(256, "patrol the east gate");
		detail.put(658, content);
		detail.put(700, "2026-01-01 08:00");
		detail.put(680, "2026-01-02 18:00");
		detail.put(656, 510L);
		detail.put(816, 1050L);
		CytanixMap task = new CytanixMap();
		task.put(50, 8001L);
		task.put(48, 900L);
		task.put(-32759, 900L);
		task.put(671, 1700000000L);
		task.put(658, detail);
		Intent open = new Intent().setClassName("com.cytanix.app", TaskDetailActivity.class.getName()).putExtra("Map", task);
		TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().visible().get();
		activity.initViews();
		return activity;
	}

	@Test
	public void theArrivedDetailShowsItsTitleAndContent() {
		TaskDetailActivity task = open("check every door and window on the east side");
		assertEquals("patrol the east gate", ((TextView) task.findViewById(R.id.task_detail_title_tv)).getText().toString());
		assertEquals("check every door and window on the east side",
				((TextView) task.findViewById(R.id.task_detail_content_tv)).getText().toString());
		View root = task.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		for (int id : new int[] {R.id.task_detail_title_tv, R.id.task_detail_content_tv, R.id.task_detail_start_tv,
				R.id.task_detail_stop_tv, R.id.task_detail_person_tv}) {
			View shown = task.findViewById(id);
			int[] at = new int[2];
			shown.getLocationInWindow(at);
			assertTrue(shown.isShown() && shown.getHeight() > 0 && at[1] + shown.getHeight() <= 1280);
		}
	}

	/** On the default display a long content leaves the title on screen, above the task's hours. */
	@Test
	public void longContentLeavesTheTitleAboveTheHours() {
		TaskDetailActivity task = open(new String(new char[60]).replace("\0", "check every door and window "));
		View root = task.getWindow().getDecorView();
		int height = task.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(task.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getMeasuredWidth(), height);
		View title = task.findViewById(R.id.task_detail_title_tv), hours = task.findViewById(R.id.task_detail_time_tv);
		int[] t = new int[2], h = new int[2];
		title.getLocationInWindow(t);
		hours.getLocationInWindow(h);
		assertTrue(title.getHeight() > 0 && hours.getHeight() > 0 && t[1] >= 0 && t[1] + title.getHeight() <= h[1] && h[1] + hours.getHeight() <= height);
	}

	/** The task's state arrives as ended: its mark shows with a size on a 720x1280 display. */
	@Test
	public void anEndedTaskShowsItsMark() {
		TaskDetailActivity task = open("check every door and window on the east side");
		CytanixMap state = new CytanixMap();
		state.put(660, 2L);
		new PatrolSpotCallback(task, 0).callbackProcess(0, state);
		View root = task.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		View mark = task.findViewById(R.id.task_detail_end_iv);
		assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
	}

	/** The task's list of claimers arrives with two: each shows its icon and name (keyed by its account), the third place stays empty. */
	@Test
	public void twoClaimersShowEachOfThem() {
		TaskDetailActivity task = open("check every door and window on the east side");
		ArrayList rows = new ArrayList();
		for (long code : new long[] {7001L, 7002L}) {
			CytanixMap row = new CytanixMap();
			row.put(661, code);
			rows.add(row);
		}
		CytanixMap members = new CytanixMap();
		members.putList_CytanixMap(651, rows);
		new MemberListCallback(task).callbackProcess(0, members);
		int[][] places = {{R.id.task_detail_one_iv, R.id.task_detail_one_tv}, {R.id.task_detail_two_iv, R.id.task_detail_two_tv}};
		for (int i = 0; i < 2; i++) {
			assertEquals(View.VISIBLE, task.findViewById(places[i][0]).getVisibility());
			assertEquals(String.valueOf(7001 + i), task.findViewById(places[i][0]).getContentDescription().toString());
			assertEquals(View.VISIBLE, task.findViewById(places[i][1]).getVisibility());
			assertEquals("8001_" + (7001 + i), task.findViewById(places[i][1]).getContentDescription().toString());
		}
		assertEquals(View.GONE, task.findViewById(R.id.task_detail_three_iv).getVisibility());
	}

	/** A task whose detail part has not come with it still opens, its deadline shown. */
	@Test
	public void aTaskWithoutItsDetailStillOpens() {
		CytanixMap task = new CytanixMap();
		task.put(50, 8001L);
		task.put(48, 900L);
		task.put(-32759, 900L);
		task.put(671, 1700000000L);
		Intent open = new Intent().setClassName("com.cytanix.app", TaskDetailActivity.class.getName()).putExtra("Map", task);
		TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().visible().get();
		activity.initViews();
		assertTrue(((TextView) activity.findViewById(R.id.task_detail_end_tv)).getText().toString().endsWith("截止领取"));
	}
}
