package com.cytanix.app.login.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Account protection by phone: the masked account, the code login, and the way without a phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountProtectActivityTest {

	@Test
	public void codeLoginOpensHome() {
		Intent open = new Intent().putExtra("verifyAccount", "+8613812345678").putExtra("verifyPasswd", "secret1")
				.putExtra("verifyCode", 42L);
		AccountProtectActivity screen = Robolectric.buildActivity(AccountProtectActivity.class, open).setup().get();
		assertEquals("+86 138******78", ((TextView) screen.findViewById(R.id.login_verify_account_tv)).getText().toString());

		screen.findViewById(R.id.login_verify_btn).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());

		new LoginCallback(screen).callbackProcess(0, null);
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainBaseActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(0L, home.getLongExtra("FirstLoginFlag", -1));
	}

	@Test
	public void noPhoneGoesToHeadPhoto() {
		AccountProtectActivity screen = Robolectric.buildActivity(AccountProtectActivity.class).setup().get();
		screen.findViewById(R.id.login_verify_nophone_tv).performClick();
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		new DialogPositiveListener(screen, dialog).onClick(null);
		assertEquals(MyHeadVerifyActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
