package com.cytanix.app.login.verify;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to logging in with the verification code (instruction 65541): on success the next screen
 * opens (no inviter).
 */
final class LoginCallback extends EngineCallback {

    final AccountProtectActivity activity;

    LoginCallback(AccountProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callbackProcess(int what, CytanixMap data) {
        if (what == 0) {
            activity.startNextActivity(0L);
        }
    }
}
