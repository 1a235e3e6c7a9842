/*
 * Syncs an AdRecord through EntitySync using id, with taskId preset as its recordCode. On success
 * it extracts the title, decodes the paper-thumb image for taskId into the loader's cache, and
 * reads width as the level. onLoaded reports name, bitmap and level in that order to whichever
 * callbacks are set.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.struct.record.AdRecord;

// 广告资料加载任务：获取广告名称、图片和等级
final class ProfileLoadTask extends BackgroundTask {

    private long id;
    private StringCallback nameCallback;
    private BitmapCallback imageCallback;
    private IntPairCallback levelCallback;
    private String name;
    private Bitmap image;
    private int level;

    public ProfileLoadTask(BitmapLoader loader, long uid, long adId, StringCallback nameCb,
                           BitmapCallback imageCb, IntPairCallback levelCb) {
        super(loader, uid);
        this.id = adId;
        this.nameCallback = nameCb;
        this.imageCallback = imageCb;
        this.levelCallback = levelCb;
    }

    @Override
    protected final int load() {
        AdRecord record = new AdRecord();
        // taskId is stored in the record before the call, while the separate id is what is passed
        // as the sync key.
        record.recordCode = taskId;
        int code = new EntitySync(owner.context).syncEntityDetails(id, record);
        if (code == 0) {
            if (nameCallback != null) {
                name = record.title;
            }
            if (imageCallback != null) {
                String diskPath = AppStorage.getPaperThumbPath(owner.context, taskId);
                image = owner.decodeToCache(taskId, diskPath);
            }
            if (levelCallback != null) {
                // The level handed to levelCallback is record.width.
                level = record.width;
            }
        }

        return code;
    }

    @Override
    protected final void onLoaded(int code) {
        // On a non-zero code, name and image stay null and level stays 0.
        if (nameCallback != null) {
            nameCallback.onTextLoaded(code, name);
        }
        if (imageCallback != null) {
            imageCallback.onBitmapLoaded(code, image);
        }
        if (levelCallback != null) {
            levelCallback.onIntPairReceived(code, level);
        }
    }
}
