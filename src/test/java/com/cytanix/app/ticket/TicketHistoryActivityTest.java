package com.cytanix.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.ticket.history.TicketHistoryActivity;
import com.cytanix.app.ticket.history.TicketQueryActivity;
import com.cytanix.app.ticket.history.TicketQueryResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A shop's ticket history: its two pages, its query menu, and the query's day range. */
@RunWith(RobolectricTestRunner.class)
public class TicketHistoryActivityTest {

	@Test
	public void historyNeedsAShopAndItsQueryChecksTheDays() {
		TicketHistoryActivity none = Robolectric.buildActivity(TicketHistoryActivity.class, new Intent()).setup().get();
		assertTrue(none.isFinishing());
		assertEquals("获取商户数据失败", ShadowToast.getTextOfLatestToast());

		TicketHistoryActivity history = Robolectric.buildActivity(TicketHistoryActivity.class,
				new Intent().putExtra("code", 7002L)).setup().get();
		TextView exchange = (TextView) history.findViewById(R.id.tv_two);
		exchange.performClick();
		assertEquals(1, ((ViewPager) history.findViewById(R.id.main_vp)).getCurrentItem());
		assertEquals(history.getResources().getColor(R.color.menu_text_blue), exchange.getCurrentTextColor());

		// The menu's one item opens the query for this shop and the page shown.
		history.findViewById(R.id.app_common_bar_right_iv).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView();
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, items.getAdapter().getItemId(0));
		assertTrue(!menu.isShowing());
		Intent query = shadowOf(history).getNextStartedActivity();
		assertEquals(TicketQueryActivity.class.getName(), query.getComponent().getClassName());
		assertEquals(7002L, query.getLongExtra("code", 0));
		assertEquals(1, query.getIntExtra("type", -1));

		TicketQueryActivity ask = Robolectric.buildActivity(TicketQueryActivity.class, query).setup().get();
		TextView start = (TextView) ask.findViewById(R.id.time_start_tv);
		TextView end = (TextView) ask.findViewById(R.id.time_end_tv);
		start.setText("2026年3月5日");
		end.setText("2026年3月4日");
		ask.findViewById(R.id.bottom_btn).performClick();
		assertEquals("结束时间不可小于起始时间", ShadowToast.getTextOfLatestToast());
		end.setText("2026年3月5日");
		ask.findViewById(R.id.bottom_btn).performClick();
		Intent result = shadowOf(ask).getNextStartedActivity();
		assertEquals(TicketQueryResultActivity.class.getName(), result.getComponent().getClassName());
		// One chosen day is a whole day, in seconds.
		assertEquals(86400L, result.getLongExtra("end", 0) - result.getLongExtra("start", 0));
		assertEquals(1, result.getIntExtra("type", -1));
	}
}
