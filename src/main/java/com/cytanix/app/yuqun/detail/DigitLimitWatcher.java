/*
 * Caps an amount input at 5 characters and shows a toast when the text was longer.
 */
package com.cytanix.app.yuqun.detail;

import android.text.Editable;
import android.text.TextWatcher;

final class DigitLimitWatcher implements TextWatcher {

    final YuqunJuanyuActivity activity;

    DigitLimitWatcher(YuqunJuanyuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 5) {
            activity.toastNow("捐鱼克数最大为5位数");
            // Everything past index 5 is cut, so pasting "1234567" leaves "12345". The deletion
            // fires this watcher again, which then sees length 5 and stops.
            editable.delete(5, editable.length());
        }
    }
}
