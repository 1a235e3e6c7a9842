package com.cytanix.app;

import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;

import com.cytanix.app.daemon.DaemonService;
import com.cytanix.app.daemon.DaemonStepService;
import com.cytanix.app.daemon.step.StepManager;
import com.cytanix.app.login.AccountPreferences;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.app.navigate.AppstartActivity;
import com.cytanix.app.navigate.NavActivity;
import com.cytanix.app.service.CytanixService;
import com.cytanix.app.shezhi.MainShezhiActivity;
import com.cytanix.app.yuchao.YuchaoFragment;
import com.cytanix.app.yulong.YulongMasterFragment;
import com.cytanix.app.yuquan.fragment.YuquanFragment;
import com.cytanix.app.yuxi.YuxiMasterFragment;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.app.yuxin.YuxinFragment;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.PromptDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.stream.IntStream;

import standin.LoopbackServer;

/**
 * Launcher → login through the stand-in server (its address typed into the login screen's hidden server field) →
 * first-login guide → main screen, which starts the step service and uploads the steps, and whose five tabs each
 * open; an empty account is refused with the registration server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	private LoopbackServer server;

	@Before
	public void startServer() throws Exception {
		server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		bindService();
	}

	public static void bindService() {
		// The application binds its service (its own process on a device); here the binding is pointed at the
		// service built in this process, and the application starts it again.
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		Intent bind = new Intent(app, CytanixService.class);
		CytanixService service = Robolectric.buildService(CytanixService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, CytanixService.class),
				service.onBind(bind));
		app.startCytanixService();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		com.cytanix.app.message.SocketReceiveTest.stopConnection((CytanixApplication) RuntimeEnvironment.getApplication());
	}

	public static Intent next(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	public static Activity openLoginFromLauncher() {
		Activity start = Robolectric.buildActivity(AppstartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(LoginActivity.class, next(start, LoginActivity.class)).setup().get();
	}

	/** Types account, password and the stand-in's address, taps login, waits for the answer. */
	public static void login(LoopbackServer server, Activity login, String account, String pwd) throws Exception {
		((EditText) login.findViewById(R.id.et_account)).setText(account);
		((EditText) login.findViewById(R.id.et_passwd)).setText(pwd);
		((EditText) login.findViewById(R.id.et_ip)).setText("127.0.0.1:" + server.getPort());
		View button = login.findViewById(R.id.login_btn_login);
		button.performClick();
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (button.getVisibility() == View.VISIBLE || shadowOf(login).peekNextStartedActivity() != null) {
				return;
			}
			Thread.sleep(50);
		}
	}

	/** The next started service of that class (others started before it are passed over). */
	private static Intent startedService(Class<?> cls) {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		throw new AssertionError(cls.getName() + " not started");
	}

	/** First login: the guide pages, whose last page opens the main screen. */
	public static MainBaseActivity homeFromGuide(Activity login) {
		Activity guide = Robolectric.buildActivity(NavActivity.class, next(login, NavActivity.class)).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.myViewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class, next(guide, MainBaseActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void typedAccountLogsInAndTheMainScreenOpensItsTabs() throws Exception {
		// a position change (type 214) the stand-in holds for the user, fetched by the login itself (its list of
		// acks answered once the login screen is done)
		server.message(8101L, 2003L, server.code("+8613800000001"), 214, 0, LoopbackServer.field(386, new byte[] {1}));
		CountDownLatch acks = server.hold(LoopbackServer.ACKS);
		Activity login = openLoginFromLauncher();
		login(server, login, "13800000001", "secret");
		acks.countDown();
		assertTrue(server.received.contains(LoopbackServer.REGISTER));
		assertTrue(server.received.contains(LoopbackServer.LOGIN));
		// The background connection: the session holds the heartbeat port of the server table, heartbeats reach it.
		for (int i = 0; i < 600 && server.heartbeats == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(server.heartbeats > 0);
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		String address = app.cachePath;

		MainBaseActivity home = homeFromGuide(login);
		// its row shows in the messages tab
		Callable<Boolean> listed = () -> IntStream.range(0, YuxinFragment.sharedChatAdapter.getCount())
				.anyMatch(i -> "黑名单".equals(((YuxinItemData) YuxinFragment.sharedChatAdapter.getItem(i)).strTitle));
		PersonChatActivityTest.await(listed);
		assertTrue(listed.call());
		// The home screen hands the session to the service again (65534, from its own thread); the service keeps the
		// heartbeat port and the server address, so the heartbeats every 29 s go on reaching the stand-in.
		for (int i = 0; i < 600 && !(home.needServiceCheck && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t instanceof MainBaseThread)); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(home.needServiceCheck);
		assertEquals(server.getPort(), app.getAppId());
		assertEquals("127.0.0.1:" + server.getPort(), address);
		assertEquals(address, app.cachePath);

		// The account known, its third-party services start: the daemon (which starts the step service; its own
		// start command calls startForeground without a notification, which Robolectric refuses), the step
		// service counting for the account, and a step upload to the engine.
		startedService(DaemonService.class);
		Robolectric.buildService(DaemonStepService.class).create().startCommand(0, 1);
		assertTrue(StepManager.isStepEnabled());
		for (int i = 0; i < 600 && SettingSPUtil.getLong("step_upload_lasttime") == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(SettingSPUtil.getLong("step_upload_lasttime") > 0);
		MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		assertTrue(tabs.getCurrentFragment() instanceof YuxinFragment);
		int[] items = { R.id.llyt_yuquan, R.id.llyt_bottomcenter, R.id.llyt_yuzai, R.id.llyt_yulong, R.id.llyt_yuyou };
		Class<?>[] fragments = { YuquanFragment.class, YuxiMasterFragment.class, YuchaoFragment.class,
				YulongMasterFragment.class, YuxinFragment.class };
		for (int i = 0; i < items.length; i++) {
			home.findViewById(items[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment tab = tabs.getCurrentFragment();
			assertEquals(fragments[i], tab.getClass());
			assertNotNull(tab.getClass().getName(), tab.getView());
		}
	}

	/** An account an earlier login saved: the login screen opens on it with the typed field hidden, and logs in with its number. */
	@Test
	public void theSavedAccountLogsInWithItsNumber() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		// what saveLogin keeps after a phone login
		AccountPreferences.upsertAccount(app, "setting", LoginActivity.SAVEACCOUNTMESSAGE, LoginActivity.SAVECODEMESSAGE,
				"+86 13800000001", "100001");
		app.getSharedPreferences("setting", 0).edit().putString(LoginActivity.LASTPHONE, "+86 13800000001").commit();
		Activity login = openLoginFromLauncher();
		assertFalse(login.findViewById(R.id.et_account).isShown());
		assertEquals("+86 13800000001", ((TextView) login.findViewById(R.id.tv_lastphone)).getText().toString());
		login(server, login, "", "secret");	// nothing goes into the hidden field
		next(login, NavActivity.class);
		// AccountService keeps the server it got for the account key it registered
		assertTrue(app.getSharedPreferences("loginAccount", 0).contains("code+8613800000001"));
	}

	/** Deleting an account from the history the head opens leaves the others in the order shown: the latest first. */
	@Test
	public void aDeletedHistoryAccountLeavesTheOthersInOrder() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		for (String account : new String[] { "13800000011", "13800000012", "13800000013" }) {
			AccountPreferences.upsertAccount(app, "setting", LoginActivity.SAVEACCOUNTMESSAGE, LoginActivity.SAVECODEMESSAGE,
					account, account.substring(8));
		}
		Activity login = openLoginFromLauncher();
		login.findViewById(R.id.iv_head).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cytanix_dialog_listview);
		rows.getChildAt(1).findViewById(R.id.deleteAccount).performClick();	// 13800000012
		login.findViewById(R.id.iv_head).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cytanix_dialog_listview);
		assertEquals("13800000013", ((TextView) rows.getChildAt(0).findViewById(R.id.cytanix_dialog_tv_content)).getText().toString());
		assertEquals("13800000011", ((TextView) rows.getChildAt(1).findViewById(R.id.cytanix_dialog_tv_content)).getText().toString());
	}

	/** A login keeps its password in no form that gives it back: not its bytes in hex, as the kept field held them. */
	@Test
	public void aLoginKeepsNoRecoverablePassword() throws Exception {
		Activity login = openLoginFromLauncher();
		login(server, login, "13800000001", "secret");
		next(login, NavActivity.class);
		String kept = login.getSharedPreferences("setting", 0).getString("lastLoginPwd", null);
		assertNotNull(kept);
		assertFalse(kept.contains("736563726574"));	// "secret" in hex
	}

	@Test
	public void anEmptyAccountIsRefusedWithTheAppsMessage() throws Exception {
		Activity login = openLoginFromLauncher();
		login(server, login, "", "secret");
		assertTrue(server.received.contains(LoopbackServer.REGISTER));
		assertFalse(server.received.contains(LoopbackServer.LOGIN));
		assertNull(shadowOf(login).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// 31: no such account, the registration server's answer for an account key without a number
		String expected = StatusMessages.getStatusText(login, 31, 1);
		TextView shown = (TextView) dialog.getClass().getMethod("getContentView").invoke(dialog);
		assertEquals(expected, shown.getText().toString());
	}

	/** 退出登录 by finger from the messages tab's settings: the server is told, the home screen closes on the result and
	 * opens the login screen, and after another user's login that user's home screen is the only one open. */
	@Test
	public void loggingOutClosesTheHomeScreenAndTheNextUsersIsTheOnlyOne() throws Exception {
		server.account("+8613800000002", "other");
		Activity login = openLoginFromLauncher();
		login(server, login, "13800000001", "secret");
		MainBaseActivity first = homeFromGuide(login);
		assertTrue(fingerOn(first.getWindow(), first.findViewById(R.id.chat_iv_back)));
		Intent opened = next(first, MainShezhiActivity.class);
		Activity settings = Robolectric.buildActivity(MainShezhiActivity.class, opened).setup().get();
		assertTrue(fingerOn(settings.getWindow(), settings.findViewById(R.id.btn_shezhi_exit)));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(fingerOn(ask.getWindow(), ask.findViewById(ViewIds.confirm)));
		PersonChatActivityTest.await(settings::isFinishing);
		// the server is told, and settings hands 803 (logged out) back to the home screen
		assertTrue(server.received.contains(134381571));
		assertEquals(803, shadowOf(settings).getResultCode());
		shadowOf(first).receiveResult(opened, 803, null);
		assertTrue(first.isFinishing());
		Activity again = Robolectric.buildActivity(LoginActivity.class, next(first, LoginActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// the saved account shows; 手机号登录 from the other logins opens the typed field
		assertTrue(fingerOn(again.getWindow(), again.findViewById(R.id.tv_otherlogin)));
		Dialog ways = ShadowDialog.getLatestDialog();
		assertTrue(fingerOn(ways.getWindow(), ((ListView) ways.findViewById(R.id.cytanix_dialog_listview)).getChildAt(0)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		login(server, again, "13800000002", "other");
		MainBaseActivity second = homeFromGuide(again);
		assertEquals(server.code("+8613800000002"), ((CytanixApplication) second.getApplication()).getAccountCode());
		assertFalse(second.isFinishing());
	}

	/** Back on the messages tab puts the app in the background: the home screen stays open. */
	@Test
	public void backOnTheHomeScreenKeepsItOpen() throws Exception {
		Activity login = openLoginFromLauncher();
		login(server, login, "13800000001", "secret");
		MainBaseActivity home = homeFromGuide(login);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
	}

	/** A server answer that the account has expired (7), to the room the messages tab asks for: the dialog's 确认 opens
	 * the login screen, and the saved account logs in again to its home screen. */
	@Test
	public void anExpiredAccountLogsInAgainFromTheDialog() throws Exception {
		server.refuse(134578177, 7);
		Activity login = openLoginFromLauncher();
		login(server, login, "13800000001", "secret");
		MainBaseActivity home = homeFromGuide(login);
		PersonChatActivityTest.storeFriend(7138101L, "鱼友甲");
		PersonChatActivityTest.storeFriend(7138102L, "鱼友乙");
		PersonChatActivityTest.pickFromMessagesTab(home, 7138101L, 7138102L);
		PersonChatActivityTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm) != null);
		PromptDialog expired = (PromptDialog) ShadowDialog.getLatestDialog();
		assertEquals("此帐号已过期，请重新登录！", expired.getContentView().getText().toString());
		assertTrue(fingerOn(expired.getWindow(), expired.findViewById(ViewIds.confirm)));
		Activity again = Robolectric.buildActivity(LoginActivity.class, next(home, LoginActivity.class)).setup().get();
		login(server, again, "", "secret");
		next(again, MainBaseActivity.class);
	}

	/** Two swipes past the guide's last page, a moment apart, open the main screen once. */
	@Test
	public void twoSwipesPastTheGuidesEndOpenTheMainScreenOnce() throws Exception {
		Activity login = openLoginFromLauncher();
		login(server, login, "13800000001", "secret");
		Activity guide = Robolectric.buildActivity(NavActivity.class, next(login, NavActivity.class)).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.myViewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 2; i++) {
			pager.beginFakeDrag();
			pager.fakeDragBy(-40);
			pager.endFakeDrag();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next(guide, MainBaseActivity.class);
		assertNull(shadowOf(guide).getNextStartedActivity());
	}
}
