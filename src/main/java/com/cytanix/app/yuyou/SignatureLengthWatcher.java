/*
 * Caps a signature at 35 width units and shows the remaining room as "n/35" below the input.
 */
package com.cytanix.app.yuyou;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;

/**
 * 签名的接管
 * */
final class SignatureLengthWatcher implements TextWatcher {

    final EditCountActivity activity;

    SignatureLengthWatcher(EditCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String destLen = s.toString().trim();
        // Measured on the trimmed text. A positive value is the cut offset within it; otherwise
        // its negation is the room left, so -12 shows "12/35".
        int byteRead = DateUtils.getIndexByRoundedWidth(destLen, 35);

        //如果已经超过已给定的数字,删除超出的内容
        if (byteRead > 0) {
            // indexOf finds where the trimmed text starts, past any leading spaces, so the cut
            // lands at that start plus byteRead. The counter is not updated on this path.
            s.delete(s.toString().indexOf(destLen) + byteRead, s.length());
            //输入框下面的汉字数量,还有剩余的可以输入的时候,进行显示
        } else {
            activity.numView.setText(-byteRead + "/35");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
