package com.cytanix.app.login;

import android.content.Intent;
import android.net.Uri;

import com.cytanix.app.widgets.BaseActivity2;

/** Base of the engine-side login, register and verify screens. */
public class LoginBaseActivity extends BaseActivity2 {

	/** Opens the dialer on the issuer's hotline. */
	protected void callHotline() {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mApplication.getEntityIssuer().hotline)));
	}

	protected void hideSoftInput() {
		showHiddenSoftInput(false);
	}
}
