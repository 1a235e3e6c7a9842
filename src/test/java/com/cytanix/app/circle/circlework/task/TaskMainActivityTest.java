package com.cytanix.app.circle.circlework.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Tasks: the published and claimed pages, and the publish form's checks. */
@RunWith(RobolectricTestRunner.class)
public class TaskMainActivityTest {

	private static CytanixMap task(long id, long publisher, long time) {
		CytanixMap task = new CytanixMap();
		task.put(50, 5L);
		task.put(691, id);
		task.put(661, publisher);
		task.put(656, time);
		task.put(256, "任务" + id);
		return task;
	}

	@Test
	public void tasksAreSplitIntoPublishedAndClaimedPages() {
		// as the patrol selector opens it: power 1, no organisation yet
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		TaskMainActivity.start(from, 1, 0);
		TaskMainActivity screen = Robolectric.buildActivity(TaskMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		long me = CytanixApp.getInstance().getAccountCode();
		ArrayList rows = new ArrayList();
		rows.add(task(1L, me, 100L));
		rows.add(task(2L, me + 1, 300L));
		rows.add(task(3L, me, 200L));
		rows.add(task(3L, me, 200L));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		new ShopLoadCallback(screen, 0L).callbackProcess(0, reply);

		// the repeated task is kept once; newest first
		assertEquals(2, screen.publishedAdapter.getCount());
		assertEquals(3L, ((CytanixMap) screen.publishedAdapter.getItem(0)).getLong(691));
		assertEquals(1, screen.claimedAdapter.getCount());

		ViewPager pager = screen.viewPager;
		screen.naviHsv.setClickItem(1);
		assertEquals(1, pager.getCurrentItem());

		screen.findViewById(R.id.app_common_bar_right_two_iv).performClick();
		ShadowActivity.IntentForResult publish = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(TaskPublishActivity.class.getName(), publish.intent.getComponent().getClassName());
		assertEquals(52, publish.requestCode);
	}

	@Test
	public void aTaskNeedsTitleContentAndAFairAward() {
		Intent intent = new Intent().setClassName("com.cytanix.app", TaskPublishActivity.class.getName()).putExtra("entity", 0L);
		TaskPublishActivity form = Robolectric.buildActivity(TaskPublishActivity.class, intent).setup().get();
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("必须填写标题", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.task_publish_title_et)).setText("巡查");
		((EditText) form.findViewById(R.id.task_publish_content_et)).setText("东门巡查");
		((EditText) form.findViewById(R.id.task_publish_award_et)).setText("11");
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("奖励积分不可超过10分/人", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.task_publish_award_et)).setText("5");
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("必须填写截止时间", ShadowToast.getTextOfLatestToast());
		new DeadlineSelectListener(form).onPick(0, System.currentTimeMillis() + 2 * 3600 * 1000L);
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("必须选择组织", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
	}

	/** Type 6 asks for the alarm phone; once another organisation is picked the type is reset, and publishing no longer asks for it. */
	@Test
	public void anotherOrganisationDropsTheTypesPhoneRule() {
		Intent intent = new Intent().setClassName("com.cytanix.app", TaskPublishActivity.class.getName()).putExtra("entity", 0L);
		TaskPublishActivity form = Robolectric.buildActivity(TaskPublishActivity.class, intent).setup().get();
		new LevelSelectListener(form).onPick(5, null);
		form.onActivityResult(23, Activity.RESULT_OK, new Intent().putExtra("name", "东区").putExtra("code", 8002L));
		form.onActivityResult(26, Activity.RESULT_OK, new Intent().putExtra("lessonname", "巡查分").putExtra("lessoncode", 31L));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请选择", ((TextView) form.findViewById(R.id.task_publish_level_tv)).getText().toString());

		((EditText) form.findViewById(R.id.task_publish_title_et)).setText("巡查");
		((EditText) form.findViewById(R.id.task_publish_content_et)).setText("东门巡查");
		((EditText) form.findViewById(R.id.task_publish_award_et)).setText("5");
		new DeadlineSelectListener(form).onPick(0, System.currentTimeMillis() + 2 * 3600 * 1000L);
		ShadowToast.reset();
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertTrue(!"必须填写报警电话".equals(ShadowToast.getTextOfLatestToast()));
	}
}
