/*
 * Stops the dialog's voice animation when the clip finishes playing; ShellInfoDialog registers a
 * new instance before each play.
 */
package com.cytanix.app.yutang.helper;

import android.media.MediaPlayer;

final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    final ShellInfoDialog dialog;

    VoiceCompletionListener(ShellInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        dialog.voiceGif.stop();
    }

}
