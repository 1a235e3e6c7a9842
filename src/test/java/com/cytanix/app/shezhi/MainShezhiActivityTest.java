package com.cytanix.app.shezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.shezhi.account.ChangePasswordActivity;
import com.cytanix.app.shezhi.xiaoxi.MessageReminderActivity;
import com.cytanix.util.ViewIds;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.CarTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Settings: the rows open their screens, the message reminder screen shows the stored switches, and the password
 * form asks in the order its checks read.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShezhiActivityTest {

	private CytanixApplication app;

	@Before
	public void signedIn() {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		// Offline: no request leaves the test.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(123456L);
	}

	private static String nextScreen(MainShezhiActivity screen, int row) {
		screen.findViewById(row).performClick();
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rowsOpenMessageAndPrivacySettings() {
		MainShezhiActivity screen = Robolectric.buildActivity(MainShezhiActivity.class).setup().get();
		assertEquals(MessageReminderActivity.class.getName(), nextScreen(screen, R.id.rl_xiaoxi));
		assertEquals(YufangPrivacyActivity.class.getName(), nextScreen(screen, R.id.rl_safe));
	}

	@Test
	public void reminderSwitchesFollowTheStoredFlags() {
		// bit 6 notifications, bit 4 sound prompt, bit 5 vibration (off)
		FriendDataHelper.setAttrib2(app, (short) (1 << 6 | 1 << 4));
		MessageReminderActivity screen = Robolectric.buildActivity(MessageReminderActivity.class).setup().get();
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.iv_isallow_notify).getTag());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llyt_reminder).getVisibility());
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.cb_notify_prompt).getTag());
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.cb_notify_vibrate).getTag());

		// With notifications off the sub-switches are hidden.
		FriendDataHelper.setAttrib2(app, (short) (1 << 4));
		screen = Robolectric.buildActivity(MessageReminderActivity.class).setup().get();
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.iv_isallow_notify).getTag());
		assertEquals(View.GONE, screen.findViewById(R.id.llyt_reminder).getVisibility());
	}

	@Test
	public void privacySwitchesFollowTheStoredFlags() {
		// bAttrib: bit 1 phone search on, bit 2 strangers' view off, bit 0 contact match on.
		FriendDataHelper.setAttrib(app, (byte) 0x03);
		// sAttrib2: bit 2 verification on, bit 9 set hides the sign, bits 0-1 clear: anyone may add me to groups.
		FriendDataHelper.setAttrib2(app, (short) (1 << 2 | 1 << 9));
		YufangPrivacyActivity screen = Robolectric.buildActivity(YufangPrivacyActivity.class).setup().get();
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.iv_isallow_phone).getTag());
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.iv_isallow_cycle).getTag());
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.iv_isallow_tongxunlu).getTag());
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.iv_isallow_mycheck).getTag());
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.iv_isallow_sign).getTag());
		assertEquals("允许任何人加我进群", ((TextView) screen.findViewById(R.id.tv_name_goqun)).getText().toString());
	}

	/** A view's place in the dialog: left and top from its window's root. */
	private static int[] place(View v, View root) {
		int[] at = new int[2];
		for (View p = v; p != root; p = (View) p.getParent()) {
			at[0] += p.getLeft();
			at[1] += p.getTop();
		}
		return at;
	}

	/** The exit row's question stands above its answers, 取消 and 确认 side by side. */
	@Test
	public void exitAsksAboveItsTwoAnswers() {
		MainShezhiActivity screen = Robolectric.buildActivity(MainShezhiActivity.class).setup().get();
		screen.findViewById(R.id.btn_shezhi_exit).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		View root = ask.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		View question = ask.findViewById(ViewIds.content), cancel = ask.findViewById(ViewIds.cancel), confirm = ask.findViewById(ViewIds.confirm);
		assertTrue(place(question, root)[1] + question.getHeight() <= place(cancel, root)[1]);
		assertEquals(place(cancel, root)[1], place(confirm, root)[1]);
		assertTrue(place(cancel, root)[0] + cancel.getWidth() <= place(confirm, root)[0]);
	}

	private static void fields(View v, List<EditText> out) {
		if (v instanceof EditText) {
			out.add((EditText) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fields(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** Filled top to bottom with original, dynamic code, new and new again, the form passes its checks and sends. */
	@Test
	public void passwordFormFilledTopToBottomIsSent() {
		YufangPrivacyActivity privacy = Robolectric.buildActivity(YufangPrivacyActivity.class).setup().get();
		privacy.findViewById(R.id.rl_change_pwd).performClick();
		ChangePasswordActivity form = Robolectric.buildActivity(ChangePasswordActivity.class,
				shadowOf(privacy).getNextStartedActivity()).setup().get();
		View root = form.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		List<EditText> shown = new ArrayList<EditText>();
		fields(root, shown);
		shown.sort(Comparator.comparingInt(f -> { int[] xy = new int[2]; f.getLocationInWindow(xy); return xy[1]; }));
		String[] answers = { "oldpass1", "123456", "newpass2", "newpass2" };
		for (int i = 0; i < answers.length; i++) shown.get(i).setText(answers[i]);
		form.findViewById(R.id.app_iv_search).performClick();
		// every check passed, so the request went out; offline it fails at once with the screen's failure message
		assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
	}

	/** 通用's 换车 with two cars stored: each page of the car picker holds its car alone, the one answer row stands
	 * under the pager, and the page counter reads on one line. */
	@Test
	public void carPickerPagesHoldTheirCarOverOneAnswerRow() {
		MainShezhiActivity screen = Robolectric.buildActivity(MainShezhiActivity.class).setup().get();
		screen.findViewById(R.id.rl_set).performClick();
		YufangTongyongSetActivtiy general = Robolectric.buildActivity(YufangTongyongSetActivtiy.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		for (int i = 1; i <= 2; i++) {
			ContentValues car = new ContentValues();
			car.put("lPlayerCode", app.getAccountCode());
			car.put("l4S", 9100L + i);
			car.put("iIndex", i << 20);
			car.put("sLogo", i);
			car.put("strModel", "A9100" + i);
			app.getContentResolver().insert(CarTable.CarInfo.CONTENT_URI, car);
		}
		// the car list synced, as the 换车 row's request answers
		new FishCarListCallback(general).onResult(0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		View root = picker.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		ViewPager pager = (ViewPager) picker.findViewById(R.id.myViewpager);
		assertTrue(pager.getChildCount() > 0);
		assertNull(pager.findViewById(R.id.btn_ok));
		View ok = picker.findViewById(R.id.btn_ok), current = picker.findViewById(R.id.tv_currentcar), all = picker.findViewById(R.id.tv_carnumall);
		assertTrue(place(pager, root)[1] + pager.getHeight() <= place(ok, root)[1] && ok.getWidth() > 0);
		assertEquals(place(current, root)[1], place(all, root)[1]);
		assertTrue(place(current, root)[0] + current.getWidth() <= place(all, root)[0]);
	}
}
