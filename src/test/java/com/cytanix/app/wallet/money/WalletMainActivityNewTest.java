package com.cytanix.app.wallet.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.chargefish.WalletChargeFishActivity;
import com.cytanix.app.wallet.chargefish.WalletChargeFishDoneActivity;
import com.cytanix.app.wallet.transfer.WalletTransferActivity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.EngineStandIn;

/** The wallet home, its change screen and a withdrawal up to the pay password; a certified wallet's transfer; a fish purchase refused, then paid. */
@RunWith(RobolectricTestRunner.class)
public class WalletMainActivityNewTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Button button(View view, String label) {
		if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the wallet home and waits for the wallet's answer. */
	private static WalletMainActivityNew openWallet() throws InterruptedException {
		WalletMainActivityNew main = Robolectric.buildActivity(WalletMainActivityNew.class, new Intent()).setup().get();
		for (int i = 0; i < 3000 && main.walletInfo == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return main;
	}

	@Test
	public void changeWithdrawToPassword() throws Exception {
		WalletMainActivityNew main = openWallet();
		assertNotNull(main.walletInfo);
		CytanixMap wallet = new CytanixMap();
		wallet.put(5145, 12345L);
		wallet.put(5136, "6222020000001234");
		new WalletInfoCallback(main).callbackProcess(0, wallet);
		assertEquals("¥123.45", main.changeMoneyTv.getText().toString());

		main.findViewById(R.id.money_llyt).performClick();
		Intent change = shadowOf(main).getNextStartedActivity();
		WalletMoneyActivityNew money = Robolectric.buildActivity(WalletMoneyActivityNew.class, change).setup().get();
		assertEquals("¥123.45", money.accountTv.getText().toString());
		assertEquals("6222 0200 0000 1234", text(money, R.id.card_no_tv));

		money.findViewById(R.id.withdraw_btn).performClick();
		Intent out = shadowOf(money).getNextStartedActivity();
		WalletWithdrawActivity withdraw = Robolectric.buildActivity(WalletWithdrawActivity.class, out).setup().get();
		ArrayList cards = new ArrayList();
		for (String no : new String[] {"6222000011112222", "6222000033334444"}) {
			CytanixMap card = new CytanixMap();
			card.put(5156, "工行");
			card.put(5161, no);
			cards.add(card);
		}
		CytanixMap answer = new CytanixMap();
		answer.put(5145, 12345L);
		answer.putList_CytanixMap(651, cards);
		new BalanceLoadCallback(withdraw).callbackProcess(0, answer);
		assertEquals("工行(2222)", withdraw.bankTv.getText().toString());
		new BankSelectCallback(withdraw).onBankSelected((CytanixMap) cards.get(1));
		assertEquals("工行(4444)", withdraw.bankTv.getText().toString());

		// Too small an amount is refused before anything is asked.
		withdraw.amountEt.setText("0");
		withdraw.nextBtn.performClick();
		assertEquals("提现金额最低0.01元", ShadowToast.getTextOfLatestToast());

		withdraw.amountEt.setText("50");
		withdraw.nextBtn.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		button(confirm.getWindow().getDecorView(), "确定").performClick();
		Intent pwd = shadowOf(withdraw).getNextStartedActivity();
		assertEquals(WalletChargePwdActivity.class.getName(), pwd.getComponent().getClassName());
		assertEquals(1, pwd.getIntExtra("opeare_type", 0));
		assertEquals(50.0, pwd.getDoubleExtra("wallet_money", 0), 0.001);
		assertEquals("6222000033334444", ((CytanixMap) pwd.getSerializableExtra("wallet_value2")).getString(5161));
	}

	@Test
	public void aCertifiedWalletReachesTheTransfersAmountCheck() throws Exception {
		WalletMainActivityNew main = openWallet();
		// the wallet's answer: the real name passed (status 1)
		CytanixMap wallet = new CytanixMap();
		wallet.put(5170, 1L);
		new WalletInfoCallback(main).callbackProcess(0, wallet);
		main.findViewById(R.id.trans_llyt).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();

		// the friend picked (as its wallet's answer opens the transfer): 1 yuan of change
		CytanixMap payee = new CytanixMap();
		payee.put(48, 42L);
		payee.put(5145, 100L);
		WalletTransferActivity transfer = Robolectric.buildActivity(WalletTransferActivity.class, new Intent()
				.putExtra("wallet_value", pick.getSerializableExtra("wallet_value")).putExtra("wallet_value2", payee)).setup().get();
		SettingSPUtil.putBoolean("wallet_pwd_set", true);
		((TextView) transfer.findViewById(R.id.input_et)).setText("5");
		transfer.findViewById(R.id.next_btn).performClick();
		// past the real-name check: the change is short of the amount
		TextView message = ((ConfirmDialog) ShadowDialog.getLatestDialog()).getMessageView();
		assertEquals("您零钱(剩余1.0)余额不足", message.getText().toString());
	}

	/** Taps next on the fish screen and waits for the dialog its answer shows after before. */
	private static Dialog tapNext(WalletChargeFishActivity fish, Dialog before) throws InterruptedException {
		fish.findViewById(R.id.next_btn).performClick();
		for (int i = 0; i < 3000 && ShadowDialog.getLatestDialog() == before && !fish.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	/** Picks the change in the pay dialog and confirms: the purchase goes to the engine. */
	private static Dialog payFromChange(Dialog pay) {
		((ListView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		button(confirm.getWindow().getDecorView(), "确定").performClick();
		return confirm;
	}

	@Test
	public void aFishPurchaseIsRefusedUnlessPaid() throws Exception {
		WalletMainActivityNew main = openWallet();
		main.findViewById(R.id.chargefish_llyt).performClick();
		WalletChargeFishActivity fish = Robolectric.buildActivity(WalletChargeFishActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		SettingSPUtil.putBoolean("wallet_pwd_set", true);
		((TextView) fish.findViewById(R.id.input_et)).setText("5");
		Dialog confirm = payFromChange(tapNext(fish, ShadowDialog.getLatestDialog()));
		// the engine answers in turn, so a second tap's pay dialog comes after the purchase's answer
		Dialog again = tapNext(fish, confirm);
		// refused: no done screen, and the screen stays
		assertFalse(fish.isFinishing());
		assertNull(shadowOf(fish).getNextStartedActivity());

		// a payment the test lets through ends on the done screen
		EngineStandIn.payNext();
		payFromChange(again);
		for (int i = 0; i < 3000 && !fish.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(WalletChargeFishDoneActivity.class.getName(),
				shadowOf(fish).getNextStartedActivity().getComponent().getClassName());
	}
}
