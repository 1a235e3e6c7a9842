/*
 * TextWatcher that AddShellDialog attaches to its input field; after every edit it writes the
 * trimmed length as "n/140" into the dialog's countText.
 */
package com.cytanix.app.yutang.helper;

import android.text.Editable;
import android.text.TextWatcher;

final class CharCountWatcher implements TextWatcher {

    final AddShellDialog dialog;

    CharCountWatcher(AddShellDialog dialog) {
        super();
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
        // Trimmed before counting, so "  hi " shows 2/140. The text itself is neither limited nor
        // changed.
        String str = s.toString().trim();
        int count = str.length();
        dialog.countText.setText(count + "/140");
    }

}
