package com.cytanix.app.yuchao.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.data.YuChaoDao;
import com.cytanix.util.provider.tables.YuChaoTable;
import com.cytanix.util.struct.tide.CatchSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tide statistics add up the stored catches per kind and can be cleared after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class YuChaoMessageActivityTest {

	private static void caught(CytanixApplication app, int fish, int wind, String date) {
		CatchSummary c = new CatchSummary();
		c.fish = (short) fish;
		c.wind = (short) wind;
		c.date = date;
		YuChaoDao.saveGains(app, c);
	}

	@Test
	public void showsSummedGainsAndClearsThem() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(123456L);
		app.getContentResolver().delete(YuChaoTable.YuChaoGains.CONTENT_URI, null, null);
		caught(app, 5, 2, "2026-12-03 10:00:00");
		caught(app, 3, 0, "2026-12-02 09:00:00");

		YuChaoMessageActivity screen = Robolectric.buildActivity(YuChaoMessageActivity.class).setup().get();
		ListView list = screen.listView;
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(9, list.getAdapter().getCount());
		// Row 1 is fish, row 2 wind; the earlier date is kept.
		View fishRow = list.getAdapter().getView(1, null, list);
		assertEquals("8", ((TextView) fishRow.findViewById(R.id.yuchao_msg_num)).getText().toString());
		View windRow = list.getAdapter().getView(2, null, list);
		assertEquals("2", ((TextView) windRow.findViewById(R.id.yuchao_msg_num)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.yuchao_activity_date)).getText().toString()
				.startsWith("本地数据统计时间:2026年12月02日"));

		screen.findViewById(R.id.app_iv_search).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm).performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(0, YuChaoDao.getGains(app).fish);
	}

	@Test
	public void withNothingStoredShowsEmptyState() {
		RuntimeEnvironment.getApplication().getContentResolver().delete(YuChaoTable.YuChaoGains.CONTENT_URI, null, null);
		YuChaoMessageActivity screen = Robolectric.buildActivity(YuChaoMessageActivity.class).setup().get();
		assertEquals(View.GONE, screen.listView.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.yuchao_activity_date).getVisibility());
	}
}
