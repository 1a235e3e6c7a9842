package com.cytanix.app.circle.circlework.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A task's detail, as the patrol task list opens it: when the detail arrives its title and content show (the content's line layout is read at once). */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

	private static TaskDetailActivity open(String content) {
		CytanixMap detail = new CytanixMap();
		detail.put(256, "patrol the east gate");
		detail.put(658, content);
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
	}
}
