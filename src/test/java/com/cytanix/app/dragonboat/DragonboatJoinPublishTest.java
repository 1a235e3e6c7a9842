package com.cytanix.app.dragonboat;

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
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Dragon-boat races, entered as the program enters them: the games hub opens the races
 * home, whose entries open the join and publish screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DragonboatJoinPublishTest {

	private static CytanixMap list(CytanixMap... items) {
		ArrayList all = new ArrayList();
		for (CytanixMap item : items) all.add(item);
		CytanixMap data = new CytanixMap();
		data.putList_CytanixMap(651, all);
		return data;
	}

	private static CytanixMap map(int tag, long value) {
		CytanixMap m = new CytanixMap();
		m.put(tag, value);
		return m;
	}

	/** The engine answers in order: once this request's answer is in, so are those asked before it. */
	private static void awaitEngineAnswers() throws InterruptedException {
		final boolean[] done = new boolean[1];
		BaseApp.getEngineLoader().submit(0, 3276812, new CytanixMap(), new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				done[0] = true;
			}
		});
		for (int i = 0; i < 3000 && !done[0]; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done[0]);
	}

	/** The races home as the hub opens it (DragonboatActivity.launch with no title and no element). */
	private static Intent openFromHome(int entry) {
		Intent home = new Intent().putExtra("intent_title", (String) null).putExtra("intent_element_code", 0L);
		DragonboatActivity activity = Robolectric.buildActivity(DragonboatActivity.class, home).setup().get();
		activity.findViewById(entry).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void joinListsMergeNearbyRacesMarkJoinedOnesAndOpenDetails() throws InterruptedException {
		Intent intent = openFromHome(R.id.dragon_boat_join_rlyt);
		assertEquals(DragonboatJoinActivity.class.getName(), intent.getComponent().getClassName());
		DragonboatJoinActivity join = Robolectric.buildActivity(DragonboatJoinActivity.class, intent).setup().get();
		awaitEngineAnswers();
		ListView listView = (ListView) join.findViewById(R.id.dragon_boat_join_lv);

		new JoinListCallback(join).callbackProcess(0, list(map(50, 56101), map(50, 56102)));
		new JoinNearbyCallback(join).callbackProcess(0, list(map(50, 56102), map(50, 56103)));
		new JoinMyJoinCallback(join).callbackProcess(0, list(map(50, 56103)));
		new JoinTeamListCallback(join).callbackProcess(0, list(map(50, 56201)));
		awaitEngineAnswers();
		assertEquals(3, listView.getAdapter().getCount());
		assertTrue(text((TextView) listView.getAdapter().getView(2, null, listView)).endsWith("已参加"));

		listView.getAdapter().getView(0, null, listView).performClick();
		Intent detail = shadowOf(join).getNextStartedActivity();
		assertEquals(ElementBoatListActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(56101L, detail.getLongExtra("intent_element_code", 0));
		assertEquals(1, detail.getIntExtra("intent_mode", 0));

		join.onItemClick(null, null, 1, 1);
		assertEquals(1, listView.getAdapter().getCount());

		// A failed answer is told and keeps the races listed.
		new JoinListCallback(join).callbackProcess(-1, null);
		assertEquals("获取比赛列表失败", ShadowToast.getTextOfLatestToast());
		join.onItemClick(null, null, 0, 0);
		assertEquals(3, listView.getAdapter().getCount());
	}

	@Test
	public void nearbyJoinScreenJoinsATeamByItsRow() throws InterruptedException {
		Intent intent = openFromHome(R.id.dragon_boat_gird_join_rlyt);
		DragonboatGirdJoinActivity join = Robolectric.buildActivity(DragonboatGirdJoinActivity.class, intent).setup().get();
		awaitEngineAnswers();
		ListView listView = (ListView) join.findViewById(R.id.dragon_boat_join_lv);
		new JoinListCallback2(join).callbackProcess(0, list(map(50, 56501), map(50, 56502)));
		awaitEngineAnswers();
		assertEquals(2, listView.getAdapter().getCount());

		listView.getAdapter().getView(1, null, listView).performClick();
		awaitEngineAnswers();
		assertEquals("参加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(text((TextView) listView.getAdapter().getView(1, null, listView)).endsWith("已参加"));
		assertTrue(join.resultChanged);
	}

	@Test
	public void companyPickerRefusesAnExpiredRoleAndHandsBackAValidOne() throws InterruptedException {
		Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
		ElementRoleListActivity.start(publish, 251);
		ShadowActivity.IntentForResult opened = shadowOf(publish).getNextStartedActivityForResult();
		ElementRoleListActivity roles = Robolectric.buildActivity(ElementRoleListActivity.class, opened.intent).setup().get();
		awaitEngineAnswers();
		assertEquals(View.VISIBLE, roles.findViewById(R.id.nodata_rly).getVisibility());

		CytanixMap expired = map(50, 56601);
		expired.put(788, 1L);
		CytanixMap valid = map(50, 56602);
		valid.put(739, 3L);
		new RoleRequestCallback(roles).callbackProcess(0, list(expired, valid));
		assertEquals(2, roles.entityListView.getAdapter().getCount());
		roles.onItemClick(null, null, 0, 0);
		assertEquals("您的权限已过期", ShadowToast.getTextOfLatestToast());
		roles.onItemClick(null, null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(roles).getResultCode());
		assertEquals(56602L, shadowOf(roles).getResultIntent().getLongExtra("result_intent_element_code", 0));
		assertEquals(3L, shadowOf(roles).getResultIntent().getLongExtra("result_intent_element_role", 0));
	}

	/** The publish screen as the races home opens it, handed the merchant role of element. */
	private static DragonboatPublishActivity publishAs(long element) throws InterruptedException {
		Intent intent = openFromHome(R.id.dragon_boat_publish_rlyt);
		// The stand-in engine answers the role query with no role, which closes the screen: hold the
		// engine, drop that answer and hand the screen one merchant role instead.
		final CountDownLatch release = new CountDownLatch(1);
		BaseApp.getEngineLoader().submit(0, 3276812, new CytanixMap(), new EngineCallback(true) {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		});
		DragonboatPublishActivity publish = Robolectric.buildActivity(DragonboatPublishActivity.class, intent).setup().get();
		BaseApp.getEngineLoader().reset();
		new PublishNetListener(publish).callbackProcess(0, list(map(50, element)));
		release.countDown();
		awaitEngineAnswers();
		return publish;
	}

	@Test
	public void publishShowsLevelPrizesChecksTheFormAndSendsTheRace() throws InterruptedException {
		DragonboatPublishActivity publish = publishAs(56301);
		assertEquals(56301L, publish.elementCode);

		TextView rank1 = (TextView) publish.findViewById(R.id.dragon_boat_publish_award_rank_1_tv);
		TextView total = (TextView) publish.findViewById(R.id.dragon_boat_publish_award_count_tv);
		assertEquals("50g/人", text(rank1));
		assertEquals("180g", text(total));
		publish.findViewById(R.id.dragon_boat_publish_lv_high_tv).performClick();
		EditText count = (EditText) publish.findViewById(R.id.dragon_boat_publish_count_et);
		count.setText("3");
		assertEquals("200g/人", text(rank1));
		assertEquals("2160g", text(total));
		count.setText("501");
		assertEquals("最大场次为500", ShadowToast.getTextOfLatestToast());
		assertEquals("0g", text(total));

		publish.findViewById(R.id.dragon_boat_publish_ramge_rly).performClick();
		ListView rangeList = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		rangeList.performItemClick(null, 2, 2);
		assertEquals(2, publish.rangeValue);
		assertEquals("二级范围", text((TextView) publish.findViewById(R.id.dragon_boat_publish_range_tv)));

		// 部分可抢: a group is picked (request 1); the range then stays unlimited.
		publish.findViewById(R.id.dragon_boat_publish_rob_rly).performClick();
		ListView robList = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		robList.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("code", 56401L).putExtra("name", "钓友群"));
		assertEquals(56401L, publish.robCode);
		assertEquals(0, publish.rangeValue);
		publish.findViewById(R.id.dragon_boat_publish_ramge_rly).performClick();
		assertEquals("设置部分可抢后，范围固定为\"无限制\"", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.dragon_boat_publish_btn).performClick();
		assertEquals("请输入比赛名称", ShadowToast.getTextOfLatestToast());

		// With a name, rounds and the merchant's own ad picture, the check and the race go out.
		((EditText) publish.findViewById(R.id.dragon_boat_publish_name_et)).setText("端午赛");
		count.setText("2");
		CytanixMap account = new CytanixMap();
		account.put(264, 1L);
		new AccountInfoCallback(publish).callbackProcess(0, account);
		publish.findViewById(R.id.dragon_boat_publish_btn).performClick();
		for (int i = 0; i < 3 && !publish.isFinishing(); i++) {
			awaitEngineAnswers();
		}
		assertEquals("比赛发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());
	}

	/** On the default display a finger types the race's name, scrolls to 发布 and the race goes out. */
	@Test
	public void aFingerNamesTheRaceAndPublishesIt() throws InterruptedException {
		DragonboatPublishActivity publish = publishAs(56701);
		new AccountInfoCallback(publish).callbackProcess(0, map(264, 1L));
		EditText name = (EditText) publish.findViewById(R.id.dragon_boat_publish_name_et);
		assertTrue(SelectReTransmitActivityTest.fingerOn(publish.getWindow(), name));
		assertTrue(name.isFocused());
		name.getText().append("龙舟赛");
		View send = publish.findViewById(R.id.dragon_boat_publish_btn);
		boolean sent = false;
		for (int i = 0; i < 10 && !(sent = SelectReTransmitActivityTest.fingerOn(publish.getWindow(), send)); i++) {
			SelectReTransmitActivityTest.fingerDrags(publish.getWindow(), publish.findViewById(android.R.id.content), true);
		}
		assertTrue(sent);
		for (int i = 0; i < 3 && !publish.isFinishing(); i++) {
			awaitEngineAnswers();
		}
		assertEquals("比赛发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());
	}
}
