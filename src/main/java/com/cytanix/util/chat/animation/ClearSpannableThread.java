/*
 * Tears down one SpannableCache on a background thread. It recycles the bitmap behind every image
 * span in the cached text and empties the text map. It then cancels and drops all pending tasks,
 * nulls the text map and removes the cache from the static registry, so the next getInstance for
 * that key builds a fresh one.
 */
package com.cytanix.util.chat.animation;

import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

final class ClearSpannableThread extends Thread {

    final SpannableCache owner;

    ClearSpannableThread(SpannableCache cache) {
        this.owner = cache;
    }

    @Override
    public void run() {
        if (owner.spannableCache != null) {
            try {
                for (Integer idKey : owner.spannableCache.keySet()) {
                    SpannableStringBuilder value = owner.spannableCache.get(idKey);
                    if (TextUtils.isEmpty(value)) continue;

                    for (ImageSpan span : value.getSpans(0, value.length(), ImageSpan.class)) {
                        if (span == null || span.getDrawable() == null) continue;

                        // The cast expects bitmap drawables; any other drawable type throws, which
                        // the catch below absorbs, ending recycling for all remaining entries.
                        BitmapDrawable drawable = (BitmapDrawable) span.getDrawable();
                        if (drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
                            drawable.getBitmap().recycle();
                        }
                    }
                }
            } catch (Exception e) {
                String Message = "clear, Exception:" + e;
            }
            // Runs even when recycling threw, so cached text is always dropped.
            owner.spannableCache.clear();
        }
        synchronized (owner) {
            if (owner.tasks != null) {
                for (Integer idKey : owner.tasks.keySet()) {
                    owner.tasks.get(idKey).cancel(true);
                }
                owner.tasks.clear();
            }
            // A null map makes any SetTextTask still running cancel itself instead of caching its
            // result.
            owner.spannableCache = null;
            SpannableCache.instances.remove(owner.key);
        }
    }

}
