package com.cytanix.app.wallet.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.awawds.msg.AwardMsgActivityTest;
import com.cytanix.app.wallet.money.WalletChargePwdActivity;
import com.cytanix.app.wallet.money.WalletMainActivityNew;
import com.cytanix.app.wallet.safemanager.WalletSetPwdActivity;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A card added from the wallet's card list, through the password check and the number screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletBankCardListActivityTest {

	final Map<Integer, CytanixMap> sent = new HashMap<Integer, CytanixMap>();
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
				sent.put(cmd, params);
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

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** From the wallet: a certified one in 李明's name, no cards bound yet, its card list. */
	private WalletBankCardListActivity openCardList() {
		CytanixMap wallet = new CytanixMap();
		wallet.put(5156, "李明");
		wallet.put(5170, 1L);
		replies.put(3342337, wallet);
		replies.put(3342352, new CytanixMap());
		replies.put(3342357, new CytanixMap());
		CytanixMap bin = new CytanixMap();
		bin.put(5153, "0102");
		bin.put(5157, "D");
		replies.put(3342349, bin);
		CytanixMap sms = new CytanixMap();
		sms.put(5140, "v1");
		replies.put(3342341, sms);
		WalletMainActivityNew main = Robolectric.buildActivity(WalletMainActivityNew.class, new Intent()).setup().get();
		main.findViewById(R.id.bank_llyt).performClick();
		return next(main, WalletBankCardListActivity.class);
	}

	/** The callee's result, as the system hands it to the caller that started it for a result. */
	private static void returned(Activity caller, Activity callee) {
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	@Test
	public void aCardIsAddedThroughItsNumberScreen() throws Exception {
		SettingSPUtil.putBoolean("wallet_pwd_set", true);
		WalletBankCardListActivity list = openCardList();
		list.findViewById(R.id.app_common_bar_right_tv).performClick();

		// the pay password on the screen's own keypad
		WalletChargePwdActivity pwd = next(list, WalletChargePwdActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewGroup keys = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < 6; i++) {
			keys.getChildAt(0).performClick();
		}
		assertEquals("111111", sent.get(3342357).getString(5137));

		WalletAddBankCardPreActivity pre = next(pwd, WalletAddBankCardPreActivity.class);
		assertEquals("李明", ((TextView) pre.findViewById(R.id.name_tv)).getText().toString());
		((TextView) pre.findViewById(R.id.bank_et)).setText("6222020200112233445");
		Thread.sleep(600); // the screen drops a tap within 500 ms of the last
		pre.findViewById(R.id.next_btn).performClick();
		assertEquals("622202020011", sent.get(3342349).getString(5161));

		WalletAddBankActivity add = next(pre, WalletAddBankActivity.class);
		((TextView) add.findViewById(R.id.phone_et)).setText("13800001111");
		add.findViewById(R.id.getcode_tv).performClick();
		((TextView) add.findViewById(R.id.code_et)).setText("123456");
		add.findViewById(R.id.next_btn).performClick();
		CytanixMap bind = sent.get(3342342);
		assertEquals("111111", bind.getString(5137));
		CytanixMap card = bind.getCytanixMap(5152);
		assertEquals("6222020200112233445", card.getString(5161));
		assertEquals("0102", card.getString(5153));
		assertEquals("李明", card.getString(5156));
	}

	@Test
	public void aNewUsersFirstCardEndsOnTheCardList() throws Exception {
		SettingSPUtil.putBoolean("wallet_pwd_set", false);
		replies.put(3342339, new CytanixMap());
		replies.put(3342342, new CytanixMap());
		WalletBankCardListActivity list = openCardList();
		assertTrue(SelectReTransmitActivityTest.fingerOn(list.getWindow(), list.findViewById(R.id.app_common_bar_right_tv)));

		// a new pay password, twice on the keypad, then 下一步
		WalletSetPwdActivity pwd = next(list, WalletSetPwdActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewGroup keys = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < 12; i++) {
			assertTrue(SelectReTransmitActivityTest.fingerOn(keys.getRootView(), keys.getChildAt(0)));
		}
		assertTrue(SelectReTransmitActivityTest.fingerOn(pwd.getWindow(), pwd.findViewById(R.id.next_btn)));
		assertEquals("111111", sent.get(3342339).getString(5137));

		// the number screen's 下一步 waits for the number, and is seen to: its ground turns from grey to near black
		WalletAddBankCardPreActivity pre = next(pwd, WalletAddBankCardPreActivity.class);
		TextView nextBtn = (TextView) pre.findViewById(R.id.next_btn);
		assertFalse(nextBtn.isEnabled());
		double off = AwardMsgActivityTest.contrast(nextBtn, nextBtn);
		((TextView) pre.findViewById(R.id.bank_et)).setText("6222020200112233445");
		double on = AwardMsgActivityTest.contrast(nextBtn, nextBtn);
		assertTrue(on >= 4.5 && on / off >= 3);   // the same white words on both: the ratio is the grounds' own
		Thread.sleep(600); // the screen drops a tap within 500 ms of the last
		assertTrue(SelectReTransmitActivityTest.fingerOn(pre.getWindow(), pre.findViewById(R.id.next_btn)));
		WalletAddBankActivity add = next(pre, WalletAddBankActivity.class);
		((TextView) add.findViewById(R.id.phone_et)).setText("13800001111");
		add.findViewById(R.id.getcode_tv).performClick();
		((TextView) add.findViewById(R.id.code_et)).setText("123456");
		add.findViewById(R.id.next_btn).performClick();

		// the bind's 7 goes back through the number and password screens to the list's request 0
		returned(pre, add);
		returned(pwd, pre);
		sent.clear();
		returned(list, pwd);
		assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(sent.containsKey(3342352));
	}
}
