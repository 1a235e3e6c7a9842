/*
 * Caches display names by long id for one integer key and loads missing ones asynchronously.
 * displayName renders a cached name through ExpressionSpanHelper at a size scaled by
 * SpannableCache. On a miss it starts a NameLoadTask, unless the id is already in keys, the list
 * of ids being loaded. The task fills names and renders its result. updateName overwrites an entry
 * and refreshes the adapter.
 */
package com.cytanix.util.chat.animation;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.util.chat.ChatAdapter;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 昵称缓存
 */

public final class NameCache {
    Integer key;
    /**
     * Created lazily as a synchronized map, because NameLoadTask writes it from a background
     * thread.
     */
    Map<Long, String> names;
    /**
     * Ids whose load is in progress; NameLoadTask adds an id before its lookup and removes it
     * after rendering.
     */
    List<Long> keys;
    private BaseAdapter adapter;
    /**
     * Negated and passed to the group DAO lookups in NameLoadTask. It stays false with no adapter,
     * or when the adapter is not a ChatAdapter.
     */
    boolean visitorFlag = false;

    private NameCache(Integer key) {
        this.key = key;
    }

    private static Map<Integer, NameCache> instances;

    /**
     * This overload has no adapter yet, so the visitor flag is read again when displayName sets
     * the adapter.
     */
    public static NameCache getInstance(Integer key) {
        if (instances == null) instances = new HashMap<Integer, NameCache>();
        if (instances.get(key) == null) {
            instances.put(key, new NameCache(key));
            instances.get(key).loadVisitorFlag();
        }
        return instances.get(key);
    }

    /**
     * The adapter is applied only when the instance is new; an existing instance keeps its adapter
     * until displayName replaces it.
     */
    public static NameCache getInstance(Integer key, BaseAdapter adapter) {
        if (instances == null) instances = new HashMap<Integer, NameCache>();
        if (instances.get(key) == null) {
            instances.put(key, new NameCache(key));
            instances.get(key).adapter = adapter;
            instances.get(key).loadVisitorFlag();
        }
        return instances.get(key);
    }

    private boolean loadVisitorFlag() {
        try {
            if (adapter != null) {
                // A non-ChatAdapter throws ClassCastException here; it is caught below and
                // visitorFlag is left unchanged.
                ChatAdapter chatAdapter = (ChatAdapter) adapter;
                visitorFlag = chatAdapter.getChatParams().isVisitorAndDelGroup;
            }
        } catch (Exception e) {
        }
        return visitorFlag;
    }

    public final void clear() {
        if (names != null) names.clear();
        if (keys != null) keys.clear();
        names = null;
        // Keys in flight are forgotten too, so a later displayName can start another task for the
        // same id.
        instances.remove(key);
        keys = null;
        adapter = null;
    }

    public final void displayName(AppCore source, TextView textView, long groupId, Long idKey, float textSize, int textStyle, long textColor, String defaultValue, BaseAdapter adapter) {
        try {
            this.adapter = adapter;
            loadVisitorFlag();
            if (names == null) names = Collections.synchronizedMap(new HashMap<Long, String>());
            if (keys == null) keys = Collections.synchronizedList(new ArrayList<Long>());

            String value = names.get(idKey);
            boolean isValueLoaded = false;
            if (value != null) {
                // Called before getScale with this cache's key, as NameLoadTask also does; the
                // returned instance is not kept.
                SpannableCache.getInstance(this.key);
                ExpressionSpanHelper.setExpressionText(textView, value, 0.7f,
                        textSize * SpannableCache.getScale(), true);
            } else {
                names.remove(idKey);
                isValueLoaded = true;
            }

            // Only one task runs per id. When two rows show the same id, the second is filled only
            // when it is bound again after the name is cached.
            if (keys.indexOf(idKey) == -1 && isValueLoaded) {
                // 在线程中异步加载昵称
                new NameLoadTask(this, source, textView, groupId, idKey, textSize, textStyle, textColor, defaultValue).execute(new Integer[]{0});
            }
        } catch (Exception e) {
        }
    }

    // 更新昵称
    public final void updateName(Long idKey, String name) {
        // This does nothing before the first displayName or after clear; name must not be null.
        if (names == null) return;
        // An unchanged name skips the adapter refresh.
        if (name.equals(names.get(idKey))) return;
        names.put(idKey, name);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

}
