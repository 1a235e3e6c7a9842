package com.cytanix.app.circle.circlehook.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehook.NoConfirmActivity;
import com.cytanix.app.circle.circlehook.entity.CircleHookEntitySelectActivity;
import com.cytanix.app.circle.circlehook.entity.CircleWorkAddressBookActivity;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Fish letter (nothing in the tree opens the screen, so a plain intent does): receivers come from the
 * friend picker; fish grams and text are checked; the letter goes to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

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

	/** Answers the last address-book query of the given type with rows (member code, department code, name). */
	private void answerContacts(int type, long[][] rows) {
		for (int i = ins.size() - 1; i >= 0; i--) {
			if (ins.get(i) == InsWork.WORK_GETBRANCHANDWORKER && sent.get(i).getLong(-30432) == type) {
				ArrayList<CytanixMap> list = new ArrayList<CytanixMap>();
				for (long[] row : rows) {
					CytanixMap map = new CytanixMap();
					map.put(661, row[0]);
					map.put(2577, row[1]);
					map.put(256, "row " + row[0] + "/" + row[1]);
					list.add(map);
				}
				CytanixMap reply = new CytanixMap();
				reply.putList_CytanixMap(651, list);
				((LogicCallback) callbacks.get(i)).callbackProcess(0, reply);
				return;
			}
		}
		throw new AssertionError("no query of type " + type);
	}

	private static void confirm(PublishActivity screen) throws InterruptedException {
		// taps within half a second count as one (AndroidUtil.isFastClick reads the wall clock)
		Thread.sleep(600);
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
	}

	@Test
	public void wordsLetterToPickedFriends() throws Exception {
		PublishActivity screen = Robolectric.buildActivity(PublishActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View words = ((WordsPublishFragment) screen.pages.get(0)).getView();
		Button contacts = (Button) words.findViewById(R.id.letter_contacts_btn);
		EditText text = (EditText) words.findViewById(R.id.letter_words_et);
		EditText number = (EditText) words.findViewById(R.id.letter_number_et);

		contacts.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SelectFriendActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(103, pick.requestCode);

		text.setText("hello fish");
		confirm(screen);
		assertEquals("请选择联系人！", ShadowToast.getTextOfLatestToast());

		Intent picked = new Intent().putExtra("codelist", new ArrayList<Long>(Arrays.asList(3101L, 3102L)));
		screen.onActivityResult(103, 100, picked);
		assertEquals("2", contacts.getText().toString());

		number.setText("5");
		confirm(screen);
		assertEquals("鱼数最少为10g/人", ShadowToast.getTextOfLatestToast());
		assertTrue(ins.isEmpty());
		assertFalse(screen.isFinishing());

		number.setText("20");
		confirm(screen);
		assertEquals(1, ins.size());
		CytanixMap letter = sent.get(0);
		assertEquals("hello fish", letter.getString(658));
		assertEquals(20, letter.getLong(339));
		assertEquals(Arrays.asList(3101L, 3102L), letter.getList_Long(661));
		assertTrue(screen.isFinishing());
		// the letter's answer is told once the screen has closed
		((LogicCallback) callbacks.get(0)).callbackProcess(0, new CytanixMap());
		assertEquals("鱼信已发出", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voiceLetterNeedsItsOwnPickAndARecording() throws Exception {
		PublishActivity screen = Robolectric.buildActivity(PublishActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		screen.pagingViewPager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, screen.currentType);

		// a pick made for the words page does not count for the voice page
		screen.onActivityResult(103, 100, new Intent().putExtra("codelist", new ArrayList<Long>(Arrays.asList(3103L))));
		confirm(screen);
		assertEquals("请选择联系人！", ShadowToast.getTextOfLatestToast());

		screen.onActivityResult(104, 100, new Intent().putExtra("codelist", new ArrayList<Long>(Arrays.asList(3103L))));
		confirm(screen);
		assertEquals("请录制语音！", ShadowToast.getTextOfLatestToast());
		assertTrue(ins.isEmpty());

		// the record button hands the page a finished recording
		((SoundPublishFragment) screen.pages.get(1)).onRecordFinished("/cache/3104amr", 3000L);
		confirm(screen);
		CytanixMap letter = sent.get(ins.lastIndexOf(1638400 + 40));
		assertEquals("/cache/3104amr", letter.getString(656));
		assertEquals(3000, letter.getLong(664));
		assertEquals(Arrays.asList(3103L), letter.getList_Long(661));
	}

	@Test
	public void wordsLetterToTheMembersOfADepartment() throws Exception {
		PublishActivity screen = Robolectric.buildActivity(PublishActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View words = ((WordsPublishFragment) screen.pages.get(0)).getView();
		words.findViewById(R.id.letter_entity_btn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CircleHookEntitySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(103, pick.requestCode);

		// the organisation's address book: a department row picks the department
		CircleWorkAddressBookActivity book = Robolectric.buildActivity(CircleWorkAddressBookActivity.class,
				new Intent().putExtra("key_entity_code", 3300L)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		answerContacts(3, new long[][] {{0L, 31L}, {0L, 32L}});
		ListView departments = (ListView) book.getSupportFragmentManager().getFragments().get(0).getView();
		assertEquals(2, departments.getCount());
		departments.performItemClick(null, 1, 1);
		assertEquals(105, shadowOf(book).getResultCode());
		Intent picked = shadowOf(book).getResultIntent();
		assertEquals(3300L, picked.getLongExtra("entity", 0));

		// the department's members become the receivers
		screen.onActivityResult(103, 105, picked);
		answerContacts(4, new long[][] {{3301L, 32L}, {0L, 33L}, {3302L, 32L}});
		assertEquals("2", ((Button) words.findViewById(R.id.letter_contacts_btn)).getText().toString());

		((EditText) words.findViewById(R.id.letter_words_et)).setText("to the pond team");
		confirm(screen);
		CytanixMap letter = sent.get(ins.lastIndexOf(1638400 + 40));
		assertEquals(2, letter.getLong(660));
		assertEquals(3300L, letter.getLong(368));
		assertEquals(Arrays.asList(3301L, 3302L), letter.getList_Long(661));
	}

	@Test
	public void aPullDownOnTheUnconfirmedReceiversEnds() {
		// Nothing in the tree opens the unconfirmed receivers either: a plain intent with them.
		NoConfirmActivity unconfirmed = Robolectric.buildActivity(NoConfirmActivity.class,
				new Intent().putExtra("receivers", new ArrayList<Long>(Arrays.asList(3401L, 3402L)))).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View list = unconfirmed.findViewById(R.id.lv_cycle);
		SelectReTransmitActivityTest.fingerDrags(unconfirmed.getWindow(), list, false);
		assertFalse(((PullToRefreshBase) unconfirmed.findViewById(R.id.refresh_cycle)).isRefreshing());
	}
}
