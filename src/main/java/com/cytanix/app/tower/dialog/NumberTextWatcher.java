/*
 * Cleans the number typed into TowerNumberDialog after each edit and stores the accepted value in
 * the dialog's number field.
 */
package com.cytanix.app.tower.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.yuyou.StringHelper;

final class NumberTextWatcher implements TextWatcher {

    final TowerNumberDialog dialog;

    NumberTextWatcher(TowerNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String number = s.toString().trim();
        if (!StringHelper.isBlank(number)) {
            // Leading zeros and characters past the ninth are removed by editing s, which re-runs
            // this method; only text passing both checks reaches number, so clearing the field
            // keeps the last value.
            if (number.charAt(0) == '0') {
                s.delete(0, 1);
            } else if (number.length() > 9) {
                s.delete(9, s.length());
            } else {
                dialog.number = Integer.valueOf(number);
            }
        }
    }
}
