/*
 * Keeps AddNumberDialog's number in step with its text field, and only onTextChanged acts. Empty
 * text is ignored, and a leading '0' is dropped by rewriting the text. Other text is parsed into
 * number and, for types 1 and 2, capped at 400 minus existing. Since setText fires this watcher
 * again, "007" becomes "07" and then "7".
 */
package com.cytanix.app.yutang.entity.outtime;

import android.text.Editable;
import android.text.TextWatcher;

final class NumberWatcher implements TextWatcher {

    final AddNumberDialog number;

    NumberWatcher(AddNumberDialog number) {
        this.number = number;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.toString().equals("")) {
        } else {
            String firstNumber = s.toString();
            if (firstNumber.charAt(0) == '0') {
                // strip the leading zero
                String replaceString = firstNumber.substring(1, firstNumber.length());
                number.input.setText(replaceString);
            } else {
                number.number = Integer.valueOf(firstNumber);

                // Example: existing 150 and input 300 give 300 > 250, so the text becomes "250"
                // and the nested call stores 250.
                switch (number.type) {
                case 1:
                case 2:
                    // at most 400 places in total, counting the existing ones
                    if (number.number > 400 - number.existing) {
                        number.input.setText(400 - number.existing + "");
                        number.showToast("总名额不能超过400个");
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

}
