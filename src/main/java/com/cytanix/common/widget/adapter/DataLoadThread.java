/*
 * Background thread that runs one load pass for an EasyAdapter and reports back through the
 * adapter's handler. It posts an update message and resets the data's load limit and total. When
 * more data is expected it calls onLoadStateChanged, so the subclass can queue pending items. It
 * then posts a done message that makes the handler merge them. The adapter is held weakly, so a
 * thread outliving it exits at once. Each instance can start only once, so every load creates a
 * new thread.
 */
package com.cytanix.common.widget.adapter;

import java.lang.ref.WeakReference;

public final class DataLoadThread extends Thread implements ThreadState {
    protected boolean stopped = false;
    protected boolean loadingForward = false;
    protected boolean loadingBackward = false;
    private final WeakReference<EasyAdapter> adapterRef;

    public DataLoadThread(EasyAdapter adapter) {
        adapterRef = new WeakReference<EasyAdapter>(adapter);
    }

    /**
     * Only sets a flag; onLoadStateChanged implementations can read it through isStopped.
     */
    protected final void requestStop() {
        stopped = true;
    }

    protected final void startForward() {
        loadingForward = true;
        this.start();
    }
    
    protected final void startBackward() {
        loadingBackward = true;
        this.start();
    }

    @Override
    public final boolean isStopped() {
        return stopped;
    }

    @Override
    public final boolean isLoadingForward() {
        return loadingForward;
    }

    public final void resetFlags() {
        loadingForward = false;
        loadingBackward = false;
    }

    @Override
    public final void run() {
        if (adapterRef.get() == null) {
            return;
        }

        EasyAdapter adapter = adapterRef.get();
        adapter.sendEmptyMessage(adapter.MSG_UPDATE);

        adapterRef.get().data.setLoadLimit(adapterRef.get().data.initialLimit);
        adapterRef.get().data.setTotal(adapterRef.get().getPageSize());
        // Forward loads run only until the data reports endReached; other loads run only while
        // fewer items are held than total, e.g. 40 of 100.
        if(loadingForward && !adapterRef.get().isEndReached()) {
        	adapterRef.get().setLoadFlags(loadingBackward,loadingForward);
        	adapterRef.get().onLoadStateChanged(this);
        	
        }else if(!loadingForward && adapterRef.get().data.size() < adapterRef.get().data.getTotal()) {
        	adapterRef.get().setLoadFlags(loadingBackward,loadingForward);
        	adapterRef.get().onLoadStateChanged(this);
        }
        
        // A forward load posts MSG_BACKWARD_DONE, which the handler answers with loadPrevious
        // (prepend); other loads post MSG_FORWARD_DONE, which appends through loadNext.
        if (loadingForward)
        	adapter.sendEmptyMessage(adapter.MSG_BACKWARD_DONE);
        else
        	adapter.sendEmptyMessage(adapter.MSG_FORWARD_DONE);
    }
}
