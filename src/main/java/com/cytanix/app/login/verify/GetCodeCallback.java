package com.cytanix.app.login.verify;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to requesting the verification code (instruction 65586): once sent, the screen watches
 * incoming messages for it; otherwise the get-code label is restored at once.
 */
final class GetCodeCallback extends EngineCallback {

    final AccountProtectActivity activity;

    GetCodeCallback(AccountProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callbackProcess(int what, CytanixMap data) {
        if (what == 0) {
            activity.registerSmsObserver();
        } else {
            activity.resetCodeButton();
        }
    }
}
