/*
 * Keeps GroupThrowDialog's count in step with the count field and rewrites the hint, which shows
 * price times count, after every edit.
 */
package com.cytanix.app.fishmap.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class GroupCountWatcher implements TextWatcher {

    final GroupThrowDialog dialog;

    GroupCountWatcher(GroupThrowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Empty text counts as 0, so clearing the field shows 0g. With price 3, typing 5 sets count to
     * 5 and the hint to (本次投鱼:15g).
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            dialog.count = Integer.valueOf(s.toString());
        } else {
            dialog.count = 0;
        }
        dialog.hintText.setText("(本次投鱼:" + dialog.price * dialog.count + "g)");
    }

}
