package com.cytanix.app.circle.circlework.brief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Giving points on a brief and looking up its author's points statistics. */
@RunWith(RobolectricTestRunner.class)
public class LessonRewardActivityTest {

	private static LessonRewardActivity open() {
		Brief brief = new Brief();
		brief.entityCode = 5L;
		brief.employee = 9L;
		brief.time = 77L;
		Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
		LessonRewardActivity.start(detail, brief);
		Intent started = shadowOf(detail).getNextStartedActivity();
		return Robolectric.buildActivity(LessonRewardActivity.class, started).setup().get();
	}

	@Test
	public void pointsNeedATypeAndAnAmountBeforeTheyAreSent() throws Exception {
		LessonRewardActivity screen = open();
		screen.findViewById(R.id.common_title_right_iv).performClick();
		assertEquals("请选择积分", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.brief_subject_llyt).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(LessonSelectActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(2, pick.getIntExtra("flag", 0));
		Intent picked = new Intent().putExtra("lessonname", "出勤").putExtra("lessoncode", 12L);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
		assertEquals("出勤", ((TextView) screen.findViewById(R.id.brief_subject_tv)).getText().toString());

		screen.findViewById(R.id.common_title_right_iv).performClick();
		assertEquals("请输入积分数量", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.brief_count_et)).setText("3");
		screen.findViewById(R.id.common_title_right_iv).performClick();
		// The screen closes on the engine stand-in's answer, which comes from its worker thread.
		for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anAmountBeyondTheNumberRangeIsRefusedWithAToast() {
		LessonRewardActivity screen = open();
		screen.findViewById(R.id.brief_subject_llyt).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("lessoncode", 12L));
		((EditText) screen.findViewById(R.id.brief_count_et)).setText("99999999999");
		screen.findViewById(R.id.common_title_right_iv).performClick();
		assertEquals("请输入积分数量", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void statisticsListTheAuthorsPoints() {
		LessonRewardActivity screen = open();
		screen.findViewById(R.id.lesson_detail_btn).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(1, started.getIntExtra("param", 0));
		assertEquals(9L, started.getLongExtra("code", 0));
		LessonDetailActivity detail = Robolectric.buildActivity(LessonDetailActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ArrayList records = new ArrayList();
		for (long score = 1; score <= 2; score++) {
			CytanixMap record = new CytanixMap();
			record.put(256, "出勤");
			record.put(669, score);
			records.add(record);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, records);
		new LessonDetailCallback(detail).callbackProcess(0, reply);

		ListView list = (ListView) detail.findViewById(R.id.lv_cycle);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}
}
