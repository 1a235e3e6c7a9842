/*
 * Keeps AddTicketDialog's number in step with its text and caps it at maxTickets. Like
 * NumberWatcher, it drops a leading '0' by rewriting the text, which fires the watcher again.
 */
package com.cytanix.app.yutang.entity.outtime;

import android.text.Editable;
import android.text.TextWatcher;

final class TicketWatcher implements TextWatcher {

    final AddTicketDialog dialog;

    TicketWatcher(AddTicketDialog dialog) {
        this.dialog = dialog;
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
                dialog.input.setText(replaceString);
            } else {
                dialog.number = Integer.valueOf(firstNumber);
                // Example: maxTickets 5 and input "12" store 12; the text then becomes "5" and the
                // nested call stores 5. With maxTickets 0, the text is set to "0" and then
                // rewritten to empty.
                if (dialog.number > dialog.maxTickets) {
                    dialog.input.setText(dialog.maxTickets + "");
                    dialog.showToast("最多可用数量为：" + dialog.maxTickets + "张");
                }
            }
        }
    }

}
