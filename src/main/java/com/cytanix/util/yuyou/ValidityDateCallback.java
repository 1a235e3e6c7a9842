/*
 * Turns an expiry time in seconds into a validity label and hands it, with the status, to the
 * owner's applyTextIfTagMatches at scale 0, using the captured account, view and IntCallback. The
 * label is built whatever the status.
 */
package com.cytanix.util.yuyou;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ValidityDateCallback implements IntPairCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final TextView textView;
    final IntCallback callback;

    ValidityDateCallback(YuyouViewLoader owner, long accountId, TextView view, IntCallback callback) {
        this.owner = owner;
        this.accountId = accountId;
        this.textView = view;
        this.callback = callback;
    }

    @Override
    public final void onIntPairReceived(int status, int expireTime) {
        String dateText;
        if (expireTime == 0) {
            dateText = new String("有效期限：永久有效");
        } else {
            // Multiplying by 1000L widens to long before scaling, so large second counts do not
            // overflow. The date uses the device's time zone; 86400 gives 1970-01-02 in UTC.
            dateText = "有效期限：" +
                    new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(expireTime * 1000L));
        }
        final float noScale = 0;
        owner.applyTextIfTagMatches(accountId, textView, noScale, status, dateText, callback);
    }
}
