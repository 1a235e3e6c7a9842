/*
 * Runs when loading music takes too long. It shows a short toast, stores the value 100 for the
 * owner's message code through updateChatAnswerAll, and puts the play-button drawable back on the
 * owner's cover image.
 */
package com.cytanix.app.yuxin.chatitem;

import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.util.data.QuanGroupDao;

/**
 * 加载音乐超时
 */
final class MusicTimeoutRunnable implements Runnable {
    final PlayerCompleteCallback loader;

    MusicTimeoutRunnable(PlayerCompleteCallback loader) {
        this.loader = loader;
    }

    public final void run() {

        Toast.makeText(loader.owner.context, "加载音乐超时", Toast.LENGTH_SHORT).show();
        QuanGroupDao.updateChatAnswerAll(loader.owner.context, loader.owner.messageCode, 100);
        loader.owner.cover.setImageResource(R.drawable.play_music_bt);
    }
}
