/*
 * Shows ChangePasswordActivity's trendsTv and moves focus to it while the watched field is empty.
 * It hides trendsTv as soon as any text is entered.
 */
package com.cytanix.app.shezhi.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordWatcher implements TextWatcher {

    final ChangePasswordActivity activity;

    PasswordWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked after every edit, so deleting the last character brings trendsTv back and
        // focuses it.
        if (s.length() == 0) {
            activity.trendsTv.setVisibility(View.VISIBLE);
            activity.trendsTv.requestFocus();
        } else {
            activity.trendsTv.setVisibility(View.GONE);
        }
    }

}
