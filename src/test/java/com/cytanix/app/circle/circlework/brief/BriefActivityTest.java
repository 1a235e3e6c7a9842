package com.cytanix.app.circle.circlework.brief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.query.CircleWorkBriefQueryActivity;
import com.cytanix.app.circle.circlework.query.CircleWorkSearchRankResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The work circle's brief list, opened as the brief query screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class BriefActivityTest {

	private static BriefActivity open() {
		Activity query = Robolectric.buildActivity(Activity.class).setup().get();
		BriefActivity.start(query, 5L, 3L, "销售部", 9L, 1700000000L, "");
		Intent started = shadowOf(query).getNextStartedActivity();
		BriefActivity screen = Robolectric.buildActivity(BriefActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static CytanixMap brief(long employee, String content) {
		CytanixMap row = new CytanixMap();
		row.put(661, employee);
		row.put(656, 1700000000L);
		row.put(658, content);
		return row;
	}

	@Test
	public void theBriefQueryOpensTheDaysBriefs() {
		Intent intent = new Intent().setClassName("com.cytanix.app", CircleWorkBriefQueryActivity.class.getName()).putExtra("key_entity_code", 5L);
		CircleWorkBriefQueryActivity query = Robolectric.buildActivity(CircleWorkBriefQueryActivity.class, intent).setup().get();
		query.findViewById(R.id.search_tv).performClick();
		Intent brief = shadowOf(query).getNextStartedActivity();
		assertEquals(BriefActivity.class.getName(), brief.getComponent().getClassName());
		assertEquals(5L, brief.getLongExtra("entitycode", 0));
		// today at midnight, in seconds
		java.util.Calendar today = java.util.Calendar.getInstance();
		today.set(java.util.Calendar.HOUR_OF_DAY, 0);
		today.set(java.util.Calendar.MINUTE, 0);
		today.set(java.util.Calendar.SECOND, 0);
		today.set(java.util.Calendar.MILLISECOND, 0);
		assertEquals(today.getTimeInMillis() / 1000, brief.getLongExtra("time", 0));
		assertTrue(query.isFinishing());
	}

	@Test
	public void briefsAreListedAndTheRankSearchOpens() {
		BriefActivity screen = open();
		assertEquals("销售部", ((TextView) screen.findViewById(R.id.app_common_bar_title_tv)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.lv_cycle);

		ArrayList rows = new ArrayList();
		rows.add(brief(9L, "今日巡查完成"));
		rows.add(brief(11L, "客户回访两家"));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		new BriefListCallback(screen).callbackProcess(0, reply);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertEquals(11L, ((Brief) screen.briefs.get(1)).employee);
		assertEquals(5L, ((Brief) screen.briefs.get(1)).entityCode);

		// a failed reply leaves the list as it was
		new BriefListCallback(screen).callbackProcess(1, null);
		assertEquals(2, screen.briefs.size());

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(CircleWorkSearchRankResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(5L, search.getLongExtra("key_entity_code", 0));
		assertEquals(3, search.getIntExtra("key_department", 0));

		screen.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theCompanyAnswerShowsItsSchedule() {
		BriefActivity screen = open();
		CytanixMap company = new CytanixMap();
		company.put(787, "周一上午例会");
		new CompanyInfoCallback(screen).callbackProcess(0, company);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.brief_schedule_rlyt).getVisibility());
		assertEquals("周一上午例会", ((BriefTextView) screen.findViewById(R.id.cycle_showmore_tv)).getContent().toString());
	}

	@Test
	public void aTapOnTheTitleOpensTheDepartmentPicker() {
		BriefActivity screen = open();
		screen.findViewById(R.id.app_common_bar_title_tv).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DepartmentSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(2, pick.requestCode);
	}
}
