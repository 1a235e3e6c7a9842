/*
 * Syncs a PlayerBase built from taskId, passing playerId, through PlayerSync. On success it reads
 * the nickname and decodes the base-path image into one of the loader's two caches. onLoaded
 * reports the name, then the bitmap, each only to a set callback.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.struct.player.PlayerBase;

// 玩家信息加载任务：同时获取昵称和头像
final class PlayerInfoTask extends BackgroundTask {

    private int playerId;
    private StringCallback nameCallback;
    private BitmapCallback imageCallback;
    private boolean large;
    private String name;
    private Bitmap image;

    public PlayerInfoTask(BitmapLoader loader, long uid, int pid, StringCallback nameCb,
                          BitmapCallback imageCb, boolean thumbnail) {
        super(loader, uid);
        this.playerId = pid;
        this.nameCallback = nameCb;
        this.imageCallback = imageCb;
        this.large = thumbnail;
    }

    @Override
    protected final int load() {
        PlayerBase player = new PlayerBase(taskId);
        int code = new PlayerSync(owner.context).syncPlayerFlags(player, playerId);
        if (code == 0) {
            if (nameCallback != null) {
                // Read only when nameCallback is set, so name stays null without it or on a
                // non-zero code.
                name = player.nickname;
            }
            if (imageCallback != null) {
                String diskPath = AppStorage.getBasePath(owner.context, taskId);
                // large comes from the thumbnail argument; true selects decodeToSecondaryCache,
                // false selects decodeToCache.
                if (large) {
                    image = owner.decodeToSecondaryCache(taskId, diskPath);
                } else {
                    image = owner.decodeToCache(taskId, diskPath);
                }
            }
        }

        return code;
    }

    @Override
    protected final void onLoaded(int code) {
        if (nameCallback != null) {
            nameCallback.onTextLoaded(code, name);
        }
        if (imageCallback != null) {
            imageCallback.onBitmapLoaded(code, image);
        }
    }
}
