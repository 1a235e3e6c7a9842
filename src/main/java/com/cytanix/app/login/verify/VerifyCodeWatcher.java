package com.cytanix.app.login.verify;

import android.text.Editable;
import android.text.TextWatcher;

/** Enables the verify button only while a code is typed. */
final class VerifyCodeWatcher implements TextWatcher {

    final AccountProtectActivity activity;

    VerifyCodeWatcher(AccountProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.verifyButton.setEnabled(s.toString().trim().length() > 0);
    }
}
