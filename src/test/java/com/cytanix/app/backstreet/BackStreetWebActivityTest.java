package com.cytanix.app.backstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.chain.ChainStreet;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsBackStreet;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.notice.BackStreetNoticeMainActivity;
import com.cytanix.app.backstreet.notice.BackStreetNoticePayActivity;
import com.cytanix.app.backstreet.notice.BackStreetNoticeSetupActivity;
import com.cytanix.app.net.model.NetPostRequest;
import com.cytanix.app.net.push.FishNetPushPaperListActivity;
import com.cytanix.util.provider.tables.EntityTable;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The back street, opened with a plain intent (nothing in the tree starts it): its page
 * opens the street, the street's info leads to its adverts, and an advert is bid with a paper.
 */
@RunWith(RobolectricTestRunner.class)
public class BackStreetWebActivityTest {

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

	@Test
	public void theStreetOpensFromItsPageAndItsAdvertIsBidWithAPaper() throws Exception {
		Intent open = new Intent().putExtra("key", "8801").putExtra("link", "http://127.0.0.1/street/").putExtra("name", "东街");
		BackStreetWebActivity web = Robolectric.buildActivity(BackStreetWebActivity.class, open).setup().get();
		assertEquals("http://127.0.0.1/street/8801", shadowOf(web.webView).getLastLoadedUrl());
		web.findViewById(R.id.btn_go).performClick();
		Intent streetIntent = shadowOf(web).getNextStartedActivity();
		assertEquals(SportBackStreetActivity.class.getName(), streetIntent.getComponent().getClassName());

		SportBackStreetActivity street = Robolectric.buildActivity(SportBackStreetActivity.class, streetIntent).setup().get();
		// The street's info is not loaded yet: its adverts refuse to open.
		street.findViewById(R.id.backstreet_rent_ad_tv).performClick();
		assertEquals("街道数据错误", ShadowToast.getTextOfLatestToast());

		CytanixMap info = new CytanixMap();
		info.put(185, 5001L);
		info.put(706, 6001L);
		replies.put(InsBackStreet.Chain_Street_Street, info);
		replies.put(InsBackStreet.Chain_Street_Entry, new CytanixMap());
		street.findViewById(R.id.backstreet_buy_btn).performClick();
		assertEquals("8801", lastSent(InsBackStreet.Chain_Street_Entry).getString(3));
		assertEquals("补货", street.buyBtn.getText().toString());
		street.findViewById(R.id.backstreet_rent_ad_tv).performClick();
		Intent noticeIntent = shadowOf(street).getNextStartedActivity();
		assertEquals(BackStreetNoticeMainActivity.class.getName(), noticeIntent.getComponent().getClassName());
		assertEquals(5001L, ((ChainStreet) noticeIntent.getSerializableExtra("chainstreet")).objectCode);

		// The notice query (net type 2) also names the user's merchants: the shops an advert is bid for.
		CytanixMap merchant = new CytanixMap();
		merchant.put(50, 7001L);
		ArrayList merchants = new ArrayList();
		merchants.add(merchant);
		CytanixMap notices2 = new CytanixMap();
		notices2.putList_CytanixMap(651, merchants);
		replies.put(37 * 65536 + 2, notices2);
		BackStreetNoticeMainActivity notices = Robolectric.buildActivity(BackStreetNoticeMainActivity.class, noticeIntent).setup().get();
		assertEquals(6001L, lastSent(3735558).getLong(706));
		notices.findViewById(R.id.menu_iv).performClick();
		Intent payIntent = shadowOf(notices).getNextStartedActivityForResult().intent;
		assertEquals(BackStreetNoticePayActivity.class.getName(), payIntent.getComponent().getClassName());

		assertEquals(7001L, ((CytanixMap) ((ArrayList) payIntent.getSerializableExtra("shoplist")).get(0)).getLong(691));
		BackStreetNoticePayActivity pay = Robolectric.buildActivity(BackStreetNoticePayActivity.class, payIntent).setup().get();
		pay.findViewById(R.id.notice_setup_rly).performClick();
		Intent setupIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
		assertEquals(BackStreetNoticeSetupActivity.class.getName(), setupIntent.getComponent().getClassName());

		BackStreetNoticeSetupActivity setup = Robolectric.buildActivity(BackStreetNoticeSetupActivity.class, setupIntent).setup().get();
		setup.findViewById(R.id.notice_paper_rly).performClick();
		Intent paperIntent = shadowOf(setup).getNextStartedActivityForResult().intent;
		assertEquals(FishNetPushPaperListActivity.class.getName(), paperIntent.getComponent().getClassName());
		assertEquals(7001L, ((NetPostRequest) paperIntent.getSerializableExtra("key_fishnet_push")).entityCode);

		for (long code = 9101; code <= 9102; code++) {
			ContentValues paper = new ContentValues();
			paper.put("paperCode", code);
			paper.put("entityCode", 7001L);
			paper.put("title", "纸条" + code);
			setup.getContentResolver().insert(EntityTable.EntityPaper.CONTENT_URI, paper);
		}
		FishNetPushPaperListActivity papers = Robolectric.buildActivity(FishNetPushPaperListActivity.class, paperIntent).setup().get();
		ListView list = (ListView) papers.findViewById(R.id.lv);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals(100, shadowOf(papers).getResultCode());

		shadowOf(setup).receiveResult(paperIntent, 100, shadowOf(papers).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
		assertEquals(9102L, shadowOf(setup).getResultIntent().getLongExtra("papercode", 0));
		shadowOf(pay).receiveResult(setupIntent, Activity.RESULT_OK, shadowOf(setup).getResultIntent());
		assertEquals("已设置", ((TextView) pay.findViewById(R.id.notice_pay_paper_tv)).getText().toString());

		// No byte count: nothing is bid.
		pay.findViewById(R.id.back_street_notice_publish_btn).performClick();
		// (the street page's own failed load may toast in between)
		assertTrue(ShadowToast.showedToast("请输入比特鱼数"));
		// Taps within half a second count as one (AndroidUtil.isFastClick reads the wall clock).
		Thread.sleep(600);
		((EditText) pay.findViewById(R.id.byte_count_et)).setText("30");
		int before = ins.size();
		pay.findViewById(R.id.back_street_notice_publish_btn).performClick();
		assertTrue(ins.size() > before);
		CytanixMap bid = lastSent(3735558);
		assertEquals(1L, bid.getLong(660));
		assertEquals(9102L, bid.getLong(55));
		assertEquals(7001L, bid.getLong(50));
		assertEquals(5001L, bid.getLong(185));
		ShadowLooper.idleMainLooper();
	}
}
