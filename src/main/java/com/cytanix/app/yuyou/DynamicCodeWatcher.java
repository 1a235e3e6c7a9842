/*
 * Limits the watched text to six characters, cuts anything longer and shows a toast on the
 * code-setting activity.
 */
package com.cytanix.app.yuyou;

import android.text.Editable;
import android.text.TextWatcher;

final class DynamicCodeWatcher implements TextWatcher {

    final YuyouSecretarySetCodeActivity activity;

    DynamicCodeWatcher(YuyouSecretarySetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete triggers this callback again, but the text is then 6 long, so the second pass
        // does nothing. Pasting 8 characters keeps the first 6.
        if (s.length() > 6) {
            s.delete(6, s.length());
            activity.toastNow("动态密码不能超过6位数字");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

}
