package com.cytanix.app.backstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.advertising.GoodsCatalogADActivity;
import com.cytanix.app.backstreet.goods.BackStreetDiscountEditActivity;
import com.cytanix.app.backstreet.goods.BackStreetDiscountListActivity;
import com.cytanix.app.backstreet.notice.BackStreetEntityListActivity;
import com.cytanix.app.backstreet.notice.BackStreetNoticeSetupActivity;
import com.cytanix.app.backstreet.notice.BackStreetNoticeVisitorsActivity;
import com.cytanix.app.backstreet.source.SourceActivity;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The back street's own lists: my streets, the advert visitors and the advert goods picker. */
@RunWith(RobolectricTestRunner.class)
public class BackStreetScreensTest {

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

	private CytanixMap lastSent(int cmd) {
		for (int i = ins.size() - 1; i >= 0; i--) {
			if (ins.get(i) == cmd) {
				return sent.get(i);
			}
		}
		return null;
	}

	static CytanixMap row(Object... tagValues) {
		CytanixMap map = new CytanixMap();
		for (int i = 0; i < tagValues.length; i += 2) {
			if (tagValues[i + 1] instanceof String) {
				map.put((Integer) tagValues[i], (String) tagValues[i + 1]);
			} else {
				map.put((Integer) tagValues[i], ((Number) tagValues[i + 1]).longValue());
			}
		}
		return map;
	}

	static CytanixMap list(int tag, CytanixMap... rows) {
		ArrayList list = new ArrayList();
		for (CytanixMap r : rows) {
			list.add(r);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(tag, list);
		return reply;
	}

	@Test
	public void myStreetsAreFilteredByStateAndTheirIncomeSummed() {
		replies.put(3735555, list(651, row(256, "东街", 712, 120, 740, 0), row(256, "西街", 712, 30, 740, 1)));
		// Opened as the mall's back-street prompt opens it.
		MyStreetActivity streets = Robolectric.buildActivity(MyStreetActivity.class, new Intent()).setup().get();
		assertEquals("2", streets.allStreetTv.getText().toString());
		assertEquals("150g", streets.allIncomeTv.getText().toString());

		streets.selectTv.performClick();
		ListView states = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		states.performItemClick(null, 1, 1);
		assertEquals("1", streets.allStreetTv.getText().toString());
		assertEquals("120g", streets.allIncomeTv.getText().toString());

		streets.findViewById(R.id.mystreet_all_profit_llyt).performClick();
		Intent profit = shadowOf(streets).getNextStartedActivity();
		assertEquals(BackStreetProfitDetailActivity.class.getName(), profit.getComponent().getClassName());
		assertEquals(1, ((ArrayList) profit.getSerializableExtra("datalist")).size());
	}

	static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void advertVisitorsFollowTheMerchantPicked() {
		replies.put(37 * 65536 + 2, list(651, row(50, 7001), row(50, 7002)));
		replies.put(3735583, list(651, row(48, 9001)));
		// Nothing in the tree starts this screen: a plain intent.
		BackStreetNoticeVisitorsActivity visitors = Robolectric.buildActivity(BackStreetNoticeVisitorsActivity.class, new Intent()).setup().get();
		assertEquals(7001L, lastSent(3735583).getLong(48));
		assertEquals(1, ((ListView) visitors.findViewById(R.id.entity_lv)).getAdapter().getCount());
		assertEquals(View.GONE, visitors.findViewById(R.id.nodata_rly).getVisibility());

		visitors.findViewById(R.id.app_common_bar_title_tv).performClick();
		Intent pick = shadowOf(visitors).getNextStartedActivityForResult().intent;
		assertEquals(BackStreetEntityListActivity.class.getName(), pick.getComponent().getClassName());
		BackStreetEntityListActivity shops = Robolectric.buildActivity(BackStreetEntityListActivity.class, pick).setup().get();
		ListView shopList = (ListView) shops.findViewById(R.id.entity_lv);
		assertEquals(2, shopList.getAdapter().getCount());
		shopList.performItemClick(null, 1, 1);
		replies.put(3735583, new CytanixMap());
		shadowOf(visitors).receiveResult(pick, Activity.RESULT_OK, shadowOf(shops).getResultIntent());
		assertEquals(7002L, lastSent(3735583).getLong(48));
		// The second shop has no visitors.
		assertEquals(View.VISIBLE, visitors.findViewById(R.id.nodata_rly).getVisibility());
	}

	@Test
	public void theGoodsLinkAdvertTakesAGoodsOfThePickedCatalog() {
		replies.put(3735572, list(651,
				row(860, 1, 256, "鞋", 651, "http://127.0.0.1/a.png", 266, "http://127.0.0.1/a"),
				row(860, 2, 256, "帽", 651, "http://127.0.0.1/b.png┇┇http://127.0.0.1/c.png", 266, "http://127.0.0.1/b")));
		BackStreetNoticeSetupActivity setup = Robolectric.buildActivity(BackStreetNoticeSetupActivity.class,
				new Intent().putExtra("key_entitycode", 7001L)).setup().get();
		setup.findViewById(R.id.notice_link_rly).performClick();
		Intent adIntent = shadowOf(setup).getNextStartedActivityForResult().intent;
		assertEquals(GoodsCatalogADActivity.class.getName(), adIntent.getComponent().getClassName());

		GoodsCatalogADActivity ad = Robolectric.buildActivity(GoodsCatalogADActivity.class, adIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView catalogs = findList(ad.findViewById(R.id.fragment_container));
		assertEquals(2, catalogs.getAdapter().getCount());
		catalogs.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		ListView goods = findList(ad.findViewById(R.id.fragment_container));
		assertEquals(1, goods.getAdapter().getCount());
		assertEquals("帽", ((TextView) goods.getAdapter().getView(0, null, goods)).getText().toString());
		goods.performItemClick(null, 0, 0);
		assertEquals(101, shadowOf(ad).getResultCode());
		assertEquals("http://127.0.0.1/b.png", shadowOf(ad).getResultIntent().getStringExtra("url"));

		shadowOf(setup).receiveResult(adIntent, 101, shadowOf(ad).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
		assertEquals(2, shadowOf(setup).getResultIntent().getIntExtra("type", 0));
		assertEquals("http://127.0.0.1/b", shadowOf(setup).getResultIntent().getStringExtra("link"));
	}

	@Test
	public void backFromTheCatalogListClosesTheAdvertPicker() {
		BackStreetNoticeSetupActivity setup = Robolectric.buildActivity(BackStreetNoticeSetupActivity.class,
				new Intent().putExtra("key_entitycode", 7001L)).setup().get();
		setup.findViewById(R.id.notice_link_rly).performClick();
		GoodsCatalogADActivity ad = Robolectric.buildActivity(GoodsCatalogADActivity.class,
				shadowOf(setup).getNextStartedActivityForResult().intent).setup().get();
		ad.onBackPressed();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void aDiscountTemplateSendsEachFieldsOwnNumber() {
		BackStreetDiscountListActivity templates = Robolectric.buildActivity(BackStreetDiscountListActivity.class,
				new Intent().putExtra("entity", 7001L)).setup().get();
		templates.findViewById(R.id.app_common_bar_right_iv).performClick();
		Intent open = shadowOf(templates).getNextStartedActivityForResult().intent;
		assertEquals(BackStreetDiscountEditActivity.class.getName(), open.getComponent().getClassName());
		BackStreetDiscountEditActivity edit = Robolectric.buildActivity(BackStreetDiscountEditActivity.class, open).setup().get();
		int[] fields = {R.id.discount_edit_member_discount, R.id.discount_edit_member_limit, R.id.discount_edit_bitefish_discount,
				R.id.discount_edit_bitefish_limit, R.id.discount_edit_friend_discount, R.id.discount_edit_friend_limit,
				R.id.discount_edit_point_discount, R.id.discount_edit_point_limit, R.id.discount_edit_backstreet_discount,
				R.id.discount_edit_owner_discount, R.id.discount_edit_merchant_discount, R.id.discount_edit_silverfish_discount};
		((EditText) edit.findViewById(R.id.discount_edit_title)).setText("夏季");
		for (int i = 0; i < fields.length; i++) {
			((EditText) edit.findViewById(fields[i])).setText(String.valueOf(i + 1));
		}
		edit.findViewById(R.id.app_common_bar_right_iv).performClick();
		CytanixMap template = lastSent(3735567);
		assertEquals("夏季", template.getString(256));
		assertEquals(1L, template.getLong(2817));
		assertEquals(3L, template.getLong(847));
		assertEquals(12L, template.getLong(698));
	}

	@Test
	public void sourceTakesAnotherPullAfterAPullUp() {
		replies.put(3735565, list(651, row(256, "鞋", 283, 1200)));
		// Opened as the street page's 进入街道 opens it; its patrol dialog offers 货源.
		SportBackStreetActivity street = Robolectric.buildActivity(SportBackStreetActivity.class,
				new Intent().putExtra("key", "8801")).setup().get();
		street.findViewById(R.id.patrol_open_iv).performClick();
		ArrayList<View> sourceButton = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sourceButton, "货源", View.FIND_VIEWS_WITH_TEXT);
		sourceButton.get(0).performClick();
		Intent open = shadowOf(street).getNextStartedActivity();
		assertEquals(SourceActivity.class.getName(), open.getComponent().getClassName());
		SourceActivity source = Robolectric.buildActivity(SourceActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		ListView list = (ListView) source.findViewById(R.id.lv);
		assertEquals(1, list.getAdapter().getCount());

		// a finger drags the list up through the window twice: each pull asks for the goods again
		for (int pull = 0; pull < 2; pull++) {
			SelectReTransmitActivityTest.fingerDrags(source.getWindow(), list, true);
		}
		assertEquals(3, Collections.frequency(ins, 3735565));
	}
}
