/*
 * Flattens sections into one list for an AdapterView: each section takes a header row followed by
 * its items, so a section of n items spans n+1 positions. Subclasses supply counts, items and
 * views. Position lookups scan the sections in order and memoise their results, section sizes and
 * counts in fields that both notify methods reset. Subclasses must notify through these methods
 * after their data changes, or cached positions go stale.
 */
package com.cytanix.util.yuyou;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// 分组适配器
public abstract class SectionedAdapter extends BaseAdapter implements SectionedSource {
    /**
     * Both view-type constants are 0, and getItemViewType offsets headers by one from items.
     */
    private static int sectionViewType = 0;
    private static int itemViewType = 0;
    /**
     * Position-to-section cache, filled lazily by getSectionForPosition and emptied on notify.
     */
    private SparseArray<Integer> sectionByPosition = new SparseArray();
    /**
     * Position-to-item cache; header positions store -1.
     */
    private SparseArray<Integer> rowByPosition = new SparseArray();
    /**
     * Per-section item counts, so getItemCount is asked once per section until the next reset.
     */
    private SparseArray<Integer> sectionSizes = new SparseArray();
    /**
     * -1 marks a count as not yet computed, because 0 is a valid cached value.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    /**
     * Asks getSectionCount only while the cache holds -1.
     */
    private int sectionCount() {
        if (this.cachedSectionCount >= 0) {
            return this.cachedSectionCount;
        } else {
            this.cachedSectionCount = this.getSectionCount();
            return this.cachedSectionCount;
        }
    }

    /**
     * On a miss, it calls getItemCount and stores the answer under the section index.
     */
    private int sectionItemCount(int section) {
        Integer count = this.sectionSizes.get(section);
        if (count != null) {
            return count.intValue();
        } else {
            int realCount = this.getItemCount(section);
            this.sectionSizes.put(section, Integer.valueOf(realCount));
            return realCount;
        }
    }

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract View getItemView(int section, int item, View convertView, ViewGroup parent);

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    public abstract Object getItem(int section, int item);

    /**
     * scan sits on each header's position, and a position belongs to the section whose range from
     * scan to scan plus size contains it. With sizes 2 and 3, positions 0–2 map to section 0 and
     * 3–6 to section 1. A position past the end, or a negative one, falls back to 0 and is not
     * cached.
     */
    public final int getSectionForPosition(int position) {
        Integer sectionCache = this.sectionByPosition.get(position);
        if (sectionCache == null) {
            int scan = 0;
            for (int section = 0; section < this.sectionCount(); ++section) {
                int nextSize;
                if (position >= scan && position < (nextSize = this.sectionItemCount(section) + scan + 1)) {
                    this.sectionByPosition.put(position, section);
                    return section;
                }
                scan += this.sectionItemCount(section) + 1;
            }

            sectionCache = 0;
        }

        return sectionCache.intValue();
    }

    /**
     * Same walk as getSectionForPosition, but it returns position - scan - 1, so a header yields
     * -1 and the first item 0. With sizes 2 and 3, position 3 gives -1 and position 5 gives 1.
     * Out-of-range positions return 0 uncached.
     */
    public final int getItemForPosition(int position) {
        Integer item = this.rowByPosition.get(position);
        if (item == null) {
            int scan = 0;
            for (int section = 0; section < this.sectionCount(); ++section) {
                int nextSize;
                if (position >= scan && position < (nextSize = this.sectionItemCount(section) + scan + 1)) {
                    int realItem = position - scan - 1;
                    this.rowByPosition.put(position, realItem);
                    return realItem;
                }
                scan += this.sectionItemCount(section) + 1;
            }

            item = 0;
        }

        return item.intValue();
    }

    /**
     * Uncached scan that is true only when position equals a header's position. The loop stops
     * once scan passes position, so item positions and negative positions return false.
     */
    public final boolean isSectionHeader(int position) {
        int scan = 0;
        for (int section = 0; section < this.sectionCount(); ++section) {
            if (position == scan) {
                return true;
            }
            if (position < scan) {
                break;
            }
            scan += this.sectionItemCount(section) + 1;
        }
        return false;
    }

    public final int getSectionViewType() {
        return sectionViewType;
    }

    /**
     * Total rows are the sum over all sections of item count plus one header; for example, sizes 2
     * and 3 give 7. The sum is cached until the next notify.
     */
    public final int getCount() {
        int count;
        if (this.cachedCount >= 0) {
            count = this.cachedCount;
        } else {
            count = 0;
            for (int section = 0; section < this.sectionCount(); ++section) {
                count += this.sectionItemCount(section) + 1;
            }

            this.cachedCount = count;
        }
        return count;
    }

    public final Object getItem(int position) {
        // Header positions pass item -1 to the subclass getItem, which must handle it.
        return this.getItem(this.getSectionForPosition(position), this.getItemForPosition(position));
    }

    public final long getItemId(int position) {
        int section = this.getSectionForPosition(position);
        int item = this.getItemForPosition(position);
        return 0L;
    }

    public final int getItemViewType(int position) {
        // Headers return sectionViewType + 1 and items return itemViewType, that is 1 and 0, which
        // stay inside the 0..1 range that a view-type count of 2 requires.
        if (this.isSectionHeader(position)) {
            int section = this.getSectionForPosition(position);
            return sectionViewType + 1;
        } else {
            int section = this.getSectionForPosition(position);
            int item = this.getItemForPosition(position);
            return itemViewType;
        }
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Headers go to getSectionView; every other row goes to getItemView with its section and
        // zero-based item index.
        return this.isSectionHeader(position) ? this.getSectionView(this.getSectionForPosition(position), convertView, parent) : this.getItemView(this.getSectionForPosition(position), this.getItemForPosition(position), convertView, parent);
    }

    public final int getViewTypeCount() {
        return 2;
    }

    public void notifyDataSetChanged() {
        // Every cache is cleared before the base class notifies observers, so the rows they
        // request next resolve against the new data.
        this.sectionByPosition.clear();
        this.rowByPosition.clear();
        this.sectionSizes.clear();
        this.cachedCount = -1;
        this.cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    public void notifyDataSetInvalidated() {
        // Resets the same caches as notifyDataSetChanged before invalidating.
        this.sectionByPosition.clear();
        this.rowByPosition.clear();
        this.sectionSizes.clear();
        this.cachedCount = -1;
        this.cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }
}
