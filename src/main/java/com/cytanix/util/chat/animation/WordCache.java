/*
 * Caches entry text by long id for one integer key and loads missing entries with WordLoadTask. It
 * follows NameCache's flow, except that a cached value is set as plain text at a pixel size of
 * textSize times the SpannableCache scale. The shared keys list holds ids whose load is in
 * progress, so each id has at most one task.
 */
package com.cytanix.util.chat.animation;

import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.util.chat.ChatAdapter;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 词条缓存
 */

public final class WordCache {
    Integer key;
    /**
     * A synchronized map, because WordLoadTask writes it from a background thread.
     */
    Map<Long, String> names;
    List<Long> keys;
    private BaseAdapter adapter;
    boolean visitorFlag = false;

    private WordCache(Integer key) {
        this.key = key;
    }

    private static Map<Integer, WordCache> instances;

    /**
     * With no adapter yet, visitorFlag stays false until displayWord supplies one.
     */
    public static WordCache getInstance(Integer key) {
        if (instances == null) instances = new HashMap<Integer, WordCache>();
        if (instances.get(key) == null) {
            instances.put(key, new WordCache(key));
            instances.get(key).loadVisitorFlag();
        }
        return instances.get(key);
    }

    /**
     * Called by getInstance and again by displayWord once the adapter is set, so visitorFlag
     * follows the current adapter.
     */
    private boolean loadVisitorFlag() {
        try {
            if (adapter != null) {
                ChatAdapter chatAdapter = (ChatAdapter) adapter;
                visitorFlag = chatAdapter.getChatParams().isVisitorAndDelGroup;
            }
        } catch (Exception e) {
        }
        return visitorFlag;
    }

    public final void displayWord(AppCore source, TextView textView, long groupId, Long idKey, float textSize, int textStyle, long textColor, String defaultValue, BaseAdapter adapter) {
        try {
            // Replacing the adapter on each call makes WordLoadTask's lookups use the flag of the
            // most recent adapter.
            this.adapter = adapter;
            loadVisitorFlag();
            if (names == null) names = Collections.synchronizedMap(new HashMap<Long, String>());
            if (keys == null) keys = Collections.synchronizedList(new ArrayList<Long>());

            String value = names.get(idKey);
            boolean isValueLoaded = false;
            if (value != null) {
                SpannableCache.getInstance(this.key);
                // The size is in pixels; textSize 30 with scale 1.5 gives 45 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SpannableCache.getScale() * textSize);
                textView.setText(value);
            } else {
                names.remove(idKey);
                isValueLoaded = true;
            }

            // A miss starts a load only when no task already claims this id.
            if (keys.indexOf(idKey) == -1 && isValueLoaded) {
                // 在线程中异步加载昵称
                new WordLoadTask(this, source, textView, groupId, idKey, textSize, textStyle, textColor, defaultValue).execute(new Integer[]{0});
            }
        } catch (Exception e) {
        }
    }

}
