/*
 * Fetches one item's profile in the background through EntitySync and, when that returns 0, picks
 * a display name and decodes the item's entity-path bitmap into one of the owning BitmapLoader's
 * two caches. load only stores its results in fields. onLoaded passes those stored results, with
 * the status it is given, to whichever callbacks are non-null.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.struct.entity.EntityRequest;

final class BitmapLoadTask extends BackgroundTask {
    private StringCallback nameCallback;
    private BitmapCallback bitmapCallback;
    /**
     * When true, decodeToSecondaryCache is used instead of decodeToCache, so the bitmap is cropped
     * and kept in the secondary cache.
     */
    private boolean useSecondary;
    private String loadedName;
    private Bitmap loadedBitmap;
    /**
     * Same object as the owner handed to super; kept for its context and its decode methods.
     */
    final BitmapLoader loader;

    public BitmapLoadTask(BitmapLoader owner, long productCode, StringCallback textCallback, BitmapCallback bitmapCallback,
                          boolean useSecondary) {
        super(owner, productCode);
        loader = owner;
        this.nameCallback = textCallback;
        this.bitmapCallback = bitmapCallback;
        this.useSecondary = useSecondary;
    }

    @Override
    protected final int load() {
        EntityRequest entityObj = new EntityRequest(taskId);
        int result = new EntitySync(loader.context).syncEntityProfile(entityObj);
        // On a non-zero sync result nothing is loaded, so loadedName and loadedBitmap stay null
        // for onLoaded.
        if (result == 0) {
            if (nameCallback != null) {
                // A non-blank business name wins over the name, as in EntityDao.getCachedEntityName.
                if (!StringHelper.isBlank(entityObj.businessName)) {
                    loadedName = entityObj.businessName;
                } else {
                    loadedName = entityObj.name;
                }
            }
            if (bitmapCallback != null) {
                // Path variant 0 is the file BitmapLoader.getCachedOrLoad and getSecondaryOrLoad
                // also read, so a later synchronous load finds this bitmap cached under the same
                // code.
                String path = AppStorage.getEntityPath(loader.context, taskId, 0);
                if (useSecondary) {
                    loadedBitmap = loader.decodeToSecondaryCache(taskId, path);
                } else {
                    loadedBitmap = loader.decodeToCache(taskId, path);
                }
            }
        }
        return result;
    }

    @Override
    protected final void onLoaded(int res) {
        if (nameCallback != null) {
            nameCallback.onTextLoaded(res, loadedName);
        }
        if (bitmapCallback != null) {
            bitmapCallback.onBitmapLoaded(res, loadedBitmap);
        }
    }
}
