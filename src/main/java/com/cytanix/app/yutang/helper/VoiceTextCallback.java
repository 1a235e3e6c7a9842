/*
 * Receives the sender name looked up for ShellInfoLoader and shows it in nickText with expression
 * spans, at scale 0.8 and the detail text size.
 */
package com.cytanix.app.yutang.helper;

import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

final class VoiceTextCallback implements StringCallback {

    final ShellInfoDialog dialog;
    final FlagsRecord shellInfo;

    VoiceTextCallback(ShellInfoDialog dialog, FlagsRecord shellInfo) {
        super();
        this.dialog = dialog;
        this.shellInfo = shellInfo;
    }

    @Override
    public void onTextLoaded(int operateCode, String result) {
        // A non-empty result replaces the stored nickname. Otherwise the stored nickname is shown
        // if there is one. If that is empty too, the sender code is only stored as the nickname
        // and nickText is left unchanged.
        if (!TextUtils.isEmpty(result)) {
            shellInfo.nickName = result;
            ExpressionSpanHelper.setExpressionText(dialog.nickText, shellInfo.nickName, 0.8f, dialog.context
                    .getResources().getDimension(R.dimen.yufang_detail_text_size), true);
        } else {
            if (!TextUtils.isEmpty(shellInfo.nickName)) {
                ExpressionSpanHelper.setExpressionText(dialog.nickText, shellInfo.nickName, 0.8f, dialog.context
                        .getResources().getDimension(R.dimen.yufang_detail_text_size), true);
            } else {
                shellInfo.nickName = "" + shellInfo.senderCode;
            }
        }
    }

}
