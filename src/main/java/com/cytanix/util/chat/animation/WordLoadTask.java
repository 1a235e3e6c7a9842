/*
 * Looks up one entry's text in the background for WordCache, using NameLoadTask's rules. The id is
 * claimed in keys, the lookup is chosen by getBits58, and non-empty text is cached. onPostExecute
 * releases the claim while holding the keys lock and renders with
 * ExpressionSpanHelper.setTextSizeScaled.
 */
package com.cytanix.util.chat.animation;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 加载词条
 */

public final class WordLoadTask extends AsyncTask {

    final WordCache owner;
    private Long key;
    private TextView view;
    private AppCore source;
    private String prefix;
    private long groupId;
    private long extra;
    private float scale;
    private int sizeMode;
    private String text;

    /**
     * Parameters are stored under other names: textSize as scale, textStyle as sizeMode, textColor
     * as extra and defaultValue as prefix.
     */
    public WordLoadTask(WordCache owner, AppCore source, TextView view, long groupId, Long key, float textSize, int textStyle, long textColor, String prefix) {
        this.owner = owner;
        this.source = source;
        this.view = view;
        this.key = key;
        this.groupId = groupId;
        this.scale = textSize;
        this.sizeMode = textStyle;
        this.extra = textColor;
        this.prefix = prefix;
    }

    private Integer loadWord(Integer... params) {
        int step = -1;
        try {
            // Check and add share one lock, so only the first task for an id proceeds.
            synchronized (owner.keys) {
                if (owner.keys.indexOf(key) != -1) {
                    cancel(true);
                    return step;
                }
                owner.keys.add(key);
            }
            byte bits = BitFields.getBits58(key);
            // Value 11 gives a group title and 2 gives an entity name, with visitorFlag negated
            // for the group lookups.
            if (bits == 11) {
                text = QuanGroupDao.getGroupTitle(source, key, !owner.visitorFlag);
            } else if (bits == 2) {
                text = EntityDao.getEntityDisplayName(source, key);
            } else {
                text = QuanGroupDao.getMemberDisplayName(source, groupId, key, !owner.visitorFlag);
                // A blank member name falls back to the id's digits.
                if (StringHelper.isBlank(text)) {
                    text = "" + key;
                }
            }
            // The cache was cleared during the lookup, so nothing is stored or shown.
            if (owner.names == null) {
                cancel(true);
                return step;
            }
            // Empty text shows the id without caching it, so the next miss looks it up again.
            if (!TextUtils.isEmpty(text)) {
                owner.names.put(key, text);
            } else {
                text = String.valueOf(key);
            }
            // With parameter 1 the text is cached but not shown, and the claim in keys is kept.
            if (params != null && params.length == 1 && params[0] == 1) return 1;
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadWord((Integer[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        int step = (Integer) result;
        try {
            if (step == 1) return;
            // Taking the same lock as the claim in loadWord keeps the removal from interleaving
            // with another task's check and add.
            synchronized (owner.keys) {
                if (owner.keys.indexOf(key) != -1) owner.keys.remove(key);
            }
            if (step == -1) return;
            SpannableCache.getInstance(owner.key);
            // The caller's textSize and the shared SpannableCache scale are passed separately to
            // the helper.
            ExpressionSpanHelper.setTextSizeScaled(view, text, scale, SpannableCache.getScale());
        } catch (Exception e) {
        }
    }

}
