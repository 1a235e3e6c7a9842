package com.cytanix.app.shezhi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Abnormal state from the account screen: without secretaries it sends the user to add one; the secretary grid adds
 * and opens chats; with a secretary stored the state screen lists it and checks the dynamic password's form.
 */
@RunWith(RobolectricTestRunner.class)
public class MySecretaryActivityTest {

	private CytanixApplication app;

	@Before
	public void signedIn() {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(12345678L);
		FriendDataHelper.setSecretaries(app, new long[] { 0, 0, 0 });
		SettingsStore.saveLastTime(app, 11, 1); // the account is in the abnormal state
	}

	private static GridView layOut(Activity a) {
		GridView grid = (GridView) a.findViewById(R.id.gv_main);
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 1080, 1920);
		shadowOf(Looper.getMainLooper()).idle();
		return grid;
	}

	@Test
	public void addSecretaryThenTheStateScreenListsItAndChecksThePassword() {
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.rlyt_state).performClick();
		Intent stateIntent = shadowOf(account).getNextStartedActivity();
		assertEquals(ChangeStateActivity.class.getName(), stateIntent.getComponent().getClassName());
		ActivityController<ChangeStateActivity> stateCtl = Robolectric.buildActivity(ChangeStateActivity.class, stateIntent).setup();
		ChangeStateActivity state = stateCtl.get();
		assertEquals(View.VISIBLE, state.findViewById(R.id.btn_shezhi_secretary).getVisibility());
		state.findViewById(R.id.btn_shezhi_secretary).performClick();
		Intent secIntent = shadowOf(state).getNextStartedActivity();
		assertEquals(MySecretaryActivity.class.getName(), secIntent.getComponent().getClassName());

		MySecretaryActivity sec = Robolectric.buildActivity(MySecretaryActivity.class, secIntent).setup().get();
		GridView grid = layOut(sec);
		assertEquals(3, grid.getAdapter().getCount());
		View first = grid.getChildAt(0);
		assertEquals("添加", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		first.findViewById(R.id.view_grid).performClick();
		Intent add = shadowOf(sec).getNextStartedActivity();
		assertEquals("com.cytanix.app.yuyou.select.YuyouAddSecretaryActivity", add.getComponent().getClassName());
		assertArrayEquals(new long[] { 0, 0, 0 }, add.getLongArrayExtra("info"));

		// the add screen stored a secretary and answered 805: the grid reloads, the new cell opens a chat
		FriendDataHelper.setSecretaries(app, new long[] { 2001L, 0, 0 });
		shadowOf(sec).receiveResult(add, 805, null);
		grid = layOut(sec);
		grid.getChildAt(0).findViewById(R.id.view_grid).performClick();
		Intent chat = shadowOf(sec).getNextStartedActivity();
		assertEquals(2001L, ((ChatParams) chat.getSerializableExtra("ChatParams")).lSenderCode);

		shadowOf(state).receiveResult(secIntent, Activity.RESULT_OK, null);
		assertEquals(View.GONE, state.findViewById(R.id.btn_shezhi_secretary).getVisibility());
		assertEquals(1, ((GridView) state.findViewById(R.id.gv_main)).getAdapter().getCount());

		EditText pwd = (EditText) state.findViewById(R.id.et_shezhi_trends);
		pwd.setText("12345");
		state.findViewById(R.id.app_iv_search).performClick();
		assertEquals("动态密码必须是6位数字", ShadowToast.getTextOfLatestToast());
		pwd.setText("12345a");
		state.findViewById(R.id.app_iv_search).performClick();
		assertEquals("动态密码只能是数字", ShadowToast.getTextOfLatestToast());
	}

	/** The server's answers to a dynamic password: wrong and expired keep the screen, success lifts the state. */
	@Test
	public void answersToTheDynamicPassword() {
		ChangeStateActivity state = Robolectric.buildActivity(ChangeStateActivity.class).setup().get();
		state.isFlash = true;
		new ChangeStateCallback(state).onResult(0, 272);
		assertEquals("动态密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(false, state.isFlash);
		new ChangeStateCallback(state).onResult(0, 8);
		assertEquals("动态密码已过期", ShadowToast.getTextOfLatestToast());
		assertEquals(false, state.isFinishing());
		new ChangeStateCallback(state).onResult(0, 0);
		assertEquals("解除异常状态成功", ShadowToast.getTextOfLatestToast());
		assertEquals(808, shadowOf(state).getResultCode());
		assertTrue(state.isFinishing());
	}
}
