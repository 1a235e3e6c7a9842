/*
 * NetCallback that ShellInfoDialog passes to startNet. request loads the shell details into a
 * fresh FlagsRecord on the dialog; onResult then either closes the dialog with a toast or fills
 * its views. Gender and voice are read from bits of flags. For voice shells it creates the
 * dialog's MediaPlayer and shows the duration.
 */
package com.cytanix.app.yutang.helper;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.NetCallback;

final class ShellInfoLoader implements NetCallback {

    final ShellInfoDialog dialog;
    final long msgCode;
    final long friendId;

    ShellInfoLoader(ShellInfoDialog dialog, long msgCode, long friendId) {
        super();
        this.dialog = dialog;
        this.msgCode = msgCode;
        this.friendId = friendId;
    }

    @Override
    public Object request() {
        PoolSync wasync = new PoolSync((AppCore) dialog.context.getApplicationContext());
        // The record is placed on the dialog before loading, so onResult reads the filled record
        // from dialog.shellInfo and ignores result.
        dialog.shellInfo = new FlagsRecord();
        return wasync.loadPoolDetail(msgCode, friendId, dialog.shellInfo);
    }

    @Override
    public void onResult(int resultCode, Object result) {
        // Any non-zero code is treated as a failed load.
        if (resultCode != 0) {
            Toast.makeText(dialog.context, "取贝壳信息失败", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        FlagsRecord shellInfo = dialog.shellInfo;
        // A record whose sender or code is still 0 is rejected as broken, and the dialog closes.
        if (shellInfo == null || shellInfo.senderCode == 0L || shellInfo.code == 0L) {
            Toast.makeText(dialog.getContext(), "对不起该贝壳已经损坏", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        dialog.headLoader.loadSecondaryImage(dialog.headImage, shellInfo.senderCode);
        dialog.headLoader.loadName(shellInfo.senderCode, new VoiceTextCallback(dialog, shellInfo));
        dialog.placeText.setText(shellInfo.place);
        // Bits 6 and 7 of flags: 1 shows the male icon, 2 the female icon, and 0 or 3 clears the
        // icon.
        if (((shellInfo.flags >> 6) & 0x03) == 1) {
            dialog.placeText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_facenest_male, 0, 0, 0);
        } else if (((shellInfo.flags >> 6) & 0x03) == 2) {
            dialog.placeText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_facenest_female, 0, 0, 0);
        } else {
            dialog.placeText.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, 0, 0);

        }
        // Bit 1 marks a voice shell. The duration uses integer division by 1000, so 4500 shows as
        // 4".
        if (((shellInfo.flags >> 1) & 0x01) == 1) {
            dialog.player = new MediaPlayer();
            dialog.voiceLayout.setVisibility(View.VISIBLE);
            dialog.contentText.setVisibility(View.GONE);
            int duration = (int) (shellInfo.duration / 1000L);
            dialog.voiceDuration.setText(duration + "\"");
        } else {
            dialog.voiceLayout.setVisibility(View.GONE);
            dialog.contentText.setVisibility(View.VISIBLE);
            dialog.contentText.setText(shellInfo.content);
        }
    }

}
