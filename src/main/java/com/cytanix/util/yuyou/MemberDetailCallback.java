/*
 * Fills three TextViews from a Record when a struct request finishes, but only while textView's
 * tag is still the Long accountId. Status 0 writes the scaled name through the owner's
 * setFormattedText, the remark into nameView and the width with a people suffix into countView;
 * any other status goes to the optional IntCallback. A tag for another account reports accountId
 * to the owner's listener, and a missing or non-Long tag drops the result.
 */
package com.cytanix.util.yuyou;

import android.widget.TextView;

import com.cytanix.util.struct.car.Record;

final class MemberDetailCallback implements StructCallback {
    final YuyouViewLoader owner;
    final TextView textView;
    final long accountId;
    final float scale;
    final TextView nameView;
    final TextView countView;
    final IntCallback callback;

    MemberDetailCallback(YuyouViewLoader owner, TextView view, long accountId, float scale,
                         TextView view2, TextView view3, IntCallback callback) {
        this.owner = owner;
        textView = view;
        this.accountId = accountId;
        this.scale = scale;
        nameView = view2;
        countView = view3;
        this.callback = callback;
    }

    @Override
    public final void onStructReceived(int status, Record payload) {
        final Object tag = textView.getTag();
        if (tag != null && tag instanceof Long) {
            // the view still shows the requested account
            if (accountId == ((Long) tag)) {
                if (status == 0) {
                    owner.setFormattedText(payload.name, textView, scale);
                    nameView.setText(payload.remark);
                    // Only textView's tag is checked before writing to nameView and countView; a
                    // width of 12 shows "12人".
                    countView.setText(payload.width + "人");
                } else {
                    if (callback != null) {
                        callback.onResult(status);
                    }
                }
            } else {
                if (owner.listener != null) {
                    owner.listener.onKeyReceived(accountId);
                }
            }
        }
    }
}
