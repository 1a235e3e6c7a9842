/*
 * Interface with two callbacks: show a given fragment, or signal finish.
 */
package com.cytanix.app.forgetPwd;

import android.support.v4.app.Fragment;

public interface ForgetPwdCallback {
	void showFragment(Fragment fragment);

	void onFinish();
}
