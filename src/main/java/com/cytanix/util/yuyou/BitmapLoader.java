/*
 * Supplies names and bitmaps for items keyed by a long code, answering from data already at hand
 * and queuing background tasks only for what is missing. Each public load method first tries the
 * in-memory caches, a file decoded from an AppStorage path, or a database lookup, and on success
 * calls its callback at once on the caller's thread with status 0. Otherwise it passes the
 * callbacks that still need data to a task through tryEnqueue, which creates a one-thread executor
 * on first use, drops codes already pending and refuses all work once release has run. Decoded
 * bitmaps live in two byte-sized LRU caches, the second holding square-rounded crops; tasks
 * receive the loader so they can fill them through the package-private decode methods. release
 * stops the executor and recycles every cached bitmap.
 */
package com.cytanix.util.yuyou;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.LruCache;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.ProductGeneralTable.ProductGeneralInfo;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {

    /**
     * Source of resources, the content resolver, storage paths and the per-code holder objects
     * (RequestParams, NameHolder, DetailInfo, RecordInfo) that the load methods read and fill.
     */
    protected AppCore context;
    /**
     * Created together with pendingIds in tryEnqueue, so it is non-null whenever a queue method
     * reaches submit.
     */
    private ExecutorService executor;
    /**
     * Only release sets this in this class, and nothing here clears it; once true, tryEnqueue
     * returns false and no further task is submitted.
     */
    boolean released;
    /**
     * Pool size for the executor; with 1, queued tasks run one at a time in submission order.
     */
    private int threadCount = 1;

    /**
     * Drawables keyed by resource id, filled by getCachedDrawable; the int ids widen to long keys.
     */
    private LongSparseArray<Drawable> drawableCache;
    /**
     * Bitmaps as decoded from file, keyed by code alone, so every primary reader (getCachedOrLoad,
     * getCachedAlternate, getCachedSmall, getCachedThumb, getBitmap and the loadThumb-style
     * methods) returns whichever file was cached first for that code, whatever path it would
     * itself decode.
     */
    private LruCache<Long, Bitmap> bitmapCache;
    /**
     * Same keying, but holding the cropped bitmaps from decodeToSecondaryCache; one code can have
     * an entry in both caches at once.
     */
    private LruCache<Long, Bitmap> secondaryCache;
    /**
     * A tenth of the heap. For example, a 268,435,456-byte heap gives 26,843,545.
     */
    private int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 10);
    /**
     * Codes accepted by tryEnqueue; while a code is listed, further requests for it are not
     * queued, whatever callbacks they carry. release clears it.
     */
    ArrayList<Long> pendingIds;

    /**
     * Nothing is allocated here; caches, executor and pending list appear on first use.
     */
    public BitmapLoader(AppCore context) {
        this.context = context;
    }

    /**
     * If the decode yields a bitmap it is stored under the code, replacing any earlier entry; a
     * null decode caches nothing and null is returned. Package-private so tasks such as
     * BitmapLoadTask can fill the cache from their worker thread.
     */
    Bitmap decodeToCache(long productCode, String path) {
        Bitmap photo = BitmapUtils.decodeFile(path);
        if (photo != null) {
            if (bitmapCache == null) {
                bitmapCache = newBitmapCache();
            }
            bitmapCache.put(productCode, photo);
        }
        return photo;
    }

    /**
     * Entries are weighed by Bitmap.getByteCount against cacheSize: with the 26,843,545-byte
     * example limit, a 1024x1024 ARGB_8888 bitmap weighs 4,194,304 bytes, so six fit (25,165,824)
     * and a seventh evicts the least recently used. Each cache gets its own limit, so both
     * together can hold twice it. Evicted bitmaps are only dropped, not recycled.
     */
    private LruCache<Long, Bitmap> newBitmapCache() {
        return new LruCache<Long, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Long key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * Submits a ProfileLoadTask with the type and up to three callbacks; callers pass null for any
     * callback they have already answered.
     */
    private void queueLoadExtended(long taskId, long type, StringCallback nameCb, BitmapCallback bitmapCb, IntPairCallback pairCb) {
        if (tryEnqueue(taskId)) {
            executor.submit(new ProfileLoadTask(this, taskId, type, nameCb, bitmapCb, pairCb));
        }
    }

    /**
     * Same gate for an ImageFetchTask; useSecondary is forwarded unchanged.
     */
    private void queueLoadSecondary(long taskId, StringCallback nameCb, BitmapCallback bitmapCb, boolean useSecondary) {
        if (tryEnqueue(taskId)) {
            executor.submit(new ImageFetchTask(this, taskId, nameCb, bitmapCb, useSecondary));
        }
    }

    /**
     * Cache hit, or a decode of entity path variant 0 (the same file BitmapLoadTask reads) into
     * the primary cache.
     */
    private Bitmap getCachedOrLoad(long productCode) {
        Bitmap bmp = getFromBitmapCache(productCode);
        return bmp != null ? bmp : decodeToCache(productCode, AppStorage.getEntityPath(context, productCode, 0));
    }

    /**
     * Bitmap-only ImageTypeTask; loadThumb passes false and loadLargeThumb true for activityTag.
     */
    private void queueLoadOnly(long taskId, BitmapCallback bitmapCb, boolean activityTag) {
        if (tryEnqueue(taskId)) {
            executor.submit(new ImageTypeTask(this, taskId, bitmapCb, activityTag));
        }
    }

    /**
     * Secondary counterpart of getCachedOrLoad, cropping the same entity file.
     */
    private Bitmap getSecondaryOrLoad(long productCode) {
        Bitmap bmp = getFromSecondaryCache(productCode);
        return bmp != null ? bmp : decodeToSecondaryCache(productCode, AppStorage.getEntityPath(context, productCode, 0));
    }

    /**
     * Bitmap-only CachedImageTask carrying the clipAvatar flag.
     */
    private void queueSecondaryLoad(long taskId, BitmapCallback bitmapCb, boolean clipAvatar) {
        if (tryEnqueue(taskId)) {
            executor.submit(new CachedImageTask(this, taskId, bitmapCb, clipAvatar));
        }
    }

    /**
     * Title read through EntityDao.getPaperTitle; a blank result sends the loadImage methods to a
     * ProfileLoadTask for the name.
     */
    private String getDisplayName(long productCode) {
        return EntityDao.getPaperTitle(context, productCode);
    }

    /**
     * Primary-cache read falling back to the paper thumbnail path; used by the loadImage methods.
     */
    private Bitmap getCachedAlternate(long productCode) {
        Bitmap bmp = getFromBitmapCache(productCode);
        return bmp != null ? bmp : decodeToCache(productCode, AppStorage.getPaperThumbPath(context, productCode));
    }

    /**
     * Falls back to product path variant 2, while loadSmall decodes variant 1 into the same cache
     * under the same key.
     */
    private Bitmap getCachedSmall(long productCode) {
        Bitmap bmp = getFromBitmapCache(productCode);
        return bmp != null ? bmp : decodeToCache(productCode, AppStorage.getProductPath(context, productCode, 2));
    }

    private Bitmap getSecondarySmall(long productCode) {
        Bitmap bmp = getFromSecondaryCache(productCode);
        return bmp != null ? bmp : decodeToSecondaryCache(productCode, AppStorage.getProductPath(context, productCode, 2));
    }

    /**
     * Nothing is cached when either the decode or the crop returns null, and the caller then gets
     * null.
     */
    Bitmap decodeToSecondaryCache(long productCode, String path) {
        Bitmap photo = BitmapUtils.decodeFile(path);
        if (photo != null) {
            // The crop result replaces photo, so only the cropped bitmap is stored and returned.
            photo = BitmapUtil.cropSquareRounded(photo);
            if (photo != null) {
                if (secondaryCache == null) {
                    secondaryCache = newBitmapCache();
                }
                secondaryCache.put(productCode, photo);
            }
        }
        return photo;
    }

    /**
     * Public read of the primary cache falling back to the base path; getBitmap reads the same
     * way.
     */
    public final Bitmap getCachedThumb(long productCode) {
        Bitmap bmp = getFromBitmapCache(productCode);
        return bmp != null ? bmp : decodeToCache(productCode, AppStorage.getBasePath(context, productCode));
    }

    private Bitmap getSecondaryThumb(long productCode) {
        Bitmap bmp = getFromSecondaryCache(productCode);
        return bmp != null ? bmp : decodeToSecondaryCache(productCode, AppStorage.getBasePath(context, productCode));
    }

    /**
     * When the cache does not exist yet it is created and null is returned without a lookup;
     * otherwise a plain get, which also marks the entry as most recently used.
     */
    private Bitmap getFromBitmapCache(long productCode) {
        return bitmapCache == null ? (bitmapCache = newBitmapCache()) != null ? null : null
                : bitmapCache.get(productCode);
    }

    /**
     * Same contract as getFromBitmapCache.
     */
    private Bitmap getFromSecondaryCache(long productCode) {
        if (secondaryCache == null) {
            secondaryCache = newBitmapCache();
            return null;
        }
        return secondaryCache.get(productCode);
    }

    /**
     * Registers the id and returns true unless the loader is released or the id was already queued
     */
    private boolean tryEnqueue(long taskId) {
        // A refused request does nothing more, so the caller's callbacks are not called for it.
        if (released) {
            return false;
        }

        // The first enqueue allocates list and executor together, which is what lets queue methods
        // call submit right after a true result.
        if (pendingIds == null) {
            pendingIds = new ArrayList<Long>();
            executor = Executors.newFixedThreadPool(threadCount);
            pendingIds.add(taskId);
            return true;
        }
        // A second request for a pending code is turned down, so its callbacks are not queued.
        if (!pendingIds.contains(taskId)) {
            pendingIds.add(taskId);
            return true;
        }

        return false;
    }

    /**
     * Reads strName from the first ProductGeneralInfo row whose lCode equals the code into
     * obj.name and returns true; no row, a null cursor or an exception before that leaves obj
     * untouched and returns false.
     */
    private boolean queryProductName(long productCode, NameHolder obj) {
        Cursor cur = null;
        try {
            // The code is a long, so for code 42 the selection is lCode=42 and no selection
            // arguments are needed.
            String selection = "lCode=" + productCode;
            String[] projection = new String[] { "strName" };
            cur = context.getContentResolver().query(ProductGeneralInfo.CONTENT_URI, projection, selection, null, null);

            if (cur != null && cur.moveToFirst()) {
                obj.name = cur.getString(0);
                return true;
            }
        } catch (Exception e) {
            String message = "setProductBySql, fail:" + e;
        } finally {
            // Closing in finally covers the early return true as well as the exception path.
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }

        return false;
    }

    /**
     * Id 0 returns null with no lookup and no cache entry. Any other id is loaded once through the
     * context's resources and the same Drawable object is returned on later calls, so all callers
     * share its state, such as bounds and alpha.
     */
    public final Drawable getCachedDrawable(int resId) {
        if (resId == 0) {
            return null;
        }

        if (drawableCache == null) {
            drawableCache = new LongSparseArray<>();
        }

        Drawable obj = drawableCache.get(resId);
        if (obj == null) {
            obj = context.getResources().getDrawable(resId);
            drawableCache.put(resId, obj);
        }
        return obj;
    }

    /**
     * released is set before anything is torn down so tryEnqueue turns down new work; shutdownNow
     * then interrupts a running task and discards those not started. Cached bitmaps are recycled,
     * so views still showing one from this loader must drop it.
     */
    public void release() {
        released = true;

        if (pendingIds != null) {
            pendingIds.clear();
        }
        if (executor != null) {
            executor.shutdownNow();
        }

        if (bitmapCache != null) {
            // The loop iterates over a snapshot taken before evictAll, so each bitmap is still
            // sized unrecycled when it leaves the cache.
            Collection<Bitmap> values = bitmapCache.snapshot().values();
            bitmapCache.evictAll();
            for (Bitmap value : values) {
                if (value != null && !value.isRecycled()) {
                    value.recycle();
                }
            }
        }

        if (secondaryCache != null) {
            Collection<Bitmap> values = secondaryCache.snapshot().values();
            secondaryCache.evictAll();
            for (Bitmap value : values) {
                if (value != null && !value.isRecycled()) {
                    value.recycle();
                }
            }
        }

        if (drawableCache != null) {
            drawableCache.clear();
        }
    }

    /**
     * Answers from the EntityDao title when it is not blank; otherwise a ProfileLoadTask is queued
     * with only the name callback. nameCb must be non-null on the immediate path.
     */
    public final void loadImage(long productCode, long type, final StringCallback nameCb) {
        String productName = getDisplayName(productCode);

        if (StringHelper.isBlank(productName)) {
            queueLoadExtended(productCode, type, nameCb, null, null);
        } else {
            nameCb.onTextLoaded(0, productName);
        }
    }

    /**
     * Each half is answered now when possible and only the missing half goes to the task: a blank
     * title with a cached thumbnail fires bitmapCb now and queues nameCb alone; a known title with
     * no thumbnail queues bitmapCb alone; when both are missing, one task carries both.
     */
    public final void loadImageWithBitmap(long productCode, long type, final StringCallback nameCb, final BitmapCallback bitmapCb) {
        String productName = getDisplayName(productCode);

        if (StringHelper.isBlank(productName)) {
            Bitmap bmp = getCachedAlternate(productCode);
            if (bmp != null) {
                bitmapCb.onBitmapLoaded(0, bmp);
                queueLoadExtended(productCode, type, nameCb, null, null);
            } else {
                queueLoadExtended(productCode, type, nameCb, bitmapCb, null);
            }
        } else {
            nameCb.onTextLoaded(0, productName);

            Bitmap bmp = getCachedAlternate(productCode);
            if (bmp != null) {
                bitmapCb.onBitmapLoaded(0, bmp);
            } else {
                queueLoadExtended(productCode, type, null, bitmapCb, null);
            }
        }
    }

    /**
     * As loadImageWithBitmap, with pairCb following the name: it is answered from
     * EntityDao.getPaperExpiratDate when the title is known, and otherwise travels with nameCb to
     * the task.
     */
    public final void loadImageFull(long productCode, long type, final StringCallback nameCb, final BitmapCallback bitmapCb, final IntPairCallback pairCb) {
        String productName = getDisplayName(productCode);

        if (StringHelper.isBlank(productName)) {
            Bitmap bmp = getCachedAlternate(productCode);
            if (bmp != null) {
                bitmapCb.onBitmapLoaded(0, bmp);
                queueLoadExtended(productCode, type, nameCb, null, pairCb);
            } else {
                queueLoadExtended(productCode, type, nameCb, bitmapCb, pairCb);
            }
        } else {
            nameCb.onTextLoaded(0, productName);

            pairCb.onIntPairReceived(0, EntityDao.getPaperExpiratDate(context, productCode));

            Bitmap bmp = getCachedAlternate(productCode);
            if (bmp != null) {
                bitmapCb.onBitmapLoaded(0, bmp);
            } else {
                // pairCb was already answered above, so the bitmap-only task leaves it out.
                queueLoadExtended(productCode, type, null, bitmapCb, null);
            }
        }
    }

    /**
     * A group record with a non-blank name answers callback at once; the bitmap is then offered
     * only if the base-path file is cached or decodable, and no task is queued for it, so
     * callbackBmp may not be called. Without such a record one ItemImageTask gets both callbacks.
     * callbackBmp may be null; callback may not.
     */
    public final void loadStructBitmap(long productCode, final StructCallback callback, final BitmapCallback callbackBmp, boolean clipAvatar) {
        Record group = QuanGroupDao.getGroupTempInfo(context, productCode);
        if (group != null && !StringHelper.isBlank(group.name)) {
            callback.onStructReceived(0, group);
            if (callbackBmp != null) {
                Bitmap bitmap = getCachedThumb(productCode);
                if (bitmap != null) {
                    callbackBmp.onBitmapLoaded(0, bitmap);
                }
            }
        } else {
            if (tryEnqueue(productCode)) {
                executor.submit(new ItemImageTask(this, productCode, callback, callbackBmp, clipAvatar));
            }
        }
    }

    /**
     * Cache or entity-file decode; on a miss, a bitmap-only BitmapLoadTask decoding into the
     * primary cache.
     */
    public final void loadBitmap(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getCachedOrLoad(productCode);
        if (bmp == null) {
            queueLoad(productCode, null, bitmapCb, false);
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * With allowFetch false a miss ends here and bitmapCb is never called.
     */
    public final void loadBitmapOptional(long productCode, final BitmapCallback bitmapCb, boolean allowFetch) {
        Bitmap bmp = getCachedThumb(productCode);
        if (bmp == null) {
            if (allowFetch) {
                queueSecondaryLoad(productCode, bitmapCb, false);
            }
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * The params holder is filled from EntityDao only while its name is blank. A non-blank url is
     * reported in place of the name; with both name and url set, the url is sent. A name still
     * blank after the fill queues a name-only BitmapLoadTask.
     */
    public final void loadName(long productCode, final StringCallback nameCb) {
        RequestParams params = context.getOrCreateRequestParams(productCode);

        if (StringHelper.isBlank(params.name)) {
            EntityDao.fillEntityObj(context, productCode, params);
        }

        if (StringHelper.isBlank(params.name)) {
            queueLoad(productCode, nameCb, null, false);
        } else if (!StringHelper.isBlank(params.url)) {
            nameCb.onTextLoaded(0, params.url);
        } else {
            nameCb.onTextLoaded(0, params.name);
        }
    }

    /**
     * productName is re-read only when fillEntityObj reports success, so a fill returning false
     * counts as blank. Blank: the primary-cache bitmap is sent now if there is one and the rest
     * goes to one BitmapLoadTask. Known: the url-or-name text goes out first, then the bitmap or a
     * bitmap-only task.
     */
    public final void loadNameAndBitmap(long productCode, final StringCallback nameCb, final BitmapCallback bitmapCb) {
        RequestParams params = context.getOrCreateRequestParams(productCode);

        String productName = params.name;
        if (StringHelper.isBlank(productName)) {
            if (EntityDao.fillEntityObj(context, productCode, params)) {
                productName = params.name;
            }
            if (StringHelper.isBlank(productName)) {
                Bitmap bmp = getCachedOrLoad(productCode);
                if (bmp != null) {
                    bitmapCb.onBitmapLoaded(0, bmp);
                    queueLoad(productCode, nameCb, null, false);
                } else {
                    queueLoad(productCode, nameCb, bitmapCb, false);
                }
                return;
            }
        }

        nameCb.onTextLoaded(0, !StringHelper.isBlank(params.url) ? params.url : productName);

        Bitmap bmp = getCachedOrLoad(productCode);
        if (bmp != null) {
            bitmapCb.onBitmapLoaded(0, bmp);
        } else {
            queueLoad(productCode, null, bitmapCb, false);
        }
    }

    /**
     * Each cached bitmap is recycled after its removal. Returns true if either cache held the code.
     */
    public final boolean removeFromCaches(long productCode) {
        boolean found = false;
        if (bitmapCache != null) {
            Bitmap bitmap = bitmapCache.remove(productCode);
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                found = true;
            }
        }
        // Checked even after a primary hit, since a code can be held in both caches.
        if (secondaryCache != null) {
            Bitmap bitmap = secondaryCache.remove(productCode);
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                found = true;
            }
        }
        return found;
    }

    /**
     * Same lookup as getCachedThumb: primary cache, then the base-path file.
     */
    public final android.graphics.Bitmap getBitmap(long productCode) {
        Bitmap bmp = getFromBitmapCache(productCode);
        return bmp != null ? bmp : decodeToCache(productCode, AppStorage.getBasePath(context, productCode));
    }

    public final Drawable getPlaceholderDrawable() {
        return getCachedDrawable(DrawableRes.placeholder);
    }

    /**
     * Base-path bitmap; on a miss with allowFetch, a type 2 PlayerInfoTask for the bitmap only.
     */
    public final void loadBitmapOrFetch(long productCode, final BitmapCallback bitmapCb, boolean allowFetch) {
        Bitmap bmp = getBitmap(productCode);
        if (bmp == null) {
            if (allowFetch) {
                queueLoadWithType(productCode, 2, null, bitmapCb, false);
            }
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * Cropped entity bitmap; the queued task decodes into the secondary cache as well, so a later
     * call finds it there.
     */
    public final void loadSecondaryBitmap(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getSecondaryOrLoad(productCode);
        if (bmp == null) {
            queueLoad(productCode, null, bitmapCb, true);
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * clipAvatar becomes BitmapLoadTask's useSecondary, which picks the cache the task decodes
     * into.
     */
    private void queueLoad(long productCode, StringCallback textCallback, BitmapCallback bitmapCallback, boolean clipAvatar) {
        if (tryEnqueue(productCode)) {
            executor.submit(new BitmapLoadTask(this, productCode, textCallback, bitmapCallback, clipAvatar));
        }
    }

    /**
     * The context's NameHolder for the code is filled from the content provider only while its
     * name is blank; a name still blank afterwards queues a name-only ImageFetchTask.
     */
    public final void loadProductName(long productCode, StringCallback nameCb) {
        NameHolder product = context.getOrCreateNameHolder(productCode);
        if (StringHelper.isBlank(product.name)) {
            queryProductName(productCode, product);
        }

        String name = product.name;
        if (StringHelper.isBlank(name)) {
            queueLoadSecondary(productCode, nameCb, null, false);
        } else {
            nameCb.onTextLoaded(0, name);
        }
    }

    /**
     * loadNameAndBitmap with the secondary cache: bitmaps come cropped and queued tasks decode
     * with useSecondary true.
     */
    public final void loadProductNameAndBitmap(long productCode, final StringCallback nameCb, final BitmapCallback bitmapCb) {
        RequestParams params = context.getOrCreateRequestParams(productCode);

        String productName = params.name;
        if (StringHelper.isBlank(productName)) {
            if (EntityDao.fillEntityObj(context, productCode, params)) {
                productName = params.name;
            }
            if (StringHelper.isBlank(productName)) {
                Bitmap bmp = getSecondaryOrLoad(productCode);
                if (bmp != null) {
                    bitmapCb.onBitmapLoaded(0, bmp);
                    queueLoad(productCode, nameCb, null, true);
                } else {
                    queueLoad(productCode, nameCb, bitmapCb, true);
                }
                return;
            }
        }

        nameCb.onTextLoaded(0, !StringHelper.isBlank(params.url) ? params.url : productName);

        Bitmap bmp = getSecondaryOrLoad(productCode);
        if (bmp != null) {
            bitmapCb.onBitmapLoaded(0, bmp);
        } else {
            queueLoad(productCode, null, bitmapCb, true);
        }
    }

    public final Drawable getEmptyDrawable() {
        return getCachedDrawable(DrawableRes.empty);
    }

    /**
     * Photo path variant 3 fills the primary cache on a miss; an ImageTypeTask is queued only when
     * that file is absent or cannot be decoded.
     */
    public final void loadThumb(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getFromBitmapCache(productCode);
        if (bmp == null) {
            bmp = decodeToCache(productCode, AppStorage.getPhotoPath(context, productCode, 3));
        }
        if (bmp == null) {
            queueLoadOnly(productCode, bitmapCb, false);
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * Reads the same FriendDataHelper display name as loadDescription and queues the same type 5
     * name task when it is blank.
     */
    public final void loadRemark(long productCode, final StringCallback nameCb) {
        String remark = FriendDataHelper.getPlayerDisplayName(context, productCode);
        if (StringHelper.isBlank(remark)) {
            queueLoadWithType(productCode, 5, nameCb, null, false);
        } else {
            nameCb.onTextLoaded(0, remark);
        }
    }

    /**
     * Name from the NameHolder or the content provider, bitmap from the primary cache or product
     * path variant 2; the missing parts go to one ImageFetchTask, with null for whatever was
     * answered here.
     */
    public final void loadRemarkAndBitmap(long productCode, final StringCallback nameCb, final BitmapCallback bitmapCb) {
        NameHolder product = context.getOrCreateNameHolder(productCode);

        String productName = product.name;
        if (StringHelper.isBlank(productName)) {
            if (queryProductName(productCode, product)) {
                productName = product.name;
            }
            if (StringHelper.isBlank(productName)) {
                Bitmap bmp = getCachedSmall(productCode);
                if (bmp != null) {
                    bitmapCb.onBitmapLoaded(0, bmp);
                    queueLoadSecondary(productCode, nameCb, null, false);
                } else {
                    queueLoadSecondary(productCode, nameCb, bitmapCb, false);
                }
                return;
            }
        }

        nameCb.onTextLoaded(0, productName);

        Bitmap bmp = getCachedSmall(productCode);
        if (bmp != null) {
            bitmapCb.onBitmapLoaded(0, bmp);
        } else {
            queueLoadSecondary(productCode, null, bitmapCb, false);
        }
    }

    /**
     * Photo path variant 1 and activityTag true on the queued task; otherwise as loadThumb.
     */
    public final void loadLargeThumb(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getFromBitmapCache(productCode);
        if (bmp == null) {
            bmp = decodeToCache(productCode, AppStorage.getPhotoPath(context, productCode, 1));
        }
        if (bmp == null) {
            queueLoadOnly(productCode, bitmapCb, true);
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    public final void loadDescription(long productCode, final StringCallback nameCb) {
        final String desc = FriendDataHelper.getPlayerDisplayName(context, productCode);
        if (StringHelper.isBlank(desc)) {
            queueLoadWithType(productCode, 5, nameCb, null, false);
        } else {
            nameCb.onTextLoaded(0, desc);
        }
    }

    /**
     * loadRemarkAndBitmap with cropped bitmaps from the secondary cache, and tasks asked to use it
     * too.
     */
    public final void loadDescriptionAndBitmap(long productCode, final StringCallback nameCb, final BitmapCallback bitmapCb) {
        NameHolder product = context.getOrCreateNameHolder(productCode);

        String productName = product.name;
        if (StringHelper.isBlank(productName)) {
            if (queryProductName(productCode, product)) {
                productName = product.name;
            }
            if (StringHelper.isBlank(productName)) {
                Bitmap bmp = getSecondarySmall(productCode);
                if (bmp != null) {
                    bitmapCb.onBitmapLoaded(0, bmp);
                    queueLoadSecondary(productCode, nameCb, null, true);
                } else {
                    queueLoadSecondary(productCode, nameCb, bitmapCb, true);
                }
                return;
            }
        }

        nameCb.onTextLoaded(0, productName);

        Bitmap bmp = getSecondarySmall(productCode);
        if (bmp != null) {
            bitmapCb.onBitmapLoaded(0, bmp);
        } else {
            queueLoadSecondary(productCode, null, bitmapCb, true);
        }
    }

    /**
     * Decodes the temple path into the primary cache; if that fails, an AlternateImageTask gets
     * the bitmap callback.
     */
    public final void loadFace(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getFromBitmapCache(productCode);
        if (bmp == null) {
            bmp = decodeToCache(productCode, AppStorage.getTemplePath(context, productCode));
        }
        if (bmp == null) {
            if (tryEnqueue(productCode)) {
                executor.submit(new AlternateImageTask(this, productCode, bitmapCb));
            }
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * The name is taken in order from detail.title, then detail.content, then content after a fill
     * from player data; a null enabled first triggers a fill from friend data.
     */
    public final void loadFaceAndName(long productCode, final StringCallback nameCb, final BitmapCallback bitmapCb) {
        DetailInfo detail = context.getOrCreateDetailInfo(productCode);
        if (detail.enabled == null) {
            FriendDataHelper.setPlayerObjByFriend(context, productCode, detail);
        }

        String productName = detail.title;
        if (StringHelper.isBlank(productName)) {
            productName = detail.content;
            if (StringHelper.isBlank(productName)) {
                if (FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
                    productName = detail.content;
                }
                // Nothing known: a bitmap at hand is sent now and a type 5 task fetches the name;
                // otherwise one type 7 task carries both callbacks.
                if (StringHelper.isBlank(productName)) {
                    Bitmap bmp = getBitmap(productCode);
                    if (bmp != null) {
                        bitmapCb.onBitmapLoaded(0, bmp);
                        queueLoadWithType(productCode, 5, nameCb, null, false);
                    } else {
                        queueLoadWithType(productCode, 7, nameCb, bitmapCb, false);
                    }
                    return;
                }
            }
        }

        nameCb.onTextLoaded(0, productName);

        Bitmap bmp = getBitmap(productCode);
        if (bmp != null) {
            bitmapCb.onBitmapLoaded(0, bmp);
        } else if (detail.visible != null || FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
            if (detail.visible) {
                queueLoadWithType(productCode, 2, null, bitmapCb, false);
            }
        } else {
            queueLoadWithType(productCode, 7, null, bitmapCb, false);
        }
    }

    /**
     * Product path variant 2 in the primary cache, else a bitmap-only ImageFetchTask.
     */
    public final void loadAlternate(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getCachedSmall(productCode);
        if (bmp == null) {
            queueLoadSecondary(productCode, null, bitmapCb, false);
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * Same name and visibility rules as loadFaceAndName, but the bitmap is the cropped base-path
     * file from the secondary cache and every task is queued with clipAvatar true.
     */
    public final void loadAlternateAndName(long productCode, final StringCallback nameCb, final BitmapCallback bitmapCb) {
        DetailInfo detail = context.getOrCreateDetailInfo(productCode);
        if (detail.enabled == null) {
            FriendDataHelper.setPlayerObjByFriend(context, productCode, detail);
        }

        String productName = detail.title;
        if (StringHelper.isBlank(productName)) {
            productName = detail.content;
            if (StringHelper.isBlank(productName)) {
                if (FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
                    productName = detail.content;
                }
                if (StringHelper.isBlank(productName)) {
                    Bitmap bmp = getSecondaryThumb(productCode);
                    if (bmp != null) {
                        bitmapCb.onBitmapLoaded(0, bmp);
                        queueLoadWithType(productCode, 5, nameCb, null, true);
                    } else {
                        queueLoadWithType(productCode, 7, nameCb, bitmapCb, true);
                    }
                    return;
                }
            }
        }

        nameCb.onTextLoaded(0, productName);

        Bitmap bmp = getSecondaryThumb(productCode);
        if (bmp != null) {
            bitmapCb.onBitmapLoaded(0, bmp);
        } else if (detail.visible != null || FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
            if (detail.visible) {
                queueLoadWithType(productCode, 2, null, bitmapCb, true);
            }
        } else {
            queueLoadWithType(productCode, 7, null, bitmapCb, true);
        }
    }

    /**
     * Product path variant 1; a miss queues an ImageLoadTask with the bitmap callback.
     */
    public final void loadSmall(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getFromBitmapCache(productCode);
        if (bmp == null) {
            bmp = decodeToCache(productCode, AppStorage.getProductPath(context, productCode, 1));
        }
        if (bmp == null) {
            if (tryEnqueue(productCode)) {
                executor.submit(new ImageLoadTask(this, productCode, bitmapCb));
            }
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * loadFaceAndName without the friend fill and the title step: the name comes only from
     * detail.content or a player fill.
     */
    public final void loadSmallAndName(long productCode, final StringCallback nameCb, final BitmapCallback bitmapCb) {
        DetailInfo detail = context.getOrCreateDetailInfo(productCode);

        String productName = detail.content;
        if (StringHelper.isBlank(productName)) {
            if (FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
                productName = detail.content;
            }
            if (StringHelper.isBlank(productName)) {
                Bitmap bmp = getBitmap(productCode);
                if (bmp != null) {
                    bitmapCb.onBitmapLoaded(0, bmp);
                    queueLoadWithType(productCode, 5, nameCb, null, false);
                } else {
                    queueLoadWithType(productCode, 7, nameCb, bitmapCb, false);
                }
                return;
            }
        }

        nameCb.onTextLoaded(0, productName);

        Bitmap bmp = getBitmap(productCode);
        if (bmp != null) {
            bitmapCb.onBitmapLoaded(0, bmp);
        } else if (detail.visible != null || FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
            if (detail.visible) {
                queueLoadWithType(productCode, 2, null, bitmapCb, false);
            }
        } else {
            queueLoadWithType(productCode, 7, null, bitmapCb, false);
        }
    }

    /**
     * The bitmap comes from the primary cache or the base path. On a miss the RecordInfo flag
     * decides: true queues a CachedImageTask with clipAvatar false, false queues nothing, and a
     * flag still unknown after loadGroupObj fails queues one with clipAvatar true.
     */
    public final void loadSecondaryThumb(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getCachedThumb(productCode);
        if (bmp == null) {
            RecordInfo record = context.getOrCreateRecordInfo(productCode);
            if (record.flag != null || QuanGroupDao.loadGroupObj(context, productCode, record)) {
                if (record.flag) {
                    queueSecondaryLoad(productCode, bitmapCb, false);
                }
            } else {
                queueSecondaryLoad(productCode, bitmapCb, true);
            }
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * Name from content or a player fill, as in loadSmallAndName; bitmaps come from the secondary
     * cache and tasks get clipAvatar true.
     */
    public final void loadSecondaryThumbAndName(long productCode, final StringCallback nameCb, final BitmapCallback bitmapCb) {
        DetailInfo detail = context.getOrCreateDetailInfo(productCode);

        String productName = detail.content;
        if (StringHelper.isBlank(productName)) {
            if (FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
                productName = detail.content;
            }
            if (StringHelper.isBlank(productName)) {
                Bitmap bmp = getSecondaryThumb(productCode);
                if (bmp != null) {
                    bitmapCb.onBitmapLoaded(0, bmp);
                    queueLoadWithType(productCode, 5, nameCb, null, true);
                } else {
                    queueLoadWithType(productCode, 7, nameCb, bitmapCb, true);
                }
                return;
            }
        }

        nameCb.onTextLoaded(0, productName);

        Bitmap bmp = getSecondaryThumb(productCode);
        if (bmp != null) {
            bitmapCb.onBitmapLoaded(0, bmp);
        } else if (detail.visible != null || FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
            if (detail.visible) {
                queueLoadWithType(productCode, 2, null, bitmapCb, true);
            }
        } else {
            queueLoadWithType(productCode, 7, null, bitmapCb, true);
        }
    }

    /**
     * Callers pass type 2 for bitmap-only requests, 5 for name-only ones, and 7 when both parts
     * are missing or visibility could not be determined.
     */
    private void queueLoadWithType(long productCode, int type, StringCallback nameCallback, BitmapCallback bitmapCallback, boolean clipAvatar) {
        if (tryEnqueue(productCode)) {
            executor.submit(new PlayerInfoTask(this, productCode, type, nameCallback, bitmapCallback, clipAvatar));
        }
    }

    /**
     * Bitmap-only form of the visibility rule in loadFaceAndName, using the primary cache.
     */
    public final void loadCachedBitmapOrFetch(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getBitmap(productCode);
        if (bmp == null) {
            DetailInfo detail = context.getOrCreateDetailInfo(productCode);
            if (detail.visible != null || FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
                if (detail.visible) {
                    queueLoadWithType(productCode, 2, null, bitmapCb, false);
                }
            } else {
                queueLoadWithType(productCode, 7, null, bitmapCb, false);
            }
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }

    /**
     * Same as loadCachedBitmapOrFetch with the secondary cache and clipAvatar true.
     */
    public final void loadSecondaryCachedOrFetch(long productCode, final BitmapCallback bitmapCb) {
        Bitmap bmp = getSecondaryThumb(productCode);
        if (bmp == null) {
            DetailInfo detail = context.getOrCreateDetailInfo(productCode);
            if (detail.visible != null || FriendDataHelper.setPlayerObjByPlayer(context, productCode, detail)) {
                if (detail.visible) {
                    queueLoadWithType(productCode, 2, null, bitmapCb, true);
                }
            } else {
                queueLoadWithType(productCode, 7, null, bitmapCb, true);
            }
        } else {
            bitmapCb.onBitmapLoaded(0, bmp);
        }
    }
}
