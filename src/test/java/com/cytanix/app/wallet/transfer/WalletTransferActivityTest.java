package com.cytanix.app.wallet.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.wallet.safemanager.WalletSetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A transfer picks its payee from the friends and checks the pay password before the amount. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferActivityTest {

	@Test
	public void friendOpensTransferWhichChecksPasswordThenAmount() {
		WalletTransferFriendActivity friends = Robolectric.buildActivity(WalletTransferFriendActivity.class,
				new Intent().putExtra("opeare_type", 4)).setup().get();
		CytanixMap payee = new CytanixMap();
		payee.put(5145, 10000L);
		new FriendAccountCallback(friends, 42L).callbackProcess(0, payee);
		Intent open = shadowOf(friends).getNextStartedActivity();
		assertEquals(42L, ((CytanixMap) open.getSerializableExtra("wallet_value2")).getLong(48));
		assertTrue(friends.isFinishing());

		WalletTransferActivity transfer = Robolectric.buildActivity(WalletTransferActivity.class, open).setup().get();
		transfer.amountInput.setText("0");
		transfer.nextButton.performClick();
		// No pay password yet: the password is set first.
		assertEquals(WalletSetPwdActivity.class.getName(),
				shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());

		SettingSPUtil.putBoolean("wallet_pwd_set", true);
		transfer.nextButton.performClick();
		assertEquals("转账最低金额为0.01元", ShadowToast.getTextOfLatestToast());
	}
}
