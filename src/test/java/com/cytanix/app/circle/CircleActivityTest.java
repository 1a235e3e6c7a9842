package com.cytanix.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.MsgRankConstants;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.MessageActivity;
import com.cytanix.app.circle.circlerank.outbox.HomeOutboxModel;
import com.cytanix.app.circle.circlerank.outbox.OutboxActivity;
import com.cytanix.app.circle.circlework.publish.CircleWorkPublishActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.CyclesProvider;
import com.cytanix.util.provider.tables.Cycles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The newer circle opened as CircleActivity.start opens it (nothing in the tree calls it): header pages,
 * posts, live updates of this circle only, the outbox badge, the messages menu and publishing a post.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

	private static final long CIRCLE = 7328001L;

	private final List<Integer> ins = new ArrayList<Integer>();
	private final List<CytanixMap> sent = new ArrayList<CytanixMap>();
	private final List<Object> callbacks = new ArrayList<Object>();
	private Object realLoader;

	private static Field loaderField() throws Exception {
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		return loader;
	}

	@Before
	public void recordEngine() throws Exception {
		realLoader = loaderField().get(null);
		loaderField().set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				callbacks.add(callback);
			}
		});
	}

	@After
	public void restoreEngine() throws Exception {
		loaderField().set(null, realLoader);
	}

	private void answer(int cmd, CytanixMap reply) {
		((LogicCallback) callbacks.get(ins.lastIndexOf(cmd))).callbackProcess(0, reply);
	}

	private static CytanixMap listOf(CytanixMap... rows) {
		ArrayList<CytanixMap> list = new ArrayList<CytanixMap>();
		for (CytanixMap row : rows) {
			list.add(row);
		}
		CytanixMap map = new CytanixMap();
		map.putList_CytanixMap(651, list);
		return map;
	}

	private static CytanixMap post(long circle, long code, String text) {
		CytanixMap post = new CytanixMap();
		post.put(290, circle);
		post.put(-32757, code);
		post.put(-32764, "渔友" + code);
		post.put(658, text);
		return post;
	}

	private static void rankUpdate(int type, Object payload) {
		Bundle bundle = new Bundle();
		bundle.putInt("rank_broadcast", type);
		bundle.putSerializable("rank_msg", (java.io.Serializable) payload);
		MsgRankConstants.sendCircleMsgBroadByCycle(0, 3, bundle);
	}

	private static void settle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private CircleActivity open() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		CircleActivity.start(caller, CIRCLE, 3);
		Intent open = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(CircleActivity.class, open).setup().get();
	}

	@Test
	public void fewerPagesTakeIdsPastTheOldOnes() {
		ViewpagerFragmentAdapter pages = new ViewpagerFragmentAdapter(null, 10, null);
		pages.setNewCount(3);
		assertTrue(pages.getItemId(0) >= 10);
	}

	@Test
	public void feedShowsPagesPostsAndOnlyThisCirclesUpdates() throws Exception {
		CircleActivity circle = open();
		assertEquals(CIRCLE, sent.get(ins.indexOf(1638400 + 21)).getLong(290));
		assertEquals(3L, sent.get(ins.indexOf(1638400 + 28)).getLong(292));

		CytanixMap page1 = new CytanixMap();
		page1.put(290, 9001L);
		page1.put(48, 51L);
		CytanixMap page2 = new CytanixMap();
		page2.put(290, 9002L);
		page2.put(48, 52L);
		answer(1638400 + 28, listOf(page1, page2));
		assertEquals(2, ((LinearLayout) circle.findViewById(R.id.pager_lly)).getChildCount());

		answer(1638400 + 21, listOf(post(CIRCLE, 11L, "今天出海"), post(CIRCLE, 12L, "收网")));
		ListView list = (ListView) circle.findViewById(R.id.lv_cycle);
		assertEquals(2, circle.adapter.getCount());
		assertEquals(2 + list.getHeaderViewsCount(), list.getAdapter().getCount());

		// A pull down asks for what is newer than the newest post.
		circle.refreshData();
		assertEquals(11L, sent.get(ins.lastIndexOf(1638400 + 21)).getLong(670));

		// Another circle's post is not shown; this circle's new post goes on top.
		rankUpdate(2, post(7328999L, 13L, "别的圈"));
		rankUpdate(2, post(CIRCLE, 14L, "新鱼获"));
		for (int i = 0; i < 300 && circle.adapter.getCount() < 3; i++) {
			settle(1);
		}
		settle(20);
		assertEquals(3, circle.adapter.getCount());
		assertEquals("新鱼获", ((CytanixMap) circle.adapter.getItem(0)).getString(658));

		// The outbox count shows the send icon, which opens the outbox of the home circle.
		CytanixMap count = new CytanixMap();
		count.put(290, CIRCLE);
		count.put(669, 2L);
		rankUpdate(11, count);
		View send = circle.findViewById(R.id.app_common_bar_right_two_iv);
		for (int i = 0; i < 300 && !send.hasOnClickListeners(); i++) {
			settle(1);
		}
		send.performClick();
		Intent outbox = shadowOf(circle).getNextStartedActivity();
		assertEquals(OutboxActivity.class.getName(), outbox.getComponent().getClassName());
		assertEquals(HomeOutboxModel.class.getName(), outbox.getStringExtra("intent_model_class_name"));
	}

	@Test
	public void menuOpensTheCirclesMessagesWhichCanBeCleared() {
		Application app = RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 7328050L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);
		for (int i = 0; i < 2; i++) {
			ContentValues row = new ContentValues();
			row.put(Cycles.CycleMessage.TYPE, 3);
			row.put(Cycles.CycleMessage.SENDERCODE, 7328060L + i);
			row.put(Cycles.CycleMessage.COMMENT, "赞" + i);
			app.getContentResolver().insert(Cycles.CycleMessage.CONTENT_URI, row);
		}
		ContentValues work = new ContentValues();
		work.put(Cycles.CycleMessage.TYPE, 2);
		work.put(Cycles.CycleMessage.COMMENT, "工作圈的");
		app.getContentResolver().insert(Cycles.CycleMessage.CONTENT_URI, work);

		CircleActivity circle = open();
		circle.findViewById(R.id.menu_iv).performClick();
		ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		menu.performItemClick(null, 0, 0);
		Intent messages = shadowOf(circle).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());

		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, messages).setup().get();
		ListView rows = (ListView) screen.findViewById(R.id.cycle_message_lv);
		assertEquals(2, rows.getAdapter().getCount());
		screen.findViewById(R.id.common_title_right_iv).performClick();
		// Cancel keeps the messages, confirm clears this circle's only.
		findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
		assertEquals(2, rows.getAdapter().getCount());
		screen.findViewById(R.id.common_title_right_iv).performClick();
		findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(1, app.getContentResolver().query(Cycles.CycleMessage.CONTENT_URI, null, null, null, null).getCount());
	}

	@Test
	public void editIconPublishesTextButNotAnEmptyPost() throws Exception {
		CircleActivity circle = open();
		circle.findViewById(R.id.app_common_bar_right_iv).performClick();
		Intent publish = shadowOf(circle).getNextStartedActivity();
		assertEquals(CircleWorkPublishActivity.class.getName(), publish.getComponent().getClassName());

		CircleWorkPublishActivity screen = Robolectric.buildActivity(CircleWorkPublishActivity.class, publish).setup().get();
		Thread.sleep(600);
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("不能发送空的消息", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, ins.indexOf(1638400 + 20));

		((EditText) screen.findViewById(R.id.circle28_publish_et)).setText("晚上有鱼汛");
		Thread.sleep(600);
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		CytanixMap post = sent.get(ins.indexOf(1638400 + 20));
		assertEquals("晚上有鱼汛", post.getString(658));
		assertEquals(CIRCLE, post.getLong(290));
		assertEquals(3L, post.getLong(292));
		answer(1638400 + 20, new CytanixMap());
		assertTrue(screen.isFinishing());
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View findButton(View view, String text) {
		if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findButton(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
