/*
 * Checks the amount typed into AddLevelDialog after each edit and keeps the dialog's addedFish and
 * summary line in step with it.
 */
package com.cytanix.app.tower.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cytanix.util.yuyou.StringHelper;

final class AddLevelTextWatcher implements TextWatcher {

    final AddLevelDialog dialog;

    AddLevelTextWatcher(AddLevelDialog dialog) {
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
            // A leading zero is removed by editing s, which fires this watcher again on the
            // shorter text, so "007" passes through "07" to "7".
            if (number.charAt(0) == '0') {
                s.delete(0, 1);
            } else if (number.length() > 9) {
                s.delete(9, s.length());
            } else {
                dialog.addedFish = Integer.valueOf(number);
                // With fishBalance 550, an entry of 9 costs 900 and is cut to 5; rewriting the
                // field re-enters this method with "5", which passes and shows 500.
                if (dialog.addedFish * 100L > dialog.fishBalance) {
                    dialog.addedFish = dialog.fishBalance / 100L;
                    dialog.numberEdit.setText(dialog.addedFish + "");
                    CharSequence tip = "账户剩鱼不够，无法继续增加";
                    Toast.makeText(dialog.getContext(), tip, Toast.LENGTH_SHORT).show();
                }
                dialog.descView.setText("鱼塔增加：" + (dialog.addedFish * 100L) + "g");
            }
        } else {
            dialog.addedFish = 0;
            dialog.descView.setText("鱼塔增加：" + (dialog.addedFish * 100L) + "g");
        }
    }
}
