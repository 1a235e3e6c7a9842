package com.cytanix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import standin.LoopbackServer;

/**
 * Launcher → login through the stand-in server (its address typed into the login screen's hidden
 * server field) → first-login guide → main screen and its five tabs; an empty account is refused.
 * The screens are named by class name so that this file compiles while the main screen's parts
 * are still coming in; until they are in the build the tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	private LoopbackServer server;

	@Before
	public void startServer() throws Exception {
		assumeTrue(inBuild("com.cytanix.app.navigate.AppstartActivity"));
		server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		bindServiceInProcess();
	}

	/**
	 * The application binds its service (its own process on a device) when it starts; here the
	 * binding is pointed at the service built in this process and made again.
	 */
	@SuppressWarnings("unchecked")
	private static void bindServiceInProcess() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String name = "com.cytanix.app.service.CytanixService";
		Intent bind = new Intent().setClassName(app, name);
		Service service = Robolectric.buildService((Class<Service>) Class.forName(name)).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, name),
				service.onBind(bind));
		Method rebind = Class.forName("com.cytanix.util.widget.utils.AppCore").getDeclaredMethod("bindAidlService");
		rebind.setAccessible(true);
		rebind.invoke(app);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private static boolean inBuild(String name) {
		try {
			Class.forName(name);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity open(String name, Intent intent) throws Exception {
		return Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
	}

	private static Intent next(Activity from, String expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(expected, next.getComponent().getClassName());
		return next;
	}

	private Activity openLoginFromLauncher() throws Exception {
		Activity start = open("com.cytanix.app.navigate.AppstartActivity", new Intent(Intent.ACTION_MAIN));
		shadowOf(Looper.getMainLooper()).idle();
		return open("com.cytanix.app.login.LoginActivity", next(start, "com.cytanix.app.login.LoginActivity"));
	}

	/** Types account, password and the stand-in's address, taps login, waits for the answer. */
	private void login(Activity login, String account, String pwd) throws Exception {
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

	private static Fragment currentTab(Fragment tabs) throws Exception {
		Method current = tabs.getClass().getDeclaredMethod("getCurrentFragment");
		current.setAccessible(true);
		return (Fragment) current.invoke(tabs);
	}

	@Test
	public void typedAccountLogsInAndTheMainScreenOpensItsFiveTabs() throws Exception {
		Activity login = openLoginFromLauncher();
		login(login, "13800000001", "secret");
		assertTrue(server.received.contains(LoopbackServer.REGISTER));
		assertTrue(server.received.contains(LoopbackServer.LOGIN));

		// First login: the guide pages, whose last page opens the main screen.
		Activity guide = open("com.cytanix.app.navigate.NavActivity", next(login, "com.cytanix.app.navigate.NavActivity"));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.myViewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		Intent main = next(guide, "com.cytanix.app.MainBaseActivity");
		assertTrue(main.getBooleanExtra("nav", false));

		FragmentActivity home = (FragmentActivity) open("com.cytanix.app.MainBaseActivity", main);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		assertEquals("com.cytanix.app.yuxin.YuxinFragment", currentTab(tabs).getClass().getName());
		int[] items = { R.id.llyt_yuquan, R.id.llyt_bottomcenter, R.id.llyt_yuzai, R.id.llyt_yulong, R.id.llyt_yuyou };
		String[] fragments = { "com.cytanix.app.yuquan.fragment.YuquanFragment", "com.cytanix.app.yuxi.YuxiMasterFragment",
				"com.cytanix.app.yuchao.YuchaoFragment", "com.cytanix.app.yulong.YulongMasterFragment",
				"com.cytanix.app.yuxin.YuxinFragment" };
		for (int i = 0; i < items.length; i++) {
			home.findViewById(items[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(fragments[i], currentTab(tabs).getClass().getName());
			assertNotNull(currentTab(tabs).getView());
		}
	}

	@Test
	public void anEmptyAccountIsRefusedWithTheAppsMessage() throws Exception {
		Activity login = openLoginFromLauncher();
		login(login, "", "secret");
		assertTrue(server.received.contains(LoopbackServer.REGISTER));
		assertFalse(server.received.contains(LoopbackServer.LOGIN));
		assertNull(shadowOf(login).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		Method text = Class.forName("com.cytanix.util.utils.StatusMessages")
				.getMethod("getStatusText", android.content.Context.class, int.class, int.class);
		// 31: no such account, the registration server's answer for an account key without a number
		Object expected = text.invoke(null, login, 31, 1);
		Object shown = dialog.getClass().getMethod("getContentView").invoke(dialog);
		assertEquals(expected, ((TextView) shown).getText().toString());
	}
}
