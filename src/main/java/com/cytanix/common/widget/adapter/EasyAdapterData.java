/*
 * Holds an adapter's visible items plus a pending list that the subclass fills during a load.
 * loadNext appends the pending items and loadPrevious prepends them. Each advances position by the
 * merged count and marks the load finished. reachedEnd is raised once position reaches total, and
 * endReached on the first merge after a reset. reset restores the starting state for a reload.
 * Pending items are added on the load thread before it posts its done message, and merged only
 * when the handler receives that message.
 */
package com.cytanix.common.widget.adapter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class EasyAdapterData {
	private final String tag = "EasyAdapterData";

	private List<AbstractEasyMap> items = new ArrayList<AbstractEasyMap>();
	private List<AbstractEasyMap> pendingItems = new ArrayList<AbstractEasyMap>();
	private boolean accepting = true;
	private boolean finished = false;
	private boolean reachedEnd = false;
	private int total = 0;
	/**
	 * Default limit that reset and each load thread restore.
	 */
	public final int initialLimit = 100;
	private int loadLimit = 100;
	/**
	 * Count of items merged since the last reset; lastPosition keeps the value from before the
	 * latest merge.
	 */
	private int position = 0;
	private int lastPosition = 0;
	private boolean endReached = false;
    private Object owner = null;
    
    public EasyAdapterData(Object owner) {
        super();
        this.owner = owner;
    }

    private void clearPending() {
        pendingItems.clear();
    }

    public final int size() {
        return items.size();
    }

    public final Object get(int position) {
        return items.get(position);
    }

    public final String getItemValue(int position, String key) {
        String value = null;
        // Out-of-range positions log an error and return null instead of throwing.
        if (position < items.size() && position >= 0) {
            value = items.get(position).getString(key);
            if (value != null)
                value = String.valueOf(value);
        } else
            Log.e(tag,
                    "Exception: getItemValue, index:" + position
                            + ", size:" + items.size());

        return value;
    }

    public final void addPending(AbstractEasyMap map) {
        pendingItems.add(map);
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void reset() {
        accepting = true;
        finished = false;
        reachedEnd = false;
        loadLimit = initialLimit;
        position = lastPosition = 0;
        total = 0;
        items.clear();
        pendingItems.clear();
    }

    /**
     * A negative position is clamped to 0 and its size taken off loadLimit, e.g. -5 with limit 100
     * gives position 0 and limit 95.
     */
    public final void setPosition(int position) {
    	//防止position为负数
        if (position < 0) {
            loadLimit += position;
            position = 0;
        }

        lastPosition = this.position;
        this.position = position;
    }
    
    public final void clearEndReached(boolean end) {
    	endReached = false;
    }

    /**
     * 加载下一波数据
     * 
     * @return 返回增长的数据项个数
     */
	
    public final int loadNext() {
        int loaded = 0;

        if (!accepting) {
            finished = true;
        } else if (pendingItems.isEmpty()) {
        	if(position<=0 && !endReached)
				endReached = true;
            finished = true;
        } else {
            // Example: position 40, total 100, 60 pending gives position 100, so reachedEnd is
            // set; lastPosition 40 leaves endReached unchanged.
            items.addAll(pendingItems);
            if (position < 0) {
                position = 0;
            }

            loaded = pendingItems.size();
            setPosition(position + loaded);
            if(position>=total)
             	reachedEnd = true;
            // The first non-empty merge after a reset (lastPosition 0) sets endReached, which then
            // stops later forward loads in DataLoadThread.
            if(lastPosition<=0 && !endReached)
                 endReached = true;
            // Pending items are cleared after merging so the same batch is not merged twice.
            clearPending();
            finished = true;
        }

        return loaded;
    }
    
    /**
     * 加载上一波数据
     * 
     * @return 返回增长的数据项个数
     */
	
    public final int loadPrevious() {
    	int loaded = 0;

        if (!accepting) {
            finished = true;
        } else if (pendingItems.isEmpty()) {
        	if(position<=0 && !endReached)
				endReached = true;
            finished = true;
        } else {
            // Same bookkeeping as loadNext, but the batch goes to the front, shifting every
            // existing index by its size.
            items.addAll(0, pendingItems);
            if (position < 0) {
                position = 0;
            }

            loaded = pendingItems.size();
            setPosition(position + loaded);
            if(position>=total)
            	reachedEnd = true;
            if(lastPosition<=0 && !endReached)
            	 endReached = true;
            clearPending();
            finished = true;
        }

        return loaded;
    }

    public final void setLoadLimit(int loadLimit) {
        this.loadLimit = loadLimit;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    /**
     * Unlike reset, leaves the flags, total and loadLimit unchanged.
     */
    public final void clearAll() {
        items.clear();
        pendingItems.clear();
        position = lastPosition = 0;
    }

    public final int getPosition() {
        return position;
    }

    public final int getLoadLimit() {
        return loadLimit;
    }

    public final int getTotal() {
        return total;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean isReachedEnd() {
        return reachedEnd;
    }

    /**
     * Returns the live list, so EasyAdapter's setters change items in place.
     */
    public final List<AbstractEasyMap> getItems() {
        return items;
    }

    public final List<AbstractEasyMap> getPendingItems() {
        return pendingItems;
    }

    public final Object getOwner() {
        return owner;
    }

	public final boolean isEndReached() {
		return endReached;
	}
	
}
