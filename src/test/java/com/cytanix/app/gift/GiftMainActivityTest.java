package com.cytanix.app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.gift.order.GiftOrderListActivity;
import com.cytanix.app.mall.CytanixMallActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fish kids (nothing in the tree opens the gift main screen: a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class GiftMainActivityTest {

	final List<Integer> ins = new ArrayList<Integer>();
	final List<CytanixMap> sent = new ArrayList<CytanixMap>();
	final Map<Integer, CytanixMap> replies = new HashMap<Integer, CytanixMap>();
	Object realLoader;
	Field loaderField;

	@Before
	public void answerFromTheTest() throws Exception {
		loaderField = BaseApp.class.getDeclaredField("gEngineLoader");
		loaderField.setAccessible(true);
		realLoader = loaderField.get(null);
		loaderField.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				if (replies.containsKey(cmd) && callback instanceof EngineCallback) {
					((EngineCallback) callback).callbackProcess(0, replies.get(cmd));
				}
			}
		});
	}

	@After
	public void restore() throws Exception {
		loaderField.set(null, realLoader);
	}

	static CytanixMap kid(long code, String name, long owner, long status) {
		CytanixMap row = new CytanixMap();
		row.put(48, code);
		row.put(256, name);
		row.put(5, owner);
		row.put(682, status);
		return row;
	}

	static CytanixMap rows(CytanixMap... rows) {
		ArrayList list = new ArrayList();
		for (CytanixMap r : rows) {
			list.add(r);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, list);
		return reply;
	}

	static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void kidsOpenTheirDetailsAndTheAccountCountsThem() {
		long me = BaseApp.getApplication().getAccountCode();
		replies.put(1245186, rows(kid(8841, "小红", me, 1)));
		replies.put(1245187, rows(kid(8842, "小蓝", 8830, 1)));
		GiftMainActivity main = Robolectric.buildActivity(GiftMainActivity.class, new Intent()).setup().get();
		ListView mine = (ListView) main.findViewById(R.id.gift_main_mine_listview);
		ListView friends = (ListView) main.findViewById(R.id.gift_main_friend_listview);
		assertEquals(View.VISIBLE, mine.getVisibility());
		assertEquals(1, friends.getAdapter().getCount());

		mine.getAdapter().getView(0, null, mine).performClick();
		Intent detailIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(GiftDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
		assertEquals(8841L, detailIntent.getLongExtra("giftCode", 0));
		friends.getAdapter().getView(0, null, friends).performClick();
		assertEquals(8830L, shadowOf(main).getNextStartedActivity().getLongExtra("code", 0));

		// Giving up the own kid asks first, then sends the give-up and closes the details.
		replies.put(1245190, new CytanixMap());
		GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, detailIntent).setup().get();
		detail.onMenuSelected(0);
		button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertEquals(Integer.valueOf(1245190), ins.get(ins.size() - 1));
		assertEquals(8841L, sent.get(sent.size() - 1).getLong(48));
		assertEquals(0L, sent.get(sent.size() - 1).getLong(739));
		assertTrue(detail.isFinishing());

		main.findViewById(R.id.app_common_bar_right_two_iv).performClick();
		Intent bankIntent = shadowOf(main).getNextStartedActivity();
		CytanixMap fish = new CytanixMap();
		fish.put(669, 520L);
		replies.put(1048580, fish);
		replies.put(1245191, rows(kid(1, "a", me, 1), kid(2, "b", me, 7), kid(3, "c", me, 2)));
		GiftBankActivity bank = Robolectric.buildActivity(GiftBankActivity.class, bankIntent).setup().get();
		assertEquals("520g", bank.fishTv.getText().toString());
		assertEquals("2", ((TextView) bank.findViewById(R.id.gift_bank_growing_tv)).getText().toString());
		assertEquals("1", ((TextView) bank.findViewById(R.id.gift_bank_growup_tv)).getText().toString());
		bank.findViewById(R.id.gift_bank_sipping).performClick();
		Intent orders = shadowOf(bank).getNextStartedActivity();
		assertEquals(GiftOrderListActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals(0, orders.getIntExtra("gift_type", -1));
	}

	@Test
	public void withNoKidsAtAllTheMallIsOffered() {
		replies.put(1245186, new CytanixMap());
		replies.put(1245187, new CytanixMap());
		GiftMainActivity main = Robolectric.buildActivity(GiftMainActivity.class, new Intent()).setup().get();
		assertEquals(CytanixMallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
